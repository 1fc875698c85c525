/*
 * Immutable user profile whose four parts may each be null. Besides the plain constructor, one
 * copies a profile with a new avatar URL and one joins a username with stored
 * UserProfileWithoutUsername data. Equality and hashing compare all four values in order.
 */
package com.cydanix.api.model.profile;

import java.util.Arrays;

import org.jetbrains.annotations.Nullable;

/** Profile of a user: name, avatar URL, bio and location. Any part may be null. */
public class UserProfile {

    private final String username;
    private final String avatarUrl;
    private final String bio;
    private final String location;

    public UserProfile(String username, String avatarUrl, String bio, String location) {
        this.username = username;
        this.avatarUrl = avatarUrl;
        this.bio = bio;
        this.location = location;
    }

    /** The same profile with another avatar URL. */
    public UserProfile(UserProfile userProfile, String avatarUrl) {
        // The source profile must be non-null; only the avatar URL changes.
        this(userProfile.getUsername(), avatarUrl, userProfile.getBio(), userProfile.getLocation());
    }

    public UserProfile(String username, @Nullable UserProfileWithoutUsername data) {
        // Each part is checked against null data on its own, so a missing stored profile yields a
        // profile with just the username and nulls elsewhere.
        this(username, data == null ? null : data.getAvatarUrl(), data == null ? null : data.getBio(),
                data == null ? null : data.getLocation());
    }

    public String getUsername() {
        return username;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBio() {
        return bio;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UserProfile && Arrays.equals(values(), ((UserProfile) o).values());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values());
    }

    private Object[] values() {
        return new Object[]{username, avatarUrl, bio, location};
    }
}
