package com.cydanix.singlewikia.util;

import com.cydanix.tracker.Tracker;
import com.cydanix.tracker.WikiaTracker;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Hands EventTracker's events and user id to WikiaTracker, which must be initialised first.
 */
public class WikiaTrackerInterface implements Tracker {

    @Override
    public void onEvent(String event, Map<String, String> params) {
        WikiaTracker.trackEvent(event, params);
    }

    @Override
    public void setUserId(@Nullable String userId) {
        WikiaTracker.setUserId(userId);
    }
}
