package com.cydanix.library.validator;

import android.support.annotation.StringRes;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.cydanix.api.model.LoginError;
import com.cydanix.library.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One input of a login screen: checks what is typed against the rules of its type and shows the
 * error under the field. An empty field is invalid but shows no error.
 */
public class InputValidator {

    /**
     * Each field name is the one the auth service uses in its login errors.
     */
    public enum Type {
        USERNAME("username"),
        EMAIL("email"),
        PASSWORD("password"),
        BIRTHDATE("birthdate");

        private final String fieldName;

        Type(String fieldName) {
            this.fieldName = fieldName;
        }
    }

    private static final String BIRTHDATE_FORMAT = "yyyy-MM-dd";

    private final TextInputLayout inputLayout;
    private final Type type;
    private RejectMatchingInputProvider<?> rejectMatchingInputProvider;
    private boolean serverCheckEnabled;
    /**
     * The server's error for the current text; cleared as soon as the text changes.
     */
    private String serverError;

    public InputValidator(TextInputLayout inputLayout, Type type) {
        this.inputLayout = inputLayout;
        this.type = type;
        inputLayout.setVisibility(View.VISIBLE);
        getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                serverError = null;
                showError();
            }
        });
    }

    public EditText getEditText() {
        return inputLayout.getEditText();
    }

    /**
     * The typed text; all but the password are trimmed.
     */
    public String getInput() {
        final String input = getEditText().getText().toString();
        return type == Type.PASSWORD ? input : input.trim();
    }

    /**
     * The server also checks this input: its login errors for this field are shown here.
     */
    public void enableServerCheck() {
        serverCheckEnabled = true;
    }

    /**
     * The input is rejected when it equals the provider's value, read at each check.
     */
    public void setRejectOnMatchingInputProvider(RejectMatchingInputProvider<?> provider) {
        rejectMatchingInputProvider = provider;
    }

    public boolean isValid() {
        return !getInput().isEmpty() && getErrorResId() == 0 && serverError == null;
    }

    /**
     * Shows the error if it is about this input and the server check is on.
     *
     * @return true when the error was taken
     */
    public boolean showServerError(LoginError error) {
        if (serverCheckEnabled && type.fieldName.equals(error.getField())) {
            serverError = error.getDescription();
            inputLayout.setError(serverError);
            return true;
        }
        return false;
    }

    private void showError() {
        final int errorResId = getErrorResId();
        inputLayout.setError(errorResId != 0 ? inputLayout.getContext().getString(errorResId) : null);
    }

    @StringRes
    private int getErrorResId() {
        final String input = getInput();
        if (input.isEmpty()) {
            return 0;
        }
        switch (type) {
            case EMAIL:
                return Patterns.EMAIL_ADDRESS.matcher(input).matches() ? 0 : R.string.login_error_email;
            case BIRTHDATE:
                return isDate(input) ? 0 : R.string.login_error_birthdate;
            case PASSWORD:
                return rejectMatchingInputProvider != null
                        && input.equals(rejectMatchingInputProvider.getRejectedInputValue())
                        ? R.string.login_error_password_matches : 0;
            default:
                return 0;
        }
    }

    private static boolean isDate(String input) {
        final SimpleDateFormat format = new SimpleDateFormat(BIRTHDATE_FORMAT, Locale.US);
        format.setLenient(false);
        try {
            format.parse(input);
            return input.length() == BIRTHDATE_FORMAT.length();
        } catch (ParseException e) {
            return false;
        }
    }

    public interface RejectMatchingInputProvider<T> {
        T getRejectedInputValue();
    }
}
