/*
 * Creates a new ThreadsSortTypeStorage on each get() call, reading the context from the provider
 * each time. It keeps no instance of its own.
 */
package com.cydanix.discussions.helper;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThreadsSortTypeStorage_Factory implements Factory<ThreadsSortTypeStorage> {
  private final Provider<Context> contextProvider;

  public ThreadsSortTypeStorage_Factory(Provider<Context> contextProvider) {
    // Checked only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ThreadsSortTypeStorage get() {
    return new ThreadsSortTypeStorage(contextProvider.get());
  }

  public static Factory<ThreadsSortTypeStorage> create(Provider<Context> contextProvider) {
    return new ThreadsSortTypeStorage_Factory(contextProvider);
  }
}
