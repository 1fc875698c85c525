package com.cydanix.library.tracker;

import android.content.Context;
import android.util.Log;

import com.cydanix.tracker.Tracker;

import java.util.Map;

/**
 * Stand-in for the ComScore analytics back end, which is not part of this build: it sends nothing and
 * writes each event and user id change to the log.
 */
public class ComScoreTracker implements Tracker {

    private static final String TAG = "ComScoreTracker";

    /**
     * The back end would be started with the context; the stand-in needs none.
     */
    public ComScoreTracker(Context context) {
    }

    @Override
    public void onEvent(String event, Map<String, String> params) {
        Log.d(TAG, "event " + event + " " + params);
    }

    @Override
    public void setUserId(String userId) {
        Log.d(TAG, "userId " + userId);
    }
}
