/*
 * Holds one provider per injected field of ProfileActivity and, in injectMembers, gets an instance
 * from each and assigns it straight to the package-visible field; create builds the same object as
 * the constructor. ProfileActivity.onCreateComponent runs this through its component before any of
 * the fields is read.
 */
package com.cydanix.singlewikia.ui.profile;

import com.cydanix.commons.scheduler.SchedulerProvider;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.manager.InviteFriendsModalManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets ProfileActivity's injected fields from the app component's cached providers.
 */
public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  private final Provider<InviteFriendsModalManager> inviteFriendsModalManagerProvider;
  private final Provider<WikiaAccountManager> accountManagerProvider;
  /**
   * Holds a Provider of SchedulerProvider; its get yields the SchedulerProvider the activity uses
   * for its io and main schedulers.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  public ProfileActivity_MembersInjector(Provider<InviteFriendsModalManager> inviteFriendsModalManagerProvider,
      Provider<WikiaAccountManager> accountManagerProvider, Provider<SchedulerProvider> schedulerProvider) {
    // Asserts run only with assertions enabled, so a null provider may otherwise fail only later,
    // when get is called on it.
    assert inviteFriendsModalManagerProvider != null;
    this.inviteFriendsModalManagerProvider = inviteFriendsModalManagerProvider;
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
  }

  public static MembersInjector<ProfileActivity> create(Provider<InviteFriendsModalManager> inviteFriendsModalManagerProvider,
      Provider<WikiaAccountManager> accountManagerProvider, Provider<SchedulerProvider> schedulerProvider) {
    return new ProfileActivity_MembersInjector(inviteFriendsModalManagerProvider, accountManagerProvider, schedulerProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    if (instance == null) {
      // Thrown before any field is assigned, so a null activity leaves nothing half-injected.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets its own get call, and the three assignments are independent of one another.
    instance.inviteFriendsModalManager = inviteFriendsModalManagerProvider.get();
    instance.accountManager = accountManagerProvider.get();
    instance.schedulerProvider = schedulerProvider.get();
  }
}
