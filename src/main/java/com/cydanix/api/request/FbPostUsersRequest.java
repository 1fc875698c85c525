/*
 * Builds a POST to the auth service's "/facebook/users" path, sending sign-up fields read from an
 * FbUser as a form and parsing the reply as an AuthSession. The base class asks for the body only
 * while building the request, so the user's fields are read at send time.
 */
package com.cydanix.api.request;

import com.cydanix.api.model.AuthSession;
import com.cydanix.api.model.FbUser;
import com.cydanix.api.request.base.SimpleGsonRequest;

import java.lang.reflect.Type;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Creates new user account and authenticates using Facebook SSO.
 */
public class FbPostUsersRequest extends SimpleGsonRequest<FbPostUsersRequest, AuthSession> {

    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_BIRTHDATE = "birthdate";
    private static final String KEY_FB_TOKEN = "fb_access_token";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_MARKETING = "marketingallowed";
    private static final String KEY_LANG_CODE = "langCode";

    /**
     * Held as given, so changes to this FbUser before sending show up in the form.
     */
    private FbUser user;


    public FbPostUsersRequest(FbUser user) {
        super(HttpMethod.POST);
        this.user = user;
    }

    @Override
    protected Type getResponseType() {
        return AuthSession.class;
    }

    @Override
    protected RequestBody createRequestBody() {
        // Marketing consent goes out as "1" or "0", matching RegistrationRequest.
        return new FormBody.Builder()
                .add(KEY_USERNAME, user.getUsername())
                .add(KEY_PASSWORD, user.getPassword())
                .add(KEY_BIRTHDATE, user.getBirthdate())
                .add(KEY_FB_TOKEN, user.getToken())
                .add(KEY_EMAIL, user.getEmail())
                .add(KEY_MARKETING, user.hasMarketingAllowed() ? "1" : "0")
                .add(KEY_LANG_CODE, user.getLangCode())
                .build();
    }

    @Override
    protected FbPostUsersRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        // With the production host this gives "services.cydanix.com/auth/facebook/users".
        return getUrlBuilder(Service.AUTH, "/facebook/users").build();
    }
}
