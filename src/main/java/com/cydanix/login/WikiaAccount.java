package com.cydanix.login;

import android.accounts.Account;
import android.accounts.AccountManager;

/**
 * The logged user's Android account. Its values live in the account's user data, so every getter
 * reads the current stored value and every setter writes through.
 */
public class WikiaAccount {

    static final String KEY_USER_ID = "user_id";
    static final String KEY_USERNAME = "username";
    private static final String KEY_USER_PROFILE = "user_profile";

    private final AccountManager accountManager;
    private final Account account;

    WikiaAccount(AccountManager accountManager, Account account) {
        this.accountManager = accountManager;
        this.account = account;
    }

    public String getUserId() {
        return accountManager.getUserData(account, KEY_USER_ID);
    }

    public String getUsername() {
        return accountManager.getUserData(account, KEY_USERNAME);
    }

    public void setUsername(String username) {
        accountManager.setUserData(account, KEY_USERNAME, username);
    }

    public String getSerializedUserProfile() {
        return accountManager.getUserData(account, KEY_USER_PROFILE);
    }

    public void setSerializedUserProfile(String serializedUserProfile) {
        accountManager.setUserData(account, KEY_USER_PROFILE, serializedUserProfile);
    }
}
