package com.cydanix.tracker.logger;

import android.util.Log;

/**
 * Reports handled errors. The crash-reporting service is a stand-in here (not rebuilt), so the
 * report goes to the device log only.
 */
public final class CrashlyticsLogger {

    private CrashlyticsLogger() {
    }

    public static void log(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
