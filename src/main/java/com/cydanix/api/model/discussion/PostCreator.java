package com.cydanix.api.model.discussion;

import com.google.common.base.Objects;

import java.io.Serializable;

/**
 * Author (or last editor) of a post.
 */
public class PostCreator implements Serializable {

    private final String id;
    private final String name;
    private final String avatarUrl;

    /**
     * Unknown author: every part null.
     */
    public PostCreator() {
        this(null, null, null);
    }

    public PostCreator(String id, String name, String avatarUrl) {
        this.id = id;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PostCreator)) return false;
        PostCreator that = (PostCreator) o;
        return Objects.equal(id, that.id) && Objects.equal(name, that.name) && Objects.equal(avatarUrl, that.avatarUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id, name, avatarUrl);
    }
}
