/*
 * Sign-in screen. The user enters a username and password, and the large button sends a sign-in
 * request on a background thread. The resulting session goes to the host's login-finished
 * continuation on the UI thread. The footer link opens the sign-up screen.
 */
package com.cydanix.library.ui;

import android.view.View;

import bolts.Task;

import com.cydanix.api.request.SignInRequest;
import com.cydanix.library.R;

public class SignInFragment extends LoginFragment {

    @Override
    protected void setUpInputFields() {
        // There is no email input, so the marketing check box is hidden.
        addInputs(true, false, true, false);
    }

    @Override
    protected int getSubtitleResId() {
        return R.string.sign_in_subtitle;
    }

    @Override
    protected boolean hasTermsCheckbox() {
        // With no terms box, only the two inputs decide whether the button is enabled.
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
        return R.string.sign_in;
    }

    @Override
    protected View.OnClickListener getFooterLinkOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToScreen(LoginActivity.SCREEN_MODE_SIGN_UP);
            }
        };
    }

    @Override
    protected View.OnClickListener getLargeButtonOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSignInAction();
            }
        };
    }

    private void performSignInAction() {
        showLoading();
        // The same username is passed to the request and to the continuation.
        final String username = usernameInput.getInput();
        final SignInRequest request = new SignInRequest(username, passwordInput.getInput());

        Task.call(request.callable(), Task.BACKGROUND_EXECUTOR)
                .continueWith(accountInterface.getLoginFinishedTask(username, this), Task.UI_THREAD_EXECUTOR);
    }
}
