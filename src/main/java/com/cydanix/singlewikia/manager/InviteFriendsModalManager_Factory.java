/*
 * Builds a new InviteFriendsModalManager on every get call from the context its provider supplies;
 * create wraps a provider into such a factory.
 */
package com.cydanix.singlewikia.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InviteFriendsModalManager_Factory implements Factory<InviteFriendsModalManager> {
  private final Provider<Context> contextProvider;

  public InviteFriendsModalManager_Factory(Provider<Context> contextProvider) {
    // This is a Java assert, so the null check only runs when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public InviteFriendsModalManager get() {
    return new InviteFriendsModalManager(contextProvider.get());
  }

  public static Factory<InviteFriendsModalManager> create(Provider<Context> contextProvider) {
    return new InviteFriendsModalManager_Factory(contextProvider);
  }
}
