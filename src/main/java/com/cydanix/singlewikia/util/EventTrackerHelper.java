package com.cydanix.singlewikia.util;

import android.content.Context;
import android.util.Log;

import com.cydanix.tracker.EventTracker;
import com.cydanix.tracker.Tracker;
import com.facebook.FacebookSdk;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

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
     * Stand-in for the ad-targeting audience tracker: its back end is not rebuilt here, so nothing
     * is sent. It keeps the user id and logs each event with it.
     */
    private static final class AdTargetingTracker implements Tracker {

        private static final String TAG = "AdTargetingTracker";

        private final String appId;
        private String userId;

        AdTargetingTracker(Context context) {
            appId = context.getPackageName();
        }

        @Override
        public void onEvent(String event, Map<String, String> params) {
            Log.d(TAG, appId + " event " + event + " " + params + " user " + userId);
        }

        @Override
        public void setUserId(@Nullable String userId) {
            this.userId = userId;
        }
    }
}
