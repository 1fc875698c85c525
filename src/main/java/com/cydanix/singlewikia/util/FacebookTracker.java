/*
 * Forwards each tracked event to the Facebook app-events logger, with every param copied into a
 * Bundle as a string value, and sets or clears the user id that the logger attaches to events.
 */
package com.cydanix.singlewikia.util;

import android.os.Bundle;

import com.cydanix.tracker.Tracker;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Logs the events as Facebook app events, with their params as string values. Create it only
 * after FacebookSdk.sdkInitialize.
 */
public class FacebookTracker implements Tracker {

    /**
     * One logger per tracker instance, built from the SDK's application context and reused for
     * every event.
     */
    private final AppEventsLogger logger = AppEventsLogger.newLogger(FacebookSdk.getApplicationContext());

    @Override
    public void onEvent(String event, Map<String, String> params) {
        Bundle parameters = new Bundle();
        // An empty map gives an empty Bundle, so an event without parameters is still logged under
        // its name.
        for (Map.Entry<String, String> param : params.entrySet()) {
            parameters.putString(param.getKey(), param.getValue());
        }
        logger.logEvent(event, parameters);
    }

    @Override
    public void setUserId(@Nullable String userId) {
        if (userId == null) {
            // A null id clears the id set earlier, so later events carry no user.
            AppEventsLogger.clearUserID();
        } else {
            AppEventsLogger.setUserID(userId);
        }
    }
}
