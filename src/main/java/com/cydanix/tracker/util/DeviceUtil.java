package com.cydanix.tracker.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * A random UUID made on first use and stored, so it stays the same for this install.
     */
    public static synchronized String getDeviceUuid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("device_util", Context.MODE_PRIVATE);
        String uuid = preferences.getString("deviceUuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("deviceUuid", uuid).apply();
        }
        return uuid;
    }
}
