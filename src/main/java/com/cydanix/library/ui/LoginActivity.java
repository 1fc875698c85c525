/*
 * Hosts one login screen at a time and picks its fragment from an integer screen mode taken from
 * saved state or the launching intent. The login_dialog_mode resource decides whether fragments
 * are shown as dialogs or placed in the root container, both when they are first added and when
 * they are swapped. Fragments call switchScreenMode to move between sign-in, sign-up and the
 * Facebook variants, which rebuilds the fragment and its tag. The activity finishes itself on
 * resume whenever the account manager reports a logged-in user.
 */
package com.cydanix.library.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.Window;

import com.facebook.AccessToken;
import com.cydanix.commons.utils.StyleUtils;
import com.cydanix.library.R;
import com.cydanix.library.account.AuthenticatorActivity;
import com.cydanix.library.util.Utils;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.tracker.TrackableComponent;

public class LoginActivity
        extends AuthenticatorActivity
        implements LoginFragment.ScreenModeSwitcher, TrackableComponent {
    private static final String KEY_FRAGMENT_TAG = "tag";
    private static final String KEY_EMAIL = "email";
    public static final String KEY_SCREEN_MODE = "screen_mode";
    public static final String KEY_ORIENTATION = "orientation";
    /**
     * getFragment maps these modes to fragments, and any other value falls back to email sign-up.
     */
    public static final int SCREEN_MODE_SIGN_IN = 1;
    public static final int SCREEN_MODE_SIGN_UP = 0;
    public static final int SCREEN_MODE_FB_SIGN_IN = 3;
    public static final int SCREEN_MODE_FB_SIGN_UP = 2;

    private LoginFragment loginFragment;
    private String currentFragmentTag;
    private int screenMode;
    private boolean isDialogMode;

    public static Intent getSignUpIntent(Context context) {
        return getLoginIntent(context, SCREEN_MODE_SIGN_UP);
    }

    public static Intent getSignInIntent(Context context) {
        return getLoginIntent(context, SCREEN_MODE_SIGN_IN);
    }

    public static Intent getFbSignInIntent(Context context) {
        return getLoginIntent(context, SCREEN_MODE_FB_SIGN_IN);
    }

    /**
     * getFragment reads the email extra only for Facebook sign-up, where it prefills that form.
     */
    public static Intent getFbSignUpIntent(Context context, String email) {
        final Intent intent = getLoginIntent(context, SCREEN_MODE_FB_SIGN_UP);
        intent.putExtra(KEY_EMAIL, email);
        return intent;
    }

    public static Intent getLoginIntent(Context context, int screenMode) {
        final boolean isDialogMode = context.getResources().getBoolean(R.bool.login_dialog_mode);
        // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already at the top of the task instead
        // of stacking a new one; dialog mode also drops the launch animation, which matches the
        // zero transition set in onPause.
        int flag = Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP;

        if (isDialogMode) {
            flag |= Intent.FLAG_ACTIVITY_NO_ANIMATION;
        }

        final Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(flag);
        intent.putExtra(KEY_SCREEN_MODE, screenMode);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation and the action-bar overlay feature are set before super.onCreate and
        // setContentView, because window features must be requested before content is added.
        setRequestedOrientation(getOrientation());
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dialog_fragment);

        // Saved state takes precedence over the intent, so a screen switched at runtime survives
        // re-creation; a missing extra defaults to sign-up.
        if (savedInstanceState != null) {
            screenMode = savedInstanceState.getInt(KEY_SCREEN_MODE);
        } else {
            screenMode = getIntent().getIntExtra(KEY_SCREEN_MODE, SCREEN_MODE_SIGN_UP);
        }

        isDialogMode = getResources().getBoolean(R.bool.login_dialog_mode);

        FragmentManager fragmentManager = getSupportFragmentManager();

        loadFragmentData(fragmentManager, savedInstanceState);

        // After re-creation the fragment manager restores the tagged fragment itself, so it is
        // added only when no fragment holds that tag, which avoids a duplicate.
        if (fragmentManager.findFragmentByTag(currentFragmentTag) == null) {
            addFragment(fragmentManager, loginFragment, currentFragmentTag);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StyleUtils.setStatusBarColor(getWindow(), getStatusBarColor());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes as soon as an account is logged in, including when the user returns after logging
        // in elsewhere.
        if (WikiaAccountManager.get(this).isLoggedIn()) {
            finish();
        }
    }

    private int getOrientation() {
        int currentOrientation = Utils.getOrientation(this);
        // An orientation extra from the caller overrides the device's current orientation.
        return getIntent().getIntExtra(KEY_ORIENTATION, currentOrientation);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Tag is saved so the restored fragment can be found by it in loadFragmentData.
        outState.putString(KEY_FRAGMENT_TAG, currentFragmentTag);
        outState.putInt(KEY_SCREEN_MODE, screenMode);
    }

    @Override
    public String getTrackingName() {
        return "LoginActivity";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isDialogMode) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void switchScreenMode(int newScreenMode) {
        screenMode = newScreenMode;

        FragmentManager fragmentManager = getSupportFragmentManager();

        if (isDialogMode) {
            replaceDialogFragment(fragmentManager);
        } else {
            replaceFragment(fragmentManager);
        }
    }

    private void replaceDialogFragment(FragmentManager fragmentManager) {
        // The old dialog is dismissed before the new fragment and its tag are built and shown.
        loginFragment.dismiss();
        loadFragmentData();

        loginFragment.show(fragmentManager, currentFragmentTag);
    }

    private void replaceFragment(FragmentManager fragmentManager) {
        loadFragmentData();

        fragmentManager.beginTransaction()
                .replace(R.id.dialog_fragment_root_container, loginFragment, currentFragmentTag)
                .commit();
    }

    private void loadFragmentData(FragmentManager fragmentManager, Bundle savedInstanceState) {
        // On restore, the existing fragment is looked up by its saved tag instead of being created
        // anew.
        boolean forceLoadFromBundle = savedInstanceState != null;

        if (forceLoadFromBundle) {
            currentFragmentTag = savedInstanceState.getString(KEY_FRAGMENT_TAG);
            loginFragment = (LoginFragment) fragmentManager.findFragmentByTag(currentFragmentTag);
        } else {
            loadFragmentData();
        }
    }

    private void loadFragmentData() {
        loginFragment = getFragment();
        // Tag is the fragment's simple class name, for example "FbSignUpFragment", and each screen
        // mode yields a different class and therefore a distinct tag.
        currentFragmentTag = loginFragment.getClass().getSimpleName();
    }

    private LoginFragment getFragment() {
        switch (screenMode) {
            case SCREEN_MODE_FB_SIGN_UP:
                // Facebook sign-up takes the token from the current Facebook access token, so a
                // Facebook session must exist; the email extra may be null.
                return FbSignUpFragment.newInstance(AccessToken.getCurrentAccessToken().getToken(), getIntent().getStringExtra(KEY_EMAIL));
            case SCREEN_MODE_SIGN_IN:
                return new SignInFragment();
            case SCREEN_MODE_FB_SIGN_IN:
                return new FbSignInFragment();
            case SCREEN_MODE_SIGN_UP:
            default:
                return new EmailSignUpFragment();
        }
    }

    private void addFragment(FragmentManager fragmentManager, LoginFragment loginFragment, String tag) {
        if (isDialogMode) {
            loginFragment.show(fragmentManager, tag);
        } else {
            fragmentManager.beginTransaction()
                    .add(R.id.dialog_fragment_root_container, loginFragment, tag)
                    .commit();
        }
    }

    @ColorInt
    protected int getStatusBarColor() {
        // Status bar uses the action bar background colour dimmed by twenty percent, and onCreate
        // applies it only on Lollipop and later.
        return StyleUtils.getColorDimmedByTwentyPercent(ContextCompat.getColor(this, R.color.actionbar_background));
    }
}
