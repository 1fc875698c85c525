package com.cydanix.api.model.discussion;

import com.google.common.base.Objects;

/**
 * Author as the discussion service sends it: {"id", "name", "avatarUrl"}.
 */
public class PostCreatorDTO {

    private String id;
    private String name;
    private String avatarUrl;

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
        if (!(o instanceof PostCreatorDTO)) return false;
        PostCreatorDTO that = (PostCreatorDTO) o;
        return Objects.equal(id, that.id) && Objects.equal(name, that.name) && Objects.equal(avatarUrl, that.avatarUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id, name, avatarUrl);
    }
}
