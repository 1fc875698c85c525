package com.cydanix.api.model;

import com.google.gson.annotations.SerializedName;
import com.cydanix.api.response.BaseLoginResponse;

/**
 * Auth service reply of a sign-in or sign-up: the access token and the id of the user, or the
 * login errors.
 */
public class AuthSession extends BaseLoginResponse {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("user_id")
    private String userId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }
}
