package com.cydanix.tracker;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for the in-house analytics back end, which is not rebuilt here: it sends nothing. It
 * keeps the settings and ids it is given and logs each event (and id change) in verbose or dry
 * mode.
 */
public final class WikiaTracker {

    private static final String TAG = "WikiaTracker";

    private static Context context;
    private static boolean dryMode;
    private static boolean verboseMode;
    private static String userId;
    private static String beaconId;

    private WikiaTracker() {
    }

    public static void init(Context context) {
        WikiaTracker.context = context.getApplicationContext();
    }

    /**
     * In dry mode events are only logged, never sent.
     */
    public static void setDryMode(boolean dryMode) {
        WikiaTracker.dryMode = dryMode;
    }

    public static void setVerboseMode(boolean verboseMode) {
        WikiaTracker.verboseMode = verboseMode;
    }

    public static void setUserId(String userId) {
        WikiaTracker.userId = userId;
        log("userId " + userId);
    }

    /**
     * The install's tracking id shared across apps; null while none is stored.
     */
    public static void setBeaconId(@Nullable String beaconId) {
        WikiaTracker.beaconId = beaconId;
        log("beaconId " + beaconId);
    }

    public static void trackEvent(String event, Map<String, String> params) {
        // Like the real back end, nothing is tracked before init.
        if (context != null) {
            log("event " + event + " " + params + " user " + userId + " beacon " + beaconId);
        }
    }

    private static void log(String message) {
        if (verboseMode || dryMode) {
            Log.d(TAG, message);
        }
    }
}
