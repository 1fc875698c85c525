package com.cydanix.singlewikia.app;

import android.content.Context;
import android.util.Log;

import com.cydanix.tracker.Tracker;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for the Google Analytics tracker of the mobile apps property: the analytics back end is
 * not rebuilt here, so nothing is sent. It keeps the user id and logs each event with it.
 */
class MobileAppsGoogleAnalyticsTracker implements Tracker {

    private static final String TAG = "MobileAppsGATracker";

    private final String appId;
    private String userId;

    MobileAppsGoogleAnalyticsTracker(Context context) {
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
