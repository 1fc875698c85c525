package com.cydanix.api;

/**
 * Holds the access token of the logged user, sent by every request as a cookie. The account side
 * sets it whenever the logged-in account changes (null when logged out).
 */
public class AccessTokenFactory {

    private static volatile String accessToken;

    private AccessTokenFactory() {
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String token) {
        accessToken = token;
    }
}
