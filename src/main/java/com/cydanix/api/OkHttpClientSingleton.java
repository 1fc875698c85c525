package com.cydanix.api;

import java.io.File;
import java.util.Collection;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The one OkHttp client of the process. init is called at application start; before that get()
 * gives a plain client without cache or interceptors.
 */
public class OkHttpClientSingleton {

    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    private static OkHttpClient client;

    private OkHttpClientSingleton() {
    }

    public static synchronized void init(File cacheDir, Collection<Interceptor> interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(new Cache(new File(cacheDir, "http"), CACHE_SIZE));
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        client = builder.build();
    }

    public static synchronized OkHttpClient get() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
