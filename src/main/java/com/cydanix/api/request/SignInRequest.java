/*
 * POST of a user name and password to the auth service's /token path as a form body, with the
 * reply parsed into an AuthSession.
 */
package com.cydanix.api.request;

import com.cydanix.api.model.AuthSession;
import com.cydanix.api.request.base.SimpleGsonRequest;

import java.lang.reflect.Type;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Sign-in with user name and password. The auth service replies with an access token and user id,
 * or with login errors.
 *
 * @see FbTokenRequest
 */
public class SignInRequest extends SimpleGsonRequest<SignInRequest, AuthSession> {

    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";

    /**
     * Both credentials are kept in plain fields until createRequestBody reads them to build the
     * form.
     */
    private final String username;
    private final String password;

    public SignInRequest(String username, String password) {
        super(HttpMethod.POST);
        this.username = username;
        this.password = password;
    }

    @Override
    protected Type getResponseType() {
        return AuthSession.class;
    }

    @Override
    protected RequestBody createRequestBody() {
        // Form fields, not JSON: FormBody URL-encodes both values, so special characters in the
        // password are sent intact.
        return new FormBody.Builder()
                .add(KEY_USERNAME, username)
                .add(KEY_PASSWORD, password)
                .build();
    }

    @Override
    protected SignInRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return getUrlBuilder(Service.AUTH, "/token").build();
    }
}
