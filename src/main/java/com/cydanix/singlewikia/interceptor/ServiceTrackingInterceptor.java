package com.cydanix.singlewikia.interceptor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.cydanix.api.request.base.BaseRequest;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Names this app and its version in the User-Agent of every request to the services host
 * (production or dev), so the services can track which app calls them. Other hosts are left as
 * they are.
 */
public class ServiceTrackingInterceptor implements Interceptor {

    private static final String USER_AGENT = "User-Agent";

    private final String userAgent;

    public ServiceTrackingInterceptor(Context context) {
        // E.g. "com.example.app/2.7 (Android 15)".
        userAgent = context.getPackageName() + "/" + getVersionName(context) + " (Android " + Build.VERSION.RELEASE + ")";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (isServicesRequest(request)) {
            request = request.newBuilder()
                    .header(USER_AGENT, userAgent)
                    .build();
        }
        return chain.proceed(request);
    }

    private static boolean isServicesRequest(Request request) {
        // The host constants end in "/", e.g. "services.cydanix.com/".
        String host = request.url().host() + "/";
        return host.equals(BaseRequest.SERVICES_HOST) || host.equals(BaseRequest.DEV_SERVICES_HOST);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "unknown";
        }
    }
}
