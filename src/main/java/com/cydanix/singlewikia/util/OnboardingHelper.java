package com.cydanix.singlewikia.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.cydanix.library.ui.LoginActivity;
import com.cydanix.login.WikiaAccountManager;

/**
 * The onboarding flow asks a logged-out user, once per install, to sign up. Its result goes back
 * to the activity under request code 102, which HomeWikiActivity handles as "show login" (a user
 * still logged out then is sent to the connect screen).
 */
public class OnboardingHelper {

    private static final int REQUEST_CODE_SHOW_LOGIN = 102;
    private static final String PREFS_NAME = "onboarding";
    private static final String KEY_ONBOARDING_SHOWN = "onboardingShown";

    private final Activity activity;
    private final SharedPreferences preferences;

    public OnboardingHelper(Activity activity) {
        this.activity = activity;
        preferences = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isOnboardingRequired() {
        return !preferences.getBoolean(KEY_ONBOARDING_SHOWN, false) && !WikiaAccountManager.get(activity).isLoggedIn();
    }

    public void showOnboardingFlow() {
        preferences.edit().putBoolean(KEY_ONBOARDING_SHOWN, true).apply();
        activity.startActivityForResult(LoginActivity.getSignUpIntent(activity), REQUEST_CODE_SHOW_LOGIN);
    }
}
