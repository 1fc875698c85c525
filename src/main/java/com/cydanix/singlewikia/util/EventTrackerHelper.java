package com.cydanix.singlewikia.util;

import android.content.Context;

import com.cydanix.tracker.EventTracker;
import com.cydanix.tracker.LoggingTracker;
import com.facebook.FacebookSdk;

/**
 * Static helpers only, so the constructor is private.
 */
public final class EventTrackerHelper {

    private EventTrackerHelper() {
    }

    /**
     * True when event and data use is limited (the setting kept by the Facebook SDK).
     */
    public static boolean isTrackingLimited(Context context) {
        return FacebookSdk.getLimitEventAndDataUsage(context);
    }

    /**
     * Registers the release trackers that follow the user for ads, which may run only while ad
     * tracking is not limited.
     */
    public static void registerLimitableReleaseTrackers(Context context) {
        EventTracker.get().register(new AdTargetingTracker(context));
    }

    /**
     * Stand-in for the ad-targeting audience tracker: its back end is not rebuilt here (see
     * LoggingTracker).
     */
    private static final class AdTargetingTracker extends LoggingTracker {

        AdTargetingTracker(Context context) {
            super("AdTargetingTracker", context);
        }
    }
}
