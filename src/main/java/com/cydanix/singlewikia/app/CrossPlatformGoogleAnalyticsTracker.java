package com.cydanix.singlewikia.app;

import android.content.Context;

import com.cydanix.tracker.LoggingTracker;

/**
 * Stand-in for the Google Analytics tracker that follows logged-in users across platforms: the
 * analytics back end is not rebuilt here (see LoggingTracker).
 */
class CrossPlatformGoogleAnalyticsTracker extends LoggingTracker {

    CrossPlatformGoogleAnalyticsTracker(Context context) {
        super("CrossPlatformGATracker", context);
    }
}
