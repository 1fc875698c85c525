/*
 * Reads home feed ad placement settings from the app-private "ad_preferences" shared preferences.
 * Each getter returns the stored int, or a default when the key is absent: 2 for the start
 * position and 5 for the frequency.
 */
package com.cydanix.commons.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ad stand-in (see AdManager): home feed ad placement, stored or default.
 */
public class AdPreferences {

    private final SharedPreferences preferences;

    public AdPreferences(Context context) {
        preferences = context.getSharedPreferences("ad_preferences", Context.MODE_PRIVATE);
    }

    public int getFeedAdStartPosition() {
        return preferences.getInt("feedAdStartPosition", 2);
    }

    public int getFeedAdFrequency() {
        return preferences.getInt("feedAdFrequency", 5);
    }
}
