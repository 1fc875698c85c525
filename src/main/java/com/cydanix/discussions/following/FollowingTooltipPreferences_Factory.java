/*
 * Builds a new FollowingTooltipPreferences on each get() call, using the context the provider
 * returns at that moment. No instance is kept here, so whoever holds this factory decides any
 * sharing.
 */
package com.cydanix.discussions.following;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowingTooltipPreferences_Factory implements Factory<FollowingTooltipPreferences> {
  private final Provider<Context> contextProvider;

  public FollowingTooltipPreferences_Factory(Provider<Context> contextProvider) {
    // This check runs only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public FollowingTooltipPreferences get() {
    return new FollowingTooltipPreferences(contextProvider.get());
  }

  public static Factory<FollowingTooltipPreferences> create(Provider<Context> contextProvider) {
    return new FollowingTooltipPreferences_Factory(contextProvider);
  }
}
