package com.cydanix.singlewikia.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.ui.SettingsActivity;

/**
 * The settings row at the bottom of the drawer; it is always there, whatever the configuration.
 */
public class SettingsModule extends ApplicationModule {

    private static final String TRACKING_NAME = "drawer-settings";

    public SettingsModule() {
        super(TRACKING_NAME, R.drawable.ic_settings);
    }

    @Override
    public String getDisplayTitle(Context context) {
        return context.getString(R.string.drawer_settings);
    }

    @Override
    public void performAction(Activity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }
}
