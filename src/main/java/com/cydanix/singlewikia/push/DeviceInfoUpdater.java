package com.cydanix.singlewikia.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.cydanix.api.BaseSubscriber;
import com.cydanix.api.request.DeviceInfoRequest;
import com.cydanix.api.response.BaseResponse;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.tracker.util.DeviceUtil;

import java.util.Locale;

import rx.schedulers.Schedulers;

/**
 * Sends this device's info (device id, app, app version, language, logged-in user) to the push
 * registry of the services, so pushes can target it.
 */
public final class DeviceInfoUpdater {

    private static final String PREFS_NAME = "device_info";
    private static final String KEY_SENT_DEVICE_INFO = "sentDeviceInfo";

    private DeviceInfoUpdater() {
    }

    /**
     * Sends the info only when it differs from the info last sent with success. The request runs
     * on the io scheduler, so this may be called on any thread.
     */
    public static void refreshDeviceInfoIfNecessary(Context context) {
        final Context appContext = context.getApplicationContext();
        final String deviceId = DeviceUtil.getDeviceUuid(appContext);
        final String appId = appContext.getPackageName();
        final String appVersion = getVersionName(appContext);
        final String language = Locale.getDefault().getLanguage();
        final String userId = WikiaAccountManager.get(appContext).getLoggedInUserId();

        final String deviceInfo = deviceId + "|" + appId + "|" + appVersion + "|" + language + "|" + userId;
        final SharedPreferences preferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (deviceInfo.equals(preferences.getString(KEY_SENT_DEVICE_INFO, null))) {
            return;
        }

        new DeviceInfoRequest(deviceId, appId, appVersion, language, userId)
                .callObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.isSuccess()) {
                            preferences.edit().putString(KEY_SENT_DEVICE_INFO, deviceInfo).apply();
                        }
                    }
                });
    }

    private static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
