package com.cydanix.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cydanix.library.ui.LoginActivity;

import org.jetbrains.annotations.Nullable;

/**
 * Login screen intents that carry a caller's bundle through the login and back in its result.
 */
public final class WikiaLoginIntent {

    private static final String EXTRA_LOGIN_BUNDLE = "login_bundle";

    private WikiaLoginIntent() {
    }

    public static Intent getLoginIntent(Context context, Bundle loginBundle) {
        return LoginActivity.getSignUpIntent(context).putExtra(EXTRA_LOGIN_BUNDLE, loginBundle);
    }

    /**
     * The result of a login screen started with loginIntent: it hands the caller's bundle back.
     */
    public static Intent getResultIntent(Intent loginIntent) {
        return new Intent().putExtra(EXTRA_LOGIN_BUNDLE, getLoginBundle(loginIntent));
    }

    @Nullable
    public static Bundle getLoginBundle(@Nullable Intent intent) {
        return intent != null ? intent.getBundleExtra(EXTRA_LOGIN_BUNDLE) : null;
    }
}
