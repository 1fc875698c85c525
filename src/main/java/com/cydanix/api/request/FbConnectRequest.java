package com.cydanix.api.request;

import com.cydanix.api.request.base.SimpleGsonRequest;
import com.cydanix.api.response.BaseLoginResponse;

import java.lang.reflect.Type;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Request for Facebook connect flow
 *
 * @see FbTokenRequest
 */
public class FbConnectRequest extends SimpleGsonRequest<FbConnectRequest, BaseLoginResponse> {
    private final String token;
    private final String fbAppId;
    private final String userId;

    private static final String KEY_TOKEN = "fb_access_token";
    private static final String X_WIKIA_USER_ID = "X-Wikia-UserId";

    /**
     * @param token   Facebook SSO token
     * @param fbAppId Facebook application ID
     * @param userId  ID of the user the Facebook account is connected to
     */
    public FbConnectRequest(String token, String fbAppId, String userId) {
        super(HttpMethod.POST);
        this.token = token;
        this.fbAppId = fbAppId;
        this.userId = userId;
        // The user id goes both into this header and into the URL path. A later header() call with
        // the same name replaces it.
        header(X_WIKIA_USER_ID, this.userId);
    }

    @Override
    protected Type getResponseType() {
        return BaseLoginResponse.class;
    }

    @Override
    protected FbConnectRequest self() {
        return this;
    }

    @Override
    protected RequestBody createRequestBody() {
        // The token travels in the form body, not the URL. OkHttp's FormBody.Builder rejects a
        // null token.
        return new FormBody.Builder().add(KEY_TOKEN, token).build();
    }

    @Override
    protected String getBaseUrl() {
        // Both ids are concatenated as given, e.g. userId 42 and app id 123 give
        // "/users/42/facebook_app_id/123" under the auth service.
        String path = "/users/" + this.userId + "/facebook_app_id/" + this.fbAppId;
        return getUrlBuilder(Service.AUTH, path)
                .build();
    }
}
