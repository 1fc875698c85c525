package com.cydanix.singlewikia.module;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.cydanix.api.RxUtil;
import com.cydanix.api.model.config.WikiConfigurationResponse;
import com.cydanix.api.request.ConfigurationRequest;
import com.cydanix.singlewikia.config.WikiPreferences;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Fetches the configuration, stores it in WikiPreferences and then sends the local
 * ACTION_CONFIG_REFRESHED broadcast.
 */
public class ConfigUpdater {

    private static final String ACTION_CONFIG_REFRESHED = "ACTION_CONFIG_REFRESHED";

    private static final long CONFIG_MAX_AGE_MILLIS = TimeUnit.DAYS.toMillis(1);

    /**
     * Nothing is sent until subscription. A successful response is stored, and the broadcast sent,
     * before it is emitted; a failed one is only emitted.
     */
    public Observable<WikiConfigurationResponse> fetchConfiguration(Context context, ConfigurationRequest request) {
        final Context applicationContext = context.getApplicationContext();
        return request.callObservable()
                .doOnNext(new Action1<WikiConfigurationResponse>() {
                    @Override
                    public void call(WikiConfigurationResponse configuration) {
                        if (configuration.isSuccess()) {
                            new WikiPreferences(applicationContext).saveConfiguration(configuration);
                            LocalBroadcastManager.getInstance(applicationContext)
                                    .sendBroadcast(new Intent(ACTION_CONFIG_REFRESHED));
                        }
                    }
                });
    }

    /**
     * Fetches only when the stored configuration is more than a day old or was never fetched.
     */
    public void updateConfigInBackgroundIfNecessary(Context context) {
        if (System.currentTimeMillis() - new WikiPreferences(context).getConfigurationTime() > CONFIG_MAX_AGE_MILLIS) {
            fetchInBackground(context, new ConfigurationRequest(context.getPackageName()));
        }
    }

    public void fetchDebugConfig(Context context) {
        fetchInBackground(context, new ConfigurationRequest(context.getPackageName()).debugConfig());
    }

    public void fetchProductionConfig(Context context) {
        fetchInBackground(context, new ConfigurationRequest(context.getPackageName()));
    }

    /**
     * A failed fetch keeps the stored configuration.
     */
    private void fetchInBackground(Context context, ConfigurationRequest request) {
        fetchConfiguration(context, request)
                .compose(RxUtil.<WikiConfigurationResponse>errorToNull())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }
}
