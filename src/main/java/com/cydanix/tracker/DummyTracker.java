package com.cydanix.tracker;

import android.util.Log;

import java.util.Map;

/**
 * Debug tracker: writes events and user ids to the log only. The analytics stand-ins that only log
 * extend it with their own log tag.
 */
public class DummyTracker implements Tracker {

    private final String tag;

    public DummyTracker() {
        this("DummyTracker");
    }

    protected DummyTracker(String tag) {
        this.tag = tag;
    }

    @Override
    public void onEvent(String event, Map<String, String> params) {
        Log.d(tag, event + " " + params);
    }

    @Override
    public void setUserId(String userId) {
        Log.d(tag, "userId " + userId);
    }
}
