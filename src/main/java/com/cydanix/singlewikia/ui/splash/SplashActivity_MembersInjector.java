/*
 * Fills SplashActivity's two injected fields from the providers given at construction.
 * injectMembers rejects a null activity. It then stores the repository Provider itself, so the
 * repository is resolved later through get(), while LaunchCounter is resolved once and stored as
 * an instance. The static inject methods do the same thing for one field at a time.
 */
package com.cydanix.singlewikia.ui.splash;

import com.cydanix.singlewikia.ui.homefeed.CachedFeedRepository;
import com.cydanix.singlewikia.util.LaunchCounter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<CachedFeedRepository> feedRepositoryProvider;
  private final Provider<LaunchCounter> launchCounterProvider;
  /**
   * The asserts only run when assertions are enabled; otherwise null providers are stored as
   * given.
   */
  public SplashActivity_MembersInjector(Provider<CachedFeedRepository> feedRepositoryProvider, Provider<LaunchCounter> launchCounterProvider) {  
    assert feedRepositoryProvider != null;
    this.feedRepositoryProvider = feedRepositoryProvider;
    assert launchCounterProvider != null;
    this.launchCounterProvider = launchCounterProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<CachedFeedRepository> feedRepositoryProvider, Provider<LaunchCounter> launchCounterProvider) {
      return new SplashActivity_MembersInjector(feedRepositoryProvider, launchCounterProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.feedRepository = feedRepositoryProvider;
    instance.launchCounter = launchCounterProvider.get();
  }
  
  public static void injectFeedRepository(SplashActivity instance, Provider<CachedFeedRepository> feedRepositoryProvider) {
    instance.feedRepository = feedRepositoryProvider;
  }
  
  public static void injectLaunchCounter(SplashActivity instance, Provider<LaunchCounter> launchCounterProvider) {
    instance.launchCounter = launchCounterProvider.get();
  }
}
