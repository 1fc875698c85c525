/*
 * Facebook connect screen for a user who already has an account. It asks only for a username and
 * password, signs in with them and then links the current Facebook token to the signed-in user id.
 * The combined result goes to the host's login-finished continuation on the UI thread. The footer
 * link moves to the Facebook sign-up screen.
 */
package com.cydanix.library.ui;

import android.view.View;

import bolts.Task;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.cydanix.api.model.AuthSession;
import com.cydanix.api.request.FbConnectRequest;
import com.cydanix.api.request.SignInRequest;
import com.cydanix.api.response.BaseLoginResponse;
import com.cydanix.library.R;

import java.util.concurrent.Callable;

/**
 * Signs in to an existing account and connects the current Facebook user to it.
 */
public class FbSignInFragment extends FbLoginFragment {

    @Override
    protected void setUpInputFields() {
        // Only username and password are shown; with no email input the marketing check box stays
        // hidden.
        addInputs(true, false, true, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is set on every resume, after FbLoginFragment has found and shown the title
        // view in onViewCreated.
        mFbTitle.setText(R.string.connect_with_facebook);
    }

    @Override
    protected int getSubtitleResId() {
        return R.string.facebook_connect_copy;
    }

    @Override
    protected boolean hasTermsCheckbox() {
        return false;
    }

    @Override
    protected boolean hasTermsOfUseText() {
        return false;
    }

    @Override
    protected int getFooterQuestionTextId() {
        return R.string.no_account;
    }

    @Override
    protected int getFooterLinkTextId() {
        return R.string.register;
    }

    @Override
    protected int getLargeButtonTextId() {
        return R.string.connect;
    }

    @Override
    protected View.OnClickListener getFooterLinkOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToScreen(LoginActivity.SCREEN_MODE_FB_SIGN_UP);
            }
        };
    }

    @Override
    protected View.OnClickListener getLargeButtonOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performConnectAction();
            }
        };
    }

    /**
     * Both requests run on one background thread. A failed connect fails the whole login: its
     * errors and status replace those of the session, so no account is stored.
     */
    private void performConnectAction() {
        showLoading();
        final String username = usernameInput.getInput();
        final String password = passwordInput.getInput();
        // The inputs and the Facebook token are read here on the UI thread, before the background
        // job, which sees only these values. A current Facebook access token must exist at this
        // point.
        final String facebookToken = AccessToken.getCurrentAccessToken().getToken();

        Task.call(new Callable<AuthSession>() {
            @Override
            public AuthSession call() throws Exception {
                final AuthSession session = new SignInRequest(username, password).call();
                // The connect request is tried only after a sign-in that succeeded with no errors;
                // a failed sign-in reaches the continuation unchanged.
                if (session.isSuccess() && !session.hasErrors()) {
                    final BaseLoginResponse connectResponse =
                            new FbConnectRequest(facebookToken, FacebookSdk.getApplicationId(), session.getUserId()).call();
                    if (!connectResponse.isSuccess() || connectResponse.hasErrors()) {
                        session.setErrors(connectResponse.getErrors());
                        session.setStatusCode(connectResponse.getStatusCode());
                    }
                }
                return session;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(accountInterface.getLoginFinishedTask(username, this), Task.UI_THREAD_EXECUTOR);
    }
}
