package com.cydanix.singlewikia.util;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Counts the app launches (HomeWikiActivity opened by the splash), stored across restarts.
 */
@Singleton
public class LaunchCounter {

    private static final String PREFS_NAME = "launch_counter";
    private static final String KEY_LAUNCH_COUNTER = "launchCounter";

    private final SharedPreferences preferences;

    @Inject
    public LaunchCounter(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 0 until the first launch has been counted.
     */
    public int getLaunchCounter() {
        return preferences.getInt(KEY_LAUNCH_COUNTER, 0);
    }

    public void increment() {
        preferences.edit().putInt(KEY_LAUNCH_COUNTER, getLaunchCounter() + 1).apply();
    }
}
