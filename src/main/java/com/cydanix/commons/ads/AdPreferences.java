package com.cydanix.commons.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ad placement settings of the home feed; part of the ad stand-in (see AdManager). Read from
 * the app's ad preferences, with fixed defaults while none are stored.
 */
public class AdPreferences {

    private static final String PREFS_NAME = "ad_preferences";
    private static final String KEY_FEED_AD_START_POSITION = "feedAdStartPosition";
    private static final String KEY_FEED_AD_FREQUENCY = "feedAdFrequency";
    private static final int DEFAULT_FEED_AD_START_POSITION = 2;
    private static final int DEFAULT_FEED_AD_FREQUENCY = 5;

    private final SharedPreferences preferences;

    public AdPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Feed position of the first ad.
     */
    public int getFeedAdStartPosition() {
        return preferences.getInt(KEY_FEED_AD_START_POSITION, DEFAULT_FEED_AD_START_POSITION);
    }

    /**
     * Feed items between two ads.
     */
    public int getFeedAdFrequency() {
        return preferences.getInt(KEY_FEED_AD_FREQUENCY, DEFAULT_FEED_AD_FREQUENCY);
    }
}
