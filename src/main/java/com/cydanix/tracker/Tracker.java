package com.cydanix.tracker;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * One analytics back end. EventTracker hands every event and user id change to each registered
 * tracker.
 */
public interface Tracker {

    /**
     * @param params never null; empty for an event without parameters
     */
    void onEvent(String event, Map<String, String> params);

    /**
     * Null when no user is logged in.
     */
    void setUserId(@Nullable String userId);
}
