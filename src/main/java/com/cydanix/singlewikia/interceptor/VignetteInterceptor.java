package com.cydanix.singlewikia.interceptor;

import com.cydanix.api.vignette.Vignette;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Image requests to the vignette image service name this app as their referrer, in Android's
 * "android-app://package" form. Other image requests pass unchanged.
 */
public class VignetteInterceptor implements Interceptor {

    private static final String REFERER = "Referer";
    private static final String ANDROID_APP_SCHEME = "android-app://";

    private final String referer;

    public VignetteInterceptor(String packageName) {
        referer = ANDROID_APP_SCHEME + packageName;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (Vignette.isVignette(request.url().toString())) {
            request = request.newBuilder()
                    .header(REFERER, referer)
                    .build();
        }
        return chain.proceed(request);
    }
}
