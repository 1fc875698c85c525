package com.cydanix.singlewikia.module;

import android.app.Activity;
import android.content.Context;

import com.cydanix.library.ui.LoginActivity;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.ui.HomeWikiActivity;
import com.cydanix.singlewikia.ui.profile.ProfileActivity;

/**
 * The drawer's first row: the user's profile when logged in, a sign-in row otherwise.
 */
public class ProfileModule extends ConfigModule {

    private static final String TRACKING_NAME = "drawer-profile";

    public ProfileModule() {
        super(TRACKING_NAME, R.drawable.ic_sign_in);
    }

    @Override
    public String getDisplayTitle(Context context) {
        return context.getString(WikiaAccountManager.get(context).isLoggedIn() ? R.string.drawer_profile : R.string.sign_in);
    }

    /**
     * Signing in is started for a result, so HomeWikiActivity can offer the connect screen when
     * the user comes back still logged out.
     */
    @Override
    public void performAction(Activity activity) {
        if (WikiaAccountManager.get(activity).isLoggedIn()) {
            activity.startActivity(ProfileActivity.getIntent(activity));
        } else {
            activity.startActivityForResult(LoginActivity.getSignInIntent(activity),
                    HomeWikiActivity.REQUEST_CODE_SHOW_LOGIN);
        }
    }
}
