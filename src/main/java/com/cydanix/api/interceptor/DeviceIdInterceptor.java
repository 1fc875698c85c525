/*
 * Adds a device-id header to every outgoing OkHttp request, using the single value given to the
 * constructor, before the chain proceeds.
 */
package com.cydanix.api.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DeviceIdInterceptor implements Interceptor {

    private static final String X_WIKIA_DEVICE_ID = "X-Wikia-WikiaAppsID";
    private final String deviceId;

    public DeviceIdInterceptor(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // addHeader appends rather than replaces, so a header of the same name already on the
        // request is kept alongside this one.
        Request request = originalRequest.newBuilder()
                .addHeader(X_WIKIA_DEVICE_ID, deviceId)
                .build();

        return chain.proceed(request);
    }
}
