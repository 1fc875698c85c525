/*
 * Makes Glide fetch GlideUrl images through an OkHttp client derived from the shared singleton.
 * Its application interceptors are replaced by one VignetteInterceptor built from the package
 * name. applyOptions keeps Glide's default options.
 */
package com.cydanix.singlewikia.app;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.cydanix.api.OkHttpClientSingleton;
import com.cydanix.singlewikia.interceptor.VignetteInterceptor;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class GlideSetup implements GlideModule {

  private static final String LOGGER_NAME = "wikia-image";

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
  }

  @Override
  public void registerComponents(Context context, Glide glide) {
    OkHttpClient.Builder builder = OkHttpClientSingleton.get().newBuilder();
    // Removes the application interceptors copied from the singleton, so only the vignette
    // interceptor runs. The singleton client itself is unchanged.
    builder.interceptors().clear();
    builder.addInterceptor(new VignetteInterceptor(context.getPackageName()));

    OkHttpUrlLoader.Factory factory = new OkHttpUrlLoader.Factory(builder.build());
    glide.register(GlideUrl.class, InputStream.class, factory);
  }
}
