/*
 * Gson target for an author entry, filled by reflection, which is why the fields are not final and
 * there is no constructor. Equality uses all three fields, and nulls are allowed.
 */
package com.cydanix.api.model.discussion;

import java.util.Arrays;

/** Author as the discussion service sends it: {"id", "name", "avatarUrl"}. */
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

    /**
     * Same order as in PostCreator: id, name, avatarUrl.
     */
    private Object[] values() {
        return new Object[]{id, name, avatarUrl};
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PostCreatorDTO && Arrays.equals(values(), ((PostCreatorDTO) o).values());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values());
    }
}
