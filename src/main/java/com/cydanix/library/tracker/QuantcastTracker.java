package com.cydanix.library.tracker;

import android.content.Context;

import com.cydanix.tracker.DummyTracker;

/**
 * Stand-in for the Quantcast analytics back end, which is not part of this build: it sends nothing and
 * writes each event and user id change to the log.
 */
public class QuantcastTracker extends DummyTracker {

    /**
     * The back end would be started with the context; the stand-in needs none.
     */
    public QuantcastTracker(Context context) {
        super("QuantcastTracker");
    }
}
