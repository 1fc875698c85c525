package com.cydanix.tracker;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the in-house analytics back end (not rebuilt): sends nothing, keeps its settings and
 * ids, and logs events in verbose or dry mode.
 */
public final class WikiaTracker {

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

    public static void setDryMode(boolean dryMode) {
        WikiaTracker.dryMode = dryMode;
    }

    public static void setVerboseMode(boolean verboseMode) {
        WikiaTracker.verboseMode = verboseMode;
    }

    public static void setUserId(String userId) {
        WikiaTracker.userId = userId;
    }

    public static void setBeaconId(String beaconId) {
        WikiaTracker.beaconId = beaconId;
    }

    /**
     * Nothing is tracked before init.
     */
    public static void trackEvent(String event, Map<String, String> params) {
        if (context != null && (verboseMode || dryMode)) {
            Log.d("WikiaTracker", event + " " + params + " user " + userId + " beacon " + beaconId);
        }
    }
}
