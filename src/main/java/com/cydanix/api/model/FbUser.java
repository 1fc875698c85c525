/*
 * Carries the sign-up fields, set once through the constructor. Only langCode can change, and it
 * stays null until setLangCode is called.
 */
package com.cydanix.api.model;

/**
 * Data of a new account created with Facebook SSO. The language code is set apart with
 * setLangCode.
 */
public class FbUser {

    private final String username;
    private final String password;
    private final String email;
    private final String birthdate;
    private final String token;
    /**
     * Whether the user agreed to marketing, read through hasMarketingAllowed.
     */
    private final boolean marketingAllowed;
    /**
     * Not a constructor argument; it is filled afterwards and is null until then.
     */
    private String langCode;

    /**
     * No field is checked, so nulls are stored as given.
     */
    public FbUser(String username, String password, String email, String birthdate, String token, boolean marketingAllowed) {
        this.username = username;
        this.password = password;
        this.email = email;
        this.birthdate = birthdate;
        this.token = token;
        this.marketingAllowed = marketingAllowed;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getEmail() {
        return email;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getToken() {
        return token;
    }

    public boolean hasMarketingAllowed() {
        return marketingAllowed;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }
}
