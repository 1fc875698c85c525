package com.cydanix.api.model.profile;

/** The part of a profile stored as JSON beside the account, which keeps the username itself. */
public class UserProfileWithoutUsername {

    private final String avatarUrl;
    private final String bio;
    private final String location;

    public UserProfileWithoutUsername(UserProfile userProfile) {
        this.avatarUrl = userProfile.getAvatarUrl();
        this.bio = userProfile.getBio();
        this.location = userProfile.getLocation();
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
}
