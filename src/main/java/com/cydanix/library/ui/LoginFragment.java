/*
 * Template for every login screen. onAttach takes the host as both screen switcher and account
 * store. onViewCreated finds the shared views, lets the subclass add its inputs, then fills the
 * texts and listeners from the subclass hooks. Each text change or terms check box change
 * re-checks every input and enables the large button only when all of them pass. A subclass's
 * button calls showLoading, runs its request and ends in the host's login-finished continuation,
 * which reports back through onSuccessfulLogin or onLoginFailed. The Facebook button starts a
 * Facebook login whose token login follows the same path.
 */
package com.cydanix.library.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ViewAnimator;

import bolts.Continuation;
import bolts.Task;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.cydanix.api.model.AuthSession;
import com.cydanix.api.model.LoginError;
import com.cydanix.api.request.FbTokenRequest;
import com.cydanix.api.response.BaseLoginResponse;
import com.cydanix.library.R;
import com.cydanix.library.account.AuthenticatorActivity;
import com.cydanix.library.util.CountryPreferences;
import com.cydanix.library.validator.InputValidator;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of the login screens: a form of the inputs a screen adds, a large button, a footer link to
 * another screen and a loading view. The host activity is the AuthenticatorActivity that stores
 * the account and a ScreenModeSwitcher.
 */
public abstract class LoginFragment extends DialogFragment {

    /**
     * Child indexes of the ViewAnimator; they must match the order of its children in the layout.
     */
    private static final int VIEW_FORM = 0;
    protected static final int VIEW_LOADING = 1;

    protected InputValidator usernameInput;
    protected InputValidator emailInput;
    protected InputValidator passwordInput;
    protected InputValidator birthdateInput;
    protected Button largeButton;
    protected CompatCheckBox termsCheckbox;
    protected CompatCheckBox marketingCheckbox;
    protected AuthenticatorActivity accountInterface;
    protected CountryPreferences countryPreferences;

    /**
     * Shown on the screens that start a login; the Facebook screens hide it.
     */
    View facebookButton;

    private ScreenModeSwitcher screenModeSwitcher;
    /**
     * Holds only the inputs the subclass added, in addInputs order; validation and server error
     * routing walk this list.
     */
    private final List<InputValidator> inputs = new ArrayList<>();
    private ViewAnimator viewAnimator;
    private View closeButton;
    private TextView errorText;
    /**
     * Created on the first Facebook button tap and then kept, so the Facebook callback is
     * registered once.
     */
    private CallbackManager callbackManager;

    private final TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only afterTextChanged matters: the button is re-checked once the edit has been
            // applied.
            updateLargeButton();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts need the host activity to implement ScreenModeSwitcher and to be an
        // AuthenticatorActivity, or attaching throws ClassCastException.
        screenModeSwitcher = (ScreenModeSwitcher) context;
        accountInterface = (AuthenticatorActivity) context;
        countryPreferences = new CountryPreferences(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewAnimator = (ViewAnimator) view.findViewById(R.id.login_view_animator);
        closeButton = view.findViewById(R.id.login_close);
        errorText = (TextView) view.findViewById(R.id.login_error);
        facebookButton = view.findViewById(R.id.login_facebook_button);
        largeButton = (Button) view.findViewById(R.id.login_large_button);
        termsCheckbox = (CompatCheckBox) view.findViewById(R.id.login_terms_checkbox);
        // The marketing check box is found before setUpInputFields because addInputs sets its
        // visibility.
        marketingCheckbox = (CompatCheckBox) view.findViewById(R.id.login_marketing_checkbox);

        // This must run before updateLargeButton below, so that the first check covers the added
        // inputs. addInputs can use getView because the root view is already set when
        // onViewCreated runs.
        setUpInputFields();

        ((TextView) view.findViewById(R.id.login_subtitle)).setText(getSubtitleResId());
        termsCheckbox.setVisibility(hasTermsCheckbox() ? View.VISIBLE : View.GONE);
        termsCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateLargeButton();
            }
        });
        view.findViewById(R.id.login_terms_of_use).setVisibility(hasTermsOfUseText() ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.login_footer_question)).setText(getFooterQuestionTextId());
        final TextView footerLink = (TextView) view.findViewById(R.id.login_footer_link);
        footerLink.setText(getFooterLinkTextId());
        footerLink.setOnClickListener(getFooterLinkOnClickListener());
        largeButton.setText(getLargeButtonTextId());
        largeButton.setOnClickListener(getLargeButtonOnClickListener());
        // Sets the button's state before any typing, from the inputs as they are now.
        updateLargeButton();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFacebookLogin();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            // Forwards the result of the Facebook login activity; before the first Facebook tap
            // there is no callback to receive it.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * In dialog mode a cancelled dialog closes the login screen too.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        getActivity().finish();
    }

    protected abstract void setUpInputFields();

    @StringRes
    protected abstract int getSubtitleResId();

    protected abstract boolean hasTermsCheckbox();

    protected abstract boolean hasTermsOfUseText();

    @StringRes
    protected abstract int getFooterQuestionTextId();

    @StringRes
    protected abstract int getFooterLinkTextId();

    @StringRes
    protected abstract int getLargeButtonTextId();

    protected abstract View.OnClickListener getFooterLinkOnClickListener();

    protected abstract View.OnClickListener getLargeButtonOnClickListener();

    /**
     * Shows the inputs the screen asks for, in this order; the marketing check box comes with the
     * email input.
     */
    protected void addInputs(boolean hasUsername, boolean hasEmail, boolean hasPassword, boolean hasBirthdate) {
        if (hasUsername) {
            usernameInput = addInput(R.id.login_username, InputValidator.Type.USERNAME);
        }
        if (hasEmail) {
            emailInput = addInput(R.id.login_email, InputValidator.Type.EMAIL);
        }
        if (hasPassword) {
            passwordInput = addInput(R.id.login_password, InputValidator.Type.PASSWORD);
        }
        if (hasBirthdate) {
            birthdateInput = addInput(R.id.login_birthdate, InputValidator.Type.BIRTHDATE);
        }
        // Visibility follows hasEmail alone. A screen without an email input hides the marketing
        // box, and isMarketingChecked then reports the state of the hidden box.
        marketingCheckbox.setVisibility(hasEmail ? View.VISIBLE : View.GONE);
    }

    private InputValidator addInput(int layoutId, InputValidator.Type type) {
        // Each input reports its edits through the shared watcher, so every edit re-runs the
        // button check.
        final InputValidator input = new InputValidator((TextInputLayout) getView().findViewById(layoutId), type);
        input.getEditText().addTextChangedListener(inputWatcher);
        inputs.add(input);
        return input;
    }

    protected boolean areAllFieldsValid() {
        for (InputValidator input : inputs) {
            if (!input.isValid()) {
                return false;
            }
        }
        // Once all inputs pass, the terms box counts only when the screen shows it. With a hidden
        // box this returns true; with a shown but unchecked box it returns false.
        return !hasTermsCheckbox() || termsCheckbox.isChecked();
    }

    private void updateLargeButton() {
        largeButton.setEnabled(areAllFieldsValid());
    }

    protected boolean isMarketingChecked() {
        return marketingCheckbox.isChecked();
    }

    protected void switchToScreen(int screenMode) {
        screenModeSwitcher.switchScreenMode(screenMode);
    }

    /**
     * 0 shows the form, 1 the loading view.
     */
    protected void showView(int index) {
        viewAnimator.setDisplayedChild(index);
    }

    protected void setClosingEnabled(boolean isEnabled) {
        // Closing is blocked in three places at once: the dialog's cancel, the close button and
        // the host activity.
        setCancelable(isEnabled);
        closeButton.setEnabled(isEnabled);
        accountInterface.setClosingEnabled(isEnabled);
    }

    /**
     * Locks the form while a login request runs.
     */
    protected void showLoading() {
        setClosingEnabled(false);
        // The button is disabled directly so that a second tap doesn't send a second request while
        // the view switches.
        largeButton.setEnabled(false);
        showView(VIEW_LOADING);
    }

    @Nullable
    public String getEmail() {
        // Returns null on screens that add no email input.
        return emailInput != null ? emailInput.getInput() : null;
    }

    /**
     * Called once the account is stored: the login screen closes.
     */
    public void onSuccessfulLogin(String email, String username) {
        accountInterface.finishLogin(username);
    }

    /**
     * Unlocks the form and shows the errors: those about an input under it, the others above the
     * button.
     *
     * @param response null when no reply came
     */
    public void onLoginFailed(@Nullable BaseLoginResponse response) {
        setClosingEnabled(true);
        showView(VIEW_FORM);

        final List<String> messages = new ArrayList<>();
        boolean isShownOnInput = false;
        // With no response the connection message is shown, and a too-many-requests response gets
        // its own message. Otherwise each server error goes to the first input that accepts it or,
        // if it has a description, into the list above the button.
        if (response == null) {
            messages.add(getString(R.string.login_error_connection));
        } else if (response.hasTooManyRequestsError()) {
            messages.add(getString(R.string.login_error_too_many_requests));
        } else {
            for (LoginError error : response.getErrors()) {
                if (showErrorOnInput(error)) {
                    isShownOnInput = true;
                } else if (!TextUtils.isEmpty(error.getDescription())) {
                    messages.add(error.getDescription());
                }
            }
        }
        // Example: one error placed on the username input with nothing left over leaves the list
        // empty, so the text is hidden. With no error placed anywhere and no descriptions, the
        // unknown-error message is shown instead.
        if (messages.isEmpty() && !isShownOnInput) {
            messages.add(getString(R.string.login_error_unknown));
        }
        errorText.setText(TextUtils.join("\n", messages));
        errorText.setVisibility(messages.isEmpty() ? View.GONE : View.VISIBLE);
        // Re-enables the button only if the inputs still pass.
        updateLargeButton();
    }

    private boolean showErrorOnInput(LoginError error) {
        for (InputValidator input : inputs) {
            // Stops at the first input that takes the error, so each error shows on at most one
            // input.
            if (input.showServerError(error)) {
                return true;
            }
        }
        return false;
    }

    private void startFacebookLogin() {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // The token is read from the login result, not from the current access token.
                    performFacebookLogin(loginResult.getAccessToken().getToken());
                }

                // A cancelled Facebook login leaves the form as it was.
                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException error) {
                    errorText.setText(R.string.login_error_facebook);
                    errorText.setVisibility(View.VISIBLE);
                }
            });
        }
        // Asks Facebook only for the email read permission; the result comes back through
        // onActivityResult to the callback above.
        LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("email"));
    }

    /**
     * Logs in with the Facebook token; a Facebook user with no account yet (404) goes on to the
     * Facebook sign-up screen.
     */
    private void performFacebookLogin(String facebookToken) {
        showLoading();
        // No username is passed, since a Facebook login has none typed.
        final Continuation<AuthSession, Void> loginFinishedTask = accountInterface.getLoginFinishedTask(null, this);
        Task.call(new FbTokenRequest(facebookToken).callable(), Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation<AuthSession, Void>() {
                    @Override
                    public Void then(Task<AuthSession> task) throws Exception {
                        // The 404 check runs only on a task that finished without a fault; faults
                        // and every other status go to the usual continuation.
                        if (!task.isFaulted() && task.getResult().getStatusCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                            // Closing, which showLoading turned off, is turned back on before the
                            // switch.
                            setClosingEnabled(true);
                            switchToScreen(LoginActivity.SCREEN_MODE_FB_SIGN_UP);
                            return null;
                        }
                        return loginFinishedTask.then(task);
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Implemented by the host activity; the values passed in are LoginActivity's SCREEN_MODE
     * constants.
     */
    public interface ScreenModeSwitcher {
        void switchScreenMode(int newScreenMode);
    }
}
