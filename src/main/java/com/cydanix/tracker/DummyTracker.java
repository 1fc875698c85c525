package com.cydanix.tracker;

import android.util.Log;

import java.util.Map;

/**
 * Debug tracker: sends nothing anywhere, it writes each event and user id change to the log.
 */
public class DummyTracker implements Tracker {

    private static final String TAG = "DummyTracker";

    @Override
    public void onEvent(String event, Map<String, String> params) {
        Log.d(TAG, "event " + event + " " + params);
    }

    @Override
    public void setUserId(String userId) {
        Log.d(TAG, "userId " + userId);
    }
}
