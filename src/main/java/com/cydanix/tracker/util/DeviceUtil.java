package com.cydanix.tracker.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Device identity for tracking and request headers.
 */
public final class DeviceUtil {

    private static final String PREFS_NAME = "device_util";
    private static final String KEY_DEVICE_UUID = "deviceUuid";

    private DeviceUtil() {
    }

    /**
     * A random UUID made on first use and stored, so it stays the same for this install.
     */
    public static synchronized String getDeviceUuid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = preferences.getString(KEY_DEVICE_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_DEVICE_UUID, uuid).apply();
        }
        return uuid;
    }
}
