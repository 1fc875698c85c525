package com.cydanix.tracker;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Base of the analytics stand-ins whose back end follows the user: nothing is sent. It keeps the
 * user id and logs each event with the app id and that user id.
 */
public abstract class LoggingTracker implements Tracker {

    private final String tag;
    private final String appId;
    private String userId;

    protected LoggingTracker(String tag, Context context) {
        this.tag = tag;
        this.appId = context.getPackageName();
    }

    @Override
    public void onEvent(String event, Map<String, String> params) {
        Log.d(tag, appId + " event " + event + " " + params + " user " + userId);
    }

    @Override
    public void setUserId(@Nullable String userId) {
        this.userId = userId;
    }
}
