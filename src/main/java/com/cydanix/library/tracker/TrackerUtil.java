package com.cydanix.library.tracker;

import com.google.common.collect.ImmutableMap;
import com.cydanix.tracker.EventTracker;

import java.util.Map;

/**
 * Static facade that turns app, login and invite actions into named events for EventTracker.
 * Map values must be non-null, since ImmutableMap.of rejects null.
 */
public final class TrackerUtil {

    // Field names
    private static final String TYPE = "type";
    private static final String LABEL = "label";
    private static final String CONTEXT = "context";
    private static final String DOMAIN = "domain";

    private TrackerUtil() {
    }

    public static void onEvent(String event, Map<String, String> params) {
        EventTracker.get().onEvent(event, params);
    }

    public static void onEvent(String event) {
        EventTracker.get().onEvent(event);
    }

    public static void appLaunch(String domain) {
        onEvent("AppLaunch", ImmutableMap.of(DOMAIN, domain));
    }

    public static void registerFacebook() {
        onEvent("RegisterFacebook");
    }

    public static void registerFacebookSuccess() {
        onEvent("RegisterFacebookSuccess");
    }

    /**
     * @param type how the user registered, e.g. "facebook"
     */
    public static void registrationSuccess(String type) {
        onEvent("RegistrationSuccess", ImmutableMap.of(TYPE, type));
    }

    public static void inviteTapped(String appName) {
        onEvent("InviteTapped", ImmutableMap.of(LABEL, appName));
    }

    public static void inviteDialogOpened(String context) {
        onEvent("InviteDialogOpened", ImmutableMap.of(CONTEXT, context));
    }

    public static void inviteDialogClosed() {
        onEvent("InviteDialogClosed");
    }
}
