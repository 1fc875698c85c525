/*
 * Fills the seven injectable fields of a HomeWikiActivity from Dagger providers. The providers are
 * passed in once, through create or the constructor, and kept for the life of this injector. Each
 * injectMembers call asks every provider again, so whether two activities get the same object
 * depends on how that provider is scoped. The activity's fields are assigned directly, so they
 * must stay visible to this package.
 */
package com.cydanix.singlewikia.ui;

import com.cydanix.commons.scheduler.SchedulerProvider;
import com.cydanix.discussions.helper.ThreadsSortTypeStorage;
import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.discussions.java.categories.CategoryManager;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.manager.InviteFriendsModalManager;
import com.cydanix.singlewikia.util.LaunchCounter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeWikiActivity_MembersInjector implements MembersInjector<HomeWikiActivity> {
  private final Provider<WikiPreferences> wikiPreferencesProvider;
  private final Provider<ThreadsSortTypeStorage> threadsSortTypeStorageProvider;
  private final Provider<CategoryManager> categoryManagerProvider;
  private final Provider<InviteFriendsModalManager> inviteFriendsModalManagerProvider;
  private final Provider<LaunchCounter> launchCounterProvider;
  private final Provider<InviteFriendsBridge> inviteFriendsBridgeProvider;
  /**
   * Despite its name, this provider supplies a SchedulerProvider object, which goes into the
   * activity field of the same name.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  public HomeWikiActivity_MembersInjector(
      Provider<WikiPreferences> wikiPreferencesProvider,
      Provider<ThreadsSortTypeStorage> threadsSortTypeStorageProvider,
      Provider<CategoryManager> categoryManagerProvider,
      Provider<InviteFriendsModalManager> inviteFriendsModalManagerProvider,
      Provider<LaunchCounter> launchCounterProvider,
      Provider<InviteFriendsBridge> inviteFriendsBridgeProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    // These asserts act only when the VM runs with assertions enabled; otherwise a null provider
    // is stored and only shows up as a NullPointerException when injectMembers calls it.
    assert wikiPreferencesProvider != null;
    this.wikiPreferencesProvider = wikiPreferencesProvider;
    assert threadsSortTypeStorageProvider != null;
    this.threadsSortTypeStorageProvider = threadsSortTypeStorageProvider;
    assert categoryManagerProvider != null;
    this.categoryManagerProvider = categoryManagerProvider;
    assert inviteFriendsModalManagerProvider != null;
    this.inviteFriendsModalManagerProvider = inviteFriendsModalManagerProvider;
    assert launchCounterProvider != null;
    this.launchCounterProvider = launchCounterProvider;
    assert inviteFriendsBridgeProvider != null;
    this.inviteFriendsBridgeProvider = inviteFriendsBridgeProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * The arguments match the constructor one to one; each has a different provider type, so a
   * swapped pair would not compile.
   */
  public static MembersInjector<HomeWikiActivity> create(
      Provider<WikiPreferences> wikiPreferencesProvider,
      Provider<ThreadsSortTypeStorage> threadsSortTypeStorageProvider,
      Provider<CategoryManager> categoryManagerProvider,
      Provider<InviteFriendsModalManager> inviteFriendsModalManagerProvider,
      Provider<LaunchCounter> launchCounterProvider,
      Provider<InviteFriendsBridge> inviteFriendsBridgeProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new HomeWikiActivity_MembersInjector(
        wikiPreferencesProvider,
        threadsSortTypeStorageProvider,
        categoryManagerProvider,
        inviteFriendsModalManagerProvider,
        launchCounterProvider,
        inviteFriendsBridgeProvider,
        schedulerProvider);
  }

  @Override
  public void injectMembers(HomeWikiActivity instance) {
    // The instance is checked before any provider is asked, so a null target never triggers
    // provider work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order, one get() per field per call; injecting two
    // activities calls each provider twice.
    instance.wikiPreferences = wikiPreferencesProvider.get();
    instance.threadsSortTypeStorage = threadsSortTypeStorageProvider.get();
    instance.categoryManager = categoryManagerProvider.get();
    instance.inviteFriendsModalManager = inviteFriendsModalManagerProvider.get();
    instance.launchCounter = launchCounterProvider.get();
    instance.inviteFriendsBridge = inviteFriendsBridgeProvider.get();
    instance.schedulerProvider = schedulerProvider.get();
  }
}
