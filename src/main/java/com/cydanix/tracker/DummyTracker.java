package com.cydanix.tracker;

import android.util.Log;

import java.util.Map;

/**
 * Debug tracker: writes events and user ids to the log only.
 */
public class DummyTracker implements Tracker {

    @Override
    public void onEvent(String event, Map<String, String> params) {
        Log.d("DummyTracker", event + " " + params);
    }

    @Override
    public void setUserId(String userId) {
        Log.d("DummyTracker", "userId " + userId);
    }
}
