/*
 * Value type for a post's author or editor, compared on id, name and avatar URL.
 */
package com.cydanix.api.model.discussion;

import java.io.Serializable;
import java.util.Arrays;

/** Author (or last editor) of a post. */
public class PostCreator implements Serializable {

    private final String id;
    private final String name;
    private final String avatarUrl;

    /**
     * Builds a creator whose fields are all null; any two such creators are equal.
     */
    public PostCreator() {
        this(null, null, null);
    }

    public PostCreator(String id, String name, String avatarUrl) {
        this.id = id;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }

    public String getName() {
        return name;
    }

    private Object[] values() {
        return new Object[]{id, name, avatarUrl};
    }

    @Override
    public boolean equals(Object o) {
        // Arrays.equals compares element by element and accepts nulls, so creators with only some
        // fields known can still be compared.
        return o instanceof PostCreator && Arrays.equals(values(), ((PostCreator) o).values());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values());
    }
}
