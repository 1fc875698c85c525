package com.cydanix.api.response;

/** Reply of a request made on behalf of the logged user (access token cookie). */
public class BaseAuthResponse extends BaseResponse {

    /** 401 or 403: the access token is missing, expired or not allowed to do this. */
    public boolean isAuthorizationError() {
        return getStatusCode() == 401 || getStatusCode() == 403;
    }
}
