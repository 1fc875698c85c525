package com.cydanix.api.request;

import com.cydanix.api.model.AuthSession;
import com.cydanix.api.request.base.SimpleGsonRequest;

import java.lang.reflect.Type;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Request for entry to Facebook flow. Posts the Facebook access token to the auth service
 * and returns the resulting auth session.
 *
 * @see FbConnectRequest
 */
public class FbTokenRequest extends SimpleGsonRequest<FbTokenRequest, AuthSession> {
    private final String token;

    private static final String KEY_TOKEN = "fb_access_token";

    public FbTokenRequest(String token) {
        super(HttpMethod.POST);
        // The token is the only request data. It is sent as form field fb_access_token, the same
        // key FbConnectRequest uses.
        this.token = token;
    }

    @Override
    protected Type getResponseType() {
        return AuthSession.class;
    }

    @Override
    protected RequestBody createRequestBody() {
        // A null token fails here, when the body is built, not at construction.
        return new FormBody.Builder().add(KEY_TOKEN, token).build();
    }

    @Override
    protected FbTokenRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return getUrlBuilder(Service.AUTH, "/facebook/token").build();
    }
}
