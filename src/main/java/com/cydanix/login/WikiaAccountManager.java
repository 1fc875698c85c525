package com.cydanix.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.content.Context;
import android.os.Bundle;

import com.cydanix.api.AccessTokenFactory;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.Nullable;

/**
 * The user's account kept as an Android account of ACCOUNT_TYPE; the first such account is
 * the logged user's. Keeps AccessTokenFactory on that account's token and tells the callbacks of
 * accounts created or removed, also when that happens outside the app.
 */
public class WikiaAccountManager {

    /**
     * Must match accountType in res/xml/authenticator.xml.
     */
    public static final String ACCOUNT_TYPE = "com.cydanix.account";
    static final String KEY_ACCESS_TOKEN = "access_token";

    private static WikiaAccountManager instance;

    private final Context context;
    private final AccountManager accountManager;
    private final List<OnAccountManagerCallback> callbacks = new CopyOnWriteArrayList<>();
    private Account[] knownAccounts;

    private WikiaAccountManager(Context context) {
        this.context = context;
        this.accountManager = AccountManager.get(context);
        knownAccounts = accountManager.getAccountsByType(ACCOUNT_TYPE);
        refreshAccessToken();
        accountManager.addOnAccountsUpdatedListener(new OnAccountsUpdateListener() {
            @Override
            public void onAccountsUpdated(Account[] accounts) {
                onAccountsChanged();
            }
        }, null, false);
    }

    /**
     * One instance per application, built on its context.
     */
    public static synchronized WikiaAccountManager get(Context context) {
        final Context applicationContext = context.getApplicationContext();
        if (instance == null || instance.context != applicationContext) {
            instance = new WikiaAccountManager(applicationContext);
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return getLoggedAccount() != null;
    }

    @Nullable
    public WikiaAccount getAccountForLoggedUser() {
        final Account account = getLoggedAccount();
        return account != null ? new WikiaAccount(accountManager, account) : null;
    }

    @Nullable
    public String getLoggedInUserId() {
        final WikiaAccount account = getAccountForLoggedUser();
        return account != null ? account.getUserId() : null;
    }

    /**
     * Stores the account of a user who has just logged in; the callbacks hear of it through the
     * accounts update.
     */
    public void addAccount(String username, String userId, String accessToken) {
        final Account account = new Account(username, ACCOUNT_TYPE);
        final Bundle userData = new Bundle();
        userData.putString(WikiaAccount.KEY_USERNAME, username);
        userData.putString(WikiaAccount.KEY_USER_ID, userId);
        userData.putString(KEY_ACCESS_TOKEN, accessToken);
        accountManager.addAccountExplicitly(account, null, userData);
        refreshAccessToken();
    }

    public void addAccountManagerCallback(OnAccountManagerCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeAccountManagerCallback(OnAccountManagerCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Called on the main thread after any change to the device's accounts.
     */
    public void addOnAccountsUpdateListener(OnAccountsUpdateListener listener) {
        accountManager.addOnAccountsUpdatedListener(listener, null, false);
    }

    @Nullable
    private Account getLoggedAccount() {
        final Account[] accounts = accountManager.getAccountsByType(ACCOUNT_TYPE);
        return accounts.length > 0 ? accounts[0] : null;
    }

    private void refreshAccessToken() {
        final Account account = getLoggedAccount();
        AccessTokenFactory.setAccessToken(account != null ? accountManager.getUserData(account, KEY_ACCESS_TOKEN) : null);
    }

    private void onAccountsChanged() {
        final List<Account> previousAccounts = Arrays.asList(knownAccounts);
        knownAccounts = accountManager.getAccountsByType(ACCOUNT_TYPE);
        final List<Account> currentAccounts = Arrays.asList(knownAccounts);
        refreshAccessToken();
        for (Account account : previousAccounts) {
            if (!currentAccounts.contains(account)) {
                final boolean wasLoggedIn = account.equals(previousAccounts.get(0));
                for (OnAccountManagerCallback callback : callbacks) {
                    callback.onAccountRemoved(account, wasLoggedIn);
                }
            }
        }
        if (!previousAccounts.containsAll(currentAccounts)) {
            for (OnAccountManagerCallback callback : callbacks) {
                callback.onAccountCreated();
            }
        }
    }

    /**
     * Told of accounts of ACCOUNT_TYPE added to or removed from the device.
     */
    public interface OnAccountManagerCallback {

        void onAccountCreated();

        /**
         * @param isLoggedIn true when the removed account was the logged user's
         */
        void onAccountRemoved(Account account, boolean isLoggedIn);
    }
}
