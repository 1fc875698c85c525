package com.cydanix.library.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.cydanix.singlewikia.BuildConfig;

public final class Utils {

    private Utils() {
    }

    /**
     * The library is built into the app, so it carries the app's version name.
     */
    public static String getLibraryVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * The screen orientation constant that keeps the current orientation.
     */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
