/*
 * Dagger Factory that builds a new FollowManager on each get, drawing both dependencies from their
 * providers at that moment rather than at construction.
 */
package com.cydanix.discussions.following;

import com.cydanix.discussions.helper.PostStateChangedNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowManager_Factory implements Factory<FollowManager> {
  private final Provider<DiscussionFollowRequester> followRequesterProvider;
  private final Provider<PostStateChangedNotifier> postStateChangedNotifierProvider;

  public FollowManager_Factory(
      Provider<DiscussionFollowRequester> followRequesterProvider,
      Provider<PostStateChangedNotifier> postStateChangedNotifierProvider) {
    // These asserts reject null providers only when Java assertions are enabled.
    assert followRequesterProvider != null;
    this.followRequesterProvider = followRequesterProvider;
    assert postStateChangedNotifierProvider != null;
    this.postStateChangedNotifierProvider = postStateChangedNotifierProvider;
  }

  @Override
  public FollowManager get() {
    return new FollowManager(followRequesterProvider.get(), postStateChangedNotifierProvider.get());
  }

  /**
   * Static entry point with the same effect as the constructor, returned as the Factory type.
   */
  public static Factory<FollowManager> create(
      Provider<DiscussionFollowRequester> followRequesterProvider,
      Provider<PostStateChangedNotifier> postStateChangedNotifierProvider) {
    return new FollowManager_Factory(followRequesterProvider, postStateChangedNotifierProvider);
  }
}
