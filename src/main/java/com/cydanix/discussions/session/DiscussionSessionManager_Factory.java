/*
 * Creates the DiscussionSessionManager with the two providers themselves rather than their values.
 * The manager can then take a fresh component builder for each session it starts, and read the
 * default site id only when a caller passes no site.
 */
package com.cydanix.discussions.session;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscussionSessionManager_Factory implements Factory<DiscussionSessionManager> {
  private final Provider<DiscussionSessionComponent.Builder> sessionComponentBuilderProvider;
  private final Provider<String> siteIdProvider;

  public DiscussionSessionManager_Factory(
      Provider<DiscussionSessionComponent.Builder> sessionComponentBuilderProvider,
      Provider<String> siteIdProvider) {
    assert sessionComponentBuilderProvider != null;
    this.sessionComponentBuilderProvider = sessionComponentBuilderProvider;
    assert siteIdProvider != null;
    this.siteIdProvider = siteIdProvider;
  }

  @Override
  public DiscussionSessionManager get() {
    // Providers are passed unresolved; nothing is built until the manager starts a session.
    return new DiscussionSessionManager(sessionComponentBuilderProvider, siteIdProvider);
  }

  public static Factory<DiscussionSessionManager> create(
      Provider<DiscussionSessionComponent.Builder> sessionComponentBuilderProvider,
      Provider<String> siteIdProvider) {
    return new DiscussionSessionManager_Factory(sessionComponentBuilderProvider, siteIdProvider);
  }
}
