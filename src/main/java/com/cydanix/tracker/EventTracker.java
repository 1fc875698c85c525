package com.cydanix.tracker;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.Nullable;

/**
 * App-wide dispatcher: events and the user id go to every registered tracker, in registration
 * order. Trackers may be registered, unregistered and called from any thread.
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
     * Registering the same instance twice keeps one entry, so each event reaches it once.
     */
    public EventTracker register(Tracker tracker) {
        trackers.addIfAbsent(tracker);
        return this;
    }

    public EventTracker unregister(Tracker tracker) {
        trackers.remove(tracker);
        return this;
    }

    public void setUserId(@Nullable String userId) {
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
