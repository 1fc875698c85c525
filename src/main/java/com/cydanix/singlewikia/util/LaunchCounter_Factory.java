package com.cydanix.singlewikia.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new LaunchCounter from the provided context; DaggerAppComponent wraps this
 * factory in DoubleCheck, so the app holds one.
 */
public final class LaunchCounter_Factory implements Factory<LaunchCounter> {
  private final Provider<Context> contextProvider;

  public LaunchCounter_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LaunchCounter get() {
    return new LaunchCounter(contextProvider.get());
  }

  public static Factory<LaunchCounter> create(Provider<Context> contextProvider) {
    return new LaunchCounter_Factory(contextProvider);
  }
}
