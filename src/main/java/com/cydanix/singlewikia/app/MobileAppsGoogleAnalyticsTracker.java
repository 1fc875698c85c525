package com.cydanix.singlewikia.app;

import android.content.Context;

import com.cydanix.tracker.LoggingTracker;

/**
 * Stand-in for the Google Analytics tracker of the mobile apps property: the analytics back end is
 * not rebuilt here (see LoggingTracker).
 */
class MobileAppsGoogleAnalyticsTracker extends LoggingTracker {

    MobileAppsGoogleAnalyticsTracker(Context context) {
        super("MobileAppsGATracker", context);
    }
}
