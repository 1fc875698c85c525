/*
 * Registration screen with a username, email, password and birthdate form. The large button builds
 * a registration request from those inputs and runs it on a background thread, then hands the
 * resulting session to the host's login-finished continuation on the UI thread. On success the
 * base class finishes the login, and a registration event is tracked after it. The footer link
 * switches to the sign-in screen.
 */
package com.cydanix.library.ui;

import android.view.View;

import bolts.Task;

import com.cydanix.api.request.RegistrationRequest;
import com.cydanix.library.R;
import com.cydanix.library.tracker.TrackerUtil;

import java.util.Locale;

public class EmailSignUpFragment extends LoginFragment {

    @Override
    protected void setUpInputFields() {
        // All four inputs are shown, so the marketing check box is shown too, since its visibility
        // follows the email input.
        addInputs(true, true, true, true);

        usernameInput.enableServerCheck();
        emailInput.enableServerCheck();
    }

    @Override
    protected int getSubtitleResId() {
        return R.string.sign_up_subtitle;
    }

    /**
     * As on the Facebook sign-up screen, the terms must be accepted only in Japan.
     */
    @Override
    protected boolean hasTermsCheckbox() {
        // Compares the stored country code with "JP" ignoring case, so a stored "jp" also shows
        // the check box.
        return Locale.JAPAN.getCountry().equalsIgnoreCase(countryPreferences.getCountryCode());
    }

    @Override
    protected boolean hasTermsOfUseText() {
        return true;
    }

    @Override
    protected int getFooterQuestionTextId() {
        return R.string.already_have_account;
    }

    @Override
    protected int getFooterLinkTextId() {
        return R.string.sign_in;
    }

    @Override
    protected int getLargeButtonTextId() {
        return R.string.register;
    }

    @Override
    protected View.OnClickListener getFooterLinkOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToScreen(LoginActivity.SCREEN_MODE_SIGN_IN);
            }
        };
    }

    @Override
    protected View.OnClickListener getLargeButtonOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSignUpAction();
            }
        };
    }

    private void performSignUpAction() {
        showLoading();
        final String username = usernameInput.getInput();
        // The language is the device locale's language code, for example "ja" on a Japanese
        // device, not the stored country code.
        final RegistrationRequest request = new RegistrationRequest(emailInput.getInput(), username,
                passwordInput.getInput(), birthdateInput.getInput(), isMarketingChecked(), Locale.getDefault().getLanguage());

        Task.call(request.callable(), Task.BACKGROUND_EXECUTOR)
                .continueWith(accountInterface.getLoginFinishedTask(username, this), Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onSuccessfulLogin(String email, String username) {
        super.onSuccessfulLogin(email, username);

        // The event is tracked only after the base class has handed the username to the host.
        TrackerUtil.registrationSuccess("email");
    }
}
