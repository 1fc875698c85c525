package com.cydanix.tracker;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands every event and user id to each registered tracker, in registration order, on any thread.
 */
public final class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    private final CopyOnWriteArrayList<Tracker> trackers = new CopyOnWriteArrayList<>();

    private EventTracker() {
    }

    public static EventTracker get() {
        return INSTANCE;
    }

    /**
     * The same instance registered twice is kept once.
     */
    public EventTracker register(Tracker tracker) {
        trackers.addIfAbsent(tracker);
        return this;
    }

    public EventTracker unregister(Tracker tracker) {
        trackers.remove(tracker);
        return this;
    }

    public void setUserId(String userId) {
        for (Tracker tracker : trackers) {
            tracker.setUserId(userId);
        }
    }

    public void onEvent(String event) {
        onEvent(event, Collections.<String, String>emptyMap());
    }

    public void onEvent(String event, Map<String, String> params) {
        for (Tracker tracker : trackers) {
            tracker.onEvent(event, params);
        }
    }
}
