/*
 * Fills the injected fields of a ThreadListFragment from five providers given to the constructor
 * or to the static create factory. injectMembers passes four of them to
 * DiscussionListFragment_MembersInjector, which sets the fields ThreadListFragment inherits. It
 * then assigns the fifth, the tooltip preferences, straight into the fragment's own field.
 */
package com.cydanix.discussions.ui.threadlist;

import com.cydanix.discussions.action.DiscussionActionHandler;
import com.cydanix.discussions.following.FollowingTooltipPreferences;
import com.cydanix.discussions.java.categories.CategoryManager;
import com.cydanix.discussions.session.DiscussionSessionManager;
import com.cydanix.discussions.ui.DiscussionListFragment_MembersInjector;
import com.cydanix.login.WikiaAccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThreadListFragment_MembersInjector implements MembersInjector<ThreadListFragment> {
  private final Provider<CategoryManager> categoryManagerProvider;
  private final Provider<WikiaAccountManager> wikiaAccountManagerProvider;
  private final Provider<DiscussionActionHandler> discussionActionHandlerProvider;
  private final Provider<DiscussionSessionManager> sessionManagerProvider;
  /**
   * The extra provider compared with the following-list injector; it serves only
   * ThreadListFragment's own field.
   */
  private final Provider<FollowingTooltipPreferences> followingTooltipPreferencesProvider;

  public ThreadListFragment_MembersInjector(
      Provider<CategoryManager> categoryManagerProvider,
      Provider<WikiaAccountManager> wikiaAccountManagerProvider,
      Provider<DiscussionActionHandler> discussionActionHandlerProvider,
      Provider<DiscussionSessionManager> sessionManagerProvider,
      Provider<FollowingTooltipPreferences> followingTooltipPreferencesProvider) {
    // Active only with Java assertions enabled; otherwise null providers are kept as given.
    assert categoryManagerProvider != null;
    this.categoryManagerProvider = categoryManagerProvider;
    assert wikiaAccountManagerProvider != null;
    this.wikiaAccountManagerProvider = wikiaAccountManagerProvider;
    assert discussionActionHandlerProvider != null;
    this.discussionActionHandlerProvider = discussionActionHandlerProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert followingTooltipPreferencesProvider != null;
    this.followingTooltipPreferencesProvider = followingTooltipPreferencesProvider;
  }

  public static MembersInjector<ThreadListFragment> create(
      Provider<CategoryManager> categoryManagerProvider,
      Provider<WikiaAccountManager> wikiaAccountManagerProvider,
      Provider<DiscussionActionHandler> discussionActionHandlerProvider,
      Provider<DiscussionSessionManager> sessionManagerProvider,
      Provider<FollowingTooltipPreferences> followingTooltipPreferencesProvider) {
    return new ThreadListFragment_MembersInjector(
        categoryManagerProvider,
        wikiaAccountManagerProvider,
        discussionActionHandlerProvider,
        sessionManagerProvider,
        followingTooltipPreferencesProvider);
  }

  @Override
  public void injectMembers(ThreadListFragment instance) {
    // A null fragment throws before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited fields are set first, in the same order as the constructor parameters.
    DiscussionListFragment_MembersInjector.injectCategoryManager(instance, categoryManagerProvider);
    DiscussionListFragment_MembersInjector.injectWikiaAccountManager(instance, wikiaAccountManagerProvider);
    DiscussionListFragment_MembersInjector.injectDiscussionActionHandler(instance, discussionActionHandlerProvider);
    DiscussionListFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider);
    // ThreadListFragment declares this field with package access and this class sits in the same
    // package, so it assigns the field directly with a fresh get instead of going through a static
    // helper.
    instance.followingTooltipPreferences = followingTooltipPreferencesProvider.get();
  }
}
