/*
 * Holds the raw attribute map of a user's profile and turns it into a UserProfile when asked.
 */
package com.cydanix.api.response.profile;

import com.cydanix.api.model.profile.UserProfile;
import com.cydanix.api.response.BaseAuthResponse;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

/** {"attributes": {"username": ..., "avatar": ..., "bio": ..., "location": ...}} */
public class UserAttributesResponse extends BaseAuthResponse {

    private Map<String, String> attributes;

    /** Null when the reply has no attributes. */
    @Nullable
    public UserProfile getUserProfile() {
        if (attributes == null) {
            return null;
        }
        // A new UserProfile is built on each call; a key missing from the map gives null for that
        // field.
        return new UserProfile(attributes.get("username"), attributes.get("avatar"), attributes.get("bio"),
                attributes.get("location"));
    }
}
