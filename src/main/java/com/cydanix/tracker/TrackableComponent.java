package com.cydanix.tracker;

/**
 * A screen that names itself in tracked events.
 */
public interface TrackableComponent {

    String getTrackingName();
}
