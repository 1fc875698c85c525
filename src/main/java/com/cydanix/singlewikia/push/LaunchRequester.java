package com.cydanix.singlewikia.push;

import android.content.Context;

import com.cydanix.api.BaseSubscriber;
import com.cydanix.api.request.AppLaunchRequest;
import com.cydanix.api.response.BaseResponse;
import com.cydanix.tracker.util.DeviceUtil;

import rx.schedulers.Schedulers;

/**
 * Reports app launches to the notification stats of the services.
 */
public final class LaunchRequester {

    private static LaunchRequester instance;

    private final Context context;
    private boolean launchRequested;

    private LaunchRequester(Context context) {
        this.context = context;
    }

    public static synchronized LaunchRequester get(Context context) {
        if (instance == null) {
            instance = new LaunchRequester(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Sends one launch per process on the io scheduler: later calls do nothing, unless the request
     * failed, in which case the next call sends it again.
     */
    public synchronized void requestAppLaunch() {
        if (launchRequested) {
            return;
        }
        launchRequested = true;

        new AppLaunchRequest(DeviceUtil.getDeviceUuid(context), context.getPackageName())
                .callObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (!response.isSuccess()) {
                            onLaunchRequestFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onLaunchRequestFailed();
                    }
                });
    }

    private synchronized void onLaunchRequestFailed() {
        launchRequested = false;
    }
}
