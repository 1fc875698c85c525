/*
 * Holds one provider for the presenter and, in injectMembers, gets an instance from it and writes
 * it straight into the fragment's package-visible field; create builds the same object as the
 * constructor. A null fragment throws NullPointerException, while a null provider is caught by the
 * assert only when assertions are enabled.
 */
package com.cydanix.singlewikia.ui.homefeed;

import com.cydanix.library.ui.homefeed.HomeFeedPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets HomeFeedFragment's presenter from the component's cached presenter provider.
 */
public final class HomeFeedFragment_MembersInjector implements MembersInjector<HomeFeedFragment> {
  private final Provider<HomeFeedPresenter> presenterProvider;

  public HomeFeedFragment_MembersInjector(Provider<HomeFeedPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomeFeedFragment> create(Provider<HomeFeedPresenter> presenterProvider) {
    return new HomeFeedFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HomeFeedFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
