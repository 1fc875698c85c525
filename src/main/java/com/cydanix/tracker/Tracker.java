package com.cydanix.tracker;

import java.util.Map;

/**
 * One analytics back end registered with EventTracker.
 */
public interface Tracker {

    /**
     * params is never null (empty for an event without parameters).
     */
    void onEvent(String event, Map<String, String> params);

    /**
     * Null when no user is logged in.
     */
    void setUserId(String userId);
}
