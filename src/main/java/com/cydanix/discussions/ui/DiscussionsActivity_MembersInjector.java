/*
 * Fills the two @Inject fields of DiscussionsActivity from the Provider objects it was built with,
 * calling get() on each provider once per injection. The static helpers set one field at a time
 * from a provider passed in.
 */
package com.cydanix.discussions.ui;

import com.cydanix.commons.scheduler.SchedulerProvider;
import com.cydanix.discussions.invitefriends.InviteFriendsBridge;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscussionsActivity_MembersInjector implements MembersInjector<DiscussionsActivity> {
  private final Provider<InviteFriendsBridge> inviteFriendsBridgeProvider;
  private final Provider<SchedulerProvider> schedulerProvider;

  public DiscussionsActivity_MembersInjector(Provider<InviteFriendsBridge> inviteFriendsBridgeProvider, Provider<SchedulerProvider> schedulerProvider) {  
    // These asserts only run when assertions are enabled; otherwise null providers are stored
    // without any check.
    assert inviteFriendsBridgeProvider != null;
    this.inviteFriendsBridgeProvider = inviteFriendsBridgeProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
  }

  public static MembersInjector<DiscussionsActivity> create(Provider<InviteFriendsBridge> inviteFriendsBridgeProvider, Provider<SchedulerProvider> schedulerProvider) {  
      return new DiscussionsActivity_MembersInjector(inviteFriendsBridgeProvider, schedulerProvider);
  }

  @Override
  public void injectMembers(DiscussionsActivity instance) {
    // A null target is rejected with a NullPointerException before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.inviteFriendsBridge = inviteFriendsBridgeProvider.get();
    instance.schedulerProvider = schedulerProvider.get();
  }

  /**
   * These helpers use the provider passed in, not the ones held by the injector.
   */
  public static void injectInviteFriendsBridge(DiscussionsActivity instance, Provider<InviteFriendsBridge> inviteFriendsBridgeProvider) {
    instance.inviteFriendsBridge = inviteFriendsBridgeProvider.get();
  }

  public static void injectSchedulerProvider(DiscussionsActivity instance, Provider<SchedulerProvider> schedulerProvider) {
    instance.schedulerProvider = schedulerProvider.get();
  }
}
