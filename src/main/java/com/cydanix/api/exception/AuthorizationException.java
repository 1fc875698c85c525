package com.cydanix.api.exception;

/** The server refused a request made for the logged user (401 or 403). */
public class AuthorizationException extends Exception {

    public AuthorizationException(int statusCode) {
        super("Authorization failed with status " + statusCode);
    }
}
