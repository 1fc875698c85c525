package com.cydanix.tracker.logger;

import android.util.Log;

/**
 * Crash reporting is a stand-in (not rebuilt): handled errors go to the device log.
 */
public final class CrashlyticsLogger {

    private CrashlyticsLogger() {
    }

    public static void log(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
