/*
 * Registers a new account linked to a Facebook access token. The token and an optional email
 * arrive as fragment arguments, are read back in onCreate, and the email prefills its field once
 * the inputs are set up. Submitting, from the large button or from the password field's send
 * action when every field is valid, locks the screen, shows the loading view and posts an FbUser
 * built from the inputs on a background executor. The result is then handed to the account
 * interface's login-finished task on the UI thread. The footer link switches the host to the
 * Facebook sign-in screen.
 */
package com.cydanix.library.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import bolts.Task;

import com.google.common.base.Strings;
import com.cydanix.api.model.FbUser;
import com.cydanix.api.request.FbPostUsersRequest;
import com.cydanix.library.R;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.validator.InputValidator;

import java.util.Locale;

public class FbSignUpFragment extends FbLoginFragment {
    /**
     * Sent as the birthdate in every request that performSignUpAction builds, because no birthdate
     * is read from the form.
     */
    private static final String DEFAULT_BIRTHDATE = "1970-01-01";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_EMAIL = "email";

    private String mToken;
    private String mEmail;

    /**
     * Lets the password validator reject a password equal to the username, and each call returns
     * the username field's current text, so it follows later edits.
     */
    protected InputValidator.RejectMatchingInputProvider passwordRejectMatchingProvider = new InputValidator.RejectMatchingInputProvider<String>() {
        @Override
        public String getRejectedInputValue() {
            return usernameInput.getInput();
        }
    };

    /**
     * Token and email go into the arguments bundle rather than fields, so they are still there
     * when the system re-creates the fragment and onCreate reads them back.
     */
    public static FbSignUpFragment newInstance(String facebookToken, String email) {
        FbSignUpFragment fragment = new FbSignUpFragment();

        Bundle args = new Bundle();
        args.putString(KEY_TOKEN, facebookToken);
        args.putString(KEY_EMAIL, email);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Assumes the fragment was built through newInstance, because the arguments bundle is used
        // without a null check.
        mToken = args.getString(KEY_TOKEN);
        mEmail = args.getString(KEY_EMAIL);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        termsCheckbox.setCompatButtonTint(R.color.facebook_blue);
        marketingCheckbox.setCompatButtonTint(R.color.facebook_blue);
    }

    @Override
    protected void setUpInputFields() {
        addInputs(true, true, true, false);

        usernameInput.enableServerCheck();
        passwordInput.setRejectOnMatchingInputProvider(passwordRejectMatchingProvider);

        passwordInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEND);
        passwordInput.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean imeActionHandled;

                // Send submits only when all fields validate; otherwise focus moves to the large
                // button, and returning false leaves the action to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEND && areAllFieldsValid()) {
                    performSignUpAction();
                    imeActionHandled = true;
                } else {
                    largeButton.requestFocus();
                    imeActionHandled = false;
                }

                return imeActionHandled;
            }
        });

        // Prefills only a non-null, non-empty email from Facebook, so a missing email leaves the
        // field as it was.
        if (!Strings.isNullOrEmpty(mEmail)) {
            emailInput.getEditText().setText(mEmail);
        }
    }

    @Override
    protected int getSubtitleResId() {
        return R.string.facebook_register_copy;
    }

    @Override
    public void onResume() {
        super.onResume();

        mFbTitle.setText(R.string.register_with_facebook);
    }

    @Override
    protected boolean hasTermsCheckbox() {
        String countryCode = countryPreferences.getCountryCode();

        // Shows the terms checkbox only for the country code "JP", compared case-insensitively:
        // "jp" shows it, while "US" or null hides it, since equalsIgnoreCase(null) is false.
        return Locale.JAPAN.getCountry().equalsIgnoreCase(countryCode);
    }

    @Override
    protected int getFooterQuestionTextId() {
        return R.string.already_have_account;
    }

    @Override
    protected int getFooterLinkTextId() {
        return R.string.connect_it;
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
                switchToScreen(LoginActivity.SCREEN_MODE_FB_SIGN_IN);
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

    @Override
    protected boolean hasTermsOfUseText() {
        return true;
    }

    private void performSignUpAction() {
        // Closing is blocked and the button disabled before the request starts, so the screen
        // can't be dismissed or submitted twice while the request runs.
        setClosingEnabled(false);
        TrackerUtil.registerFacebook();

        largeButton.setEnabled(false);
        showView(VIEW_LOADING);

        final String email = emailInput.getInput();
        final String username = usernameInput.getInput();
        final String password = passwordInput.getInput();

        FbUser fbUserData = new FbUser(username, password, email, DEFAULT_BIRTHDATE, mToken, isMarketingChecked());
        // Language code comes from the device's default locale, for example "en" for an English
        // locale.
        fbUserData.setLangCode(Locale.getDefault().getLanguage());

        final FbPostUsersRequest request = new FbPostUsersRequest(fbUserData);

        // The network call runs on the Bolts background executor, and its result goes to the
        // login-finished task, built with the username and this fragment, on the UI thread.
        Task.call(request.callable(), Task.BACKGROUND_EXECUTOR)
                .continueWith(accountInterface.getLoginFinishedTask(username, this), Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onSuccessfulLogin(String email, String username) {
        // Base login handling runs first and the registration tracking events follow it.
        super.onSuccessfulLogin(email, username);

        TrackerUtil.registerFacebookSuccess();
        TrackerUtil.registrationSuccess("facebook");
    }
}
