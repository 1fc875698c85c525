/*
 * Copies a PostCreatorDTO's three fields into an immutable PostCreator. A null argument throws
 * NullPointerException at the first getter.
 */
package com.cydanix.api.model.discussion;

import org.jetbrains.annotations.NotNull;

public class PostCreatorTransformation {

    private PostCreatorTransformation() {
    }

    public static PostCreator transform(@NotNull PostCreatorDTO creator) {
        return new PostCreator(creator.getId(), creator.getName(), creator.getAvatarUrl());
    }
}
