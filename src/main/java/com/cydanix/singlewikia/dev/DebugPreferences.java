package com.cydanix.singlewikia.dev;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Developer settings, kept in the default preferences, so clearing those resets them.
 */
class DebugPreferences {

	private static final String KEY_SERVICE_PRODUCTION_MODE = "debugServiceProductionMode";

	private final SharedPreferences preferences;

	DebugPreferences(Context context) {
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Production services are used until the developer switches them off.
	 */
	boolean isServiceInProductionMode() {
		return preferences.getBoolean(KEY_SERVICE_PRODUCTION_MODE, true);
	}

	void setServiceProductionMode(boolean isProductionMode) {
		preferences.edit().putBoolean(KEY_SERVICE_PRODUCTION_MODE, isProductionMode).apply();
	}
}
