package com.cydanix.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cydanix.api.model.GeoIp;

/**
 * The user's country as last reported by GeoIp, kept in the default preferences with the time it
 * was saved.
 */
public class CountryPreferences {

    private static final String KEY_COUNTRY_CODE = "geoip_country_code";
    private static final String KEY_SAVE_TIME = "geoip_save_time";
    /**
     * 1 day: 24 × 60 × 60 × 1000 = 86400000.
     */
    private static final long MAX_AGE_MILLISECONDS = 86400000;

    private final SharedPreferences preferences;

    public CountryPreferences(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * False when nothing was saved yet or the saved country is older than a day.
     */
    public boolean hasFreshData() {
        final long saveTime = preferences.getLong(KEY_SAVE_TIME, 0);
        return System.currentTimeMillis() - saveTime < MAX_AGE_MILLISECONDS;
    }

    public void saveGeoIp(GeoIp geoIp) {
        preferences.edit()
                .putString(KEY_COUNTRY_CODE, geoIp.getCountryCode())
                .putLong(KEY_SAVE_TIME, System.currentTimeMillis())
                .apply();
    }

    /**
     * The ISO country code, e.g. "jp", or null before any GeoIp was saved.
     */
    public String getCountryCode() {
        return preferences.getString(KEY_COUNTRY_CODE, null);
    }
}
