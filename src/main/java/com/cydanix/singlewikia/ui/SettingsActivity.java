/*
 * Shows a settings screen titled with the drawer's settings string and holding a single
 * VersionFragment.
 */
package com.cydanix.singlewikia.ui;

import android.os.Bundle;

import com.cydanix.commons.ui.BaseToolbarActivity;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.dev.VersionFragment;

/**
 * Opened from the drawer's settings row; shows the versions and developer options.
 */
public class SettingsActivity extends BaseToolbarActivity {

    private static final String TAG_VERSION = "version";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.drawer_settings);
        // On recreation the fragment manager restores the fragment, so it is added only on first
        // creation.
        if (savedInstanceState == null) {
            addFragment(new VersionFragment(), TAG_VERSION);
        }
    }

    @Override
    public String getTrackingName() {
        return "SettingsActivity";
    }
}
