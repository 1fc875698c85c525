package com.cydanix.library.account;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import bolts.Continuation;
import bolts.Task;

import com.cydanix.api.model.AuthSession;
import com.cydanix.library.ui.LoginFragment;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.login.WikiaLoginIntent;

/**
 * Base of the login screen: stores the account of a finished login in WikiaAccountManager and
 * hands the result to whoever started the screen, the app (activity result) or Android's account
 * settings (the authenticator response in the intent).
 */
public abstract class AuthenticatorActivity extends AppCompatActivity {

    @Nullable
    private AccountAuthenticatorResponse authenticatorResponse;
    @Nullable
    private Bundle authenticatorResult;
    private boolean isClosingEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (authenticatorResponse != null) {
            authenticatorResponse.onRequestContinued();
        }
    }

    /**
     * The step that ends a login request: a session without errors is stored as the logged
     * account and the fragment is told; otherwise the fragment shows what went wrong.
     *
     * @param username the name typed in the form; null when logging in with Facebook, then the
     *                 account is named by the user id until the profile brings the name
     */
    public Continuation<AuthSession, Void> getLoginFinishedTask(@Nullable final String username, final LoginFragment loginFragment) {
        return new Continuation<AuthSession, Void>() {
            @Override
            public Void then(Task<AuthSession> task) {
                final AuthSession session = task.isFaulted() ? null : task.getResult();
                if (session == null || !session.isSuccess() || session.hasErrors()) {
                    loginFragment.onLoginFailed(session);
                } else {
                    final String accountName = username != null ? username : session.getUserId();
                    WikiaAccountManager.get(AuthenticatorActivity.this)
                            .addAccount(accountName, session.getUserId(), session.getAccessToken());
                    loginFragment.onSuccessfulLogin(loginFragment.getEmail(), accountName);
                }
                return null;
            }
        };
    }

    /**
     * Closes the screen with a successful result for the account just stored.
     */
    public void finishLogin(String accountName) {
        authenticatorResult = new Bundle();
        authenticatorResult.putString(AccountManager.KEY_ACCOUNT_NAME, accountName);
        authenticatorResult.putString(AccountManager.KEY_ACCOUNT_TYPE, WikiaAccountManager.ACCOUNT_TYPE);
        setResult(RESULT_OK, WikiaLoginIntent.getResultIntent(getIntent()));
        finish();
    }

    /**
     * While a login request runs, back does not close the screen.
     */
    public void setClosingEnabled(boolean isEnabled) {
        isClosingEnabled = isEnabled;
    }

    @Override
    public void onBackPressed() {
        if (isClosingEnabled) {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        if (authenticatorResponse != null) {
            if (authenticatorResult != null) {
                authenticatorResponse.onResult(authenticatorResult);
            } else {
                authenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            authenticatorResponse = null;
        }
        super.finish();
    }
}
