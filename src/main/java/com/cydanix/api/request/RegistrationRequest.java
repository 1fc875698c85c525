package com.cydanix.api.request;

import com.cydanix.api.model.AuthSession;
import com.cydanix.api.request.base.SimpleGsonRequest;

import java.lang.reflect.Type;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Request creating new user account in the auth service.
 */
public class RegistrationRequest extends SimpleGsonRequest<RegistrationRequest, AuthSession> {
    private final String email;
    private final String username;
    private final String password;
    private final String birthDate;
    /**
     * Boxed from the primitive constructor parameter, so it is never null and the unboxing in
     * createRequestBody cannot throw.
     */
    private final Boolean marketingAllowed;
    private final String langCode;

    private static final String KEY_EMAIL = "email";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_BIRTHDATE = "birthdate";
    private static final String KEY_MARKETING = "marketingallowed";
    private static final String KEY_LANG_CODE = "langCode";

    /**
     * Registration request used for creating new user account
     *
     * @param email            User e-mail
     * @param username         User name
     * @param password         User password
     * @param birthDate        User birthdate
     * @param marketingAllowed Indicates whether user allow Wikia to send marketing e-mail
     * @param langCode         Code for selected language
     */
    public RegistrationRequest(String email, String username, String password, String birthDate, boolean marketingAllowed, String langCode) {
        super(HttpMethod.POST);
        this.email = email;
        this.username = username;
        this.password = password;
        this.birthDate = birthDate;
        this.marketingAllowed = marketingAllowed;
        this.langCode = langCode;
    }

    @Override
    protected RequestBody createRequestBody() {
        // All string fields must be non-null when the request runs, because OkHttp's
        // FormBody.Builder rejects null values.
        return new FormBody.Builder()
                .add(KEY_EMAIL, email)
                .add(KEY_USERNAME, username)
                .add(KEY_PASSWORD, password)
                .add(KEY_BIRTHDATE, birthDate)
                .add(KEY_MARKETING, marketingAllowed ? "1" : "0")
                .add(KEY_LANG_CODE, langCode)
                .build();
    }

    @Override
    protected RegistrationRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return getUrlBuilder(Service.AUTH, "/users").build();
    }

    @Override
    protected Type getResponseType() {
        return AuthSession.class;
    }
}
