/*
 * Injects the four discussion collaborators of a HomeDiscussionsFragment: its category manager,
 * account manager, action handler and session manager. It keeps one provider for each, received
 * through create or the constructor. On every injectMembers call it passes each provider, not an
 * object, to the matching static method of the parent fragment's injector. What each field ends up
 * holding therefore depends on that method and on the provider's scope.
 */
package com.cydanix.singlewikia.ui.discussions;

import com.cydanix.discussions.action.DiscussionActionHandler;
import com.cydanix.discussions.java.categories.CategoryManager;
import com.cydanix.discussions.session.DiscussionSessionManager;
import com.cydanix.discussions.ui.DiscussionListFragment_MembersInjector;
import com.cydanix.login.WikiaAccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * All four fields are inherited from DiscussionListFragment, so they are set through its injector.
 */
public final class HomeDiscussionsFragment_MembersInjector implements MembersInjector<HomeDiscussionsFragment> {
  private final Provider<CategoryManager> categoryManagerProvider;
  private final Provider<WikiaAccountManager> wikiaAccountManagerProvider;
  private final Provider<DiscussionActionHandler> discussionActionHandlerProvider;
  private final Provider<DiscussionSessionManager> sessionManagerProvider;

  public HomeDiscussionsFragment_MembersInjector(
      Provider<CategoryManager> categoryManagerProvider,
      Provider<WikiaAccountManager> wikiaAccountManagerProvider,
      Provider<DiscussionActionHandler> discussionActionHandlerProvider,
      Provider<DiscussionSessionManager> sessionManagerProvider) {
    // These asserts act only when assertions are enabled; otherwise a null provider is kept and
    // only fails once the parent's inject method uses it.
    assert categoryManagerProvider != null;
    this.categoryManagerProvider = categoryManagerProvider;
    assert wikiaAccountManagerProvider != null;
    this.wikiaAccountManagerProvider = wikiaAccountManagerProvider;
    assert discussionActionHandlerProvider != null;
    this.discussionActionHandlerProvider = discussionActionHandlerProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * The arguments match the constructor in the same order, and each has a distinct provider type,
   * so a swapped pair would not compile.
   */
  public static MembersInjector<HomeDiscussionsFragment> create(
      Provider<CategoryManager> categoryManagerProvider,
      Provider<WikiaAccountManager> wikiaAccountManagerProvider,
      Provider<DiscussionActionHandler> discussionActionHandlerProvider,
      Provider<DiscussionSessionManager> sessionManagerProvider) {
    return new HomeDiscussionsFragment_MembersInjector(
        categoryManagerProvider,
        wikiaAccountManagerProvider,
        discussionActionHandlerProvider,
        sessionManagerProvider);
  }

  @Override
  public void injectMembers(HomeDiscussionsFragment instance) {
    // The instance is checked before any provider is handed on, so a null target never reaches the
    // parent's inject methods.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are handed over as they are; when get() runs is left to each parent inject
    // method, and the four run in this fixed order.
    DiscussionListFragment_MembersInjector.injectCategoryManager(instance, categoryManagerProvider);
    DiscussionListFragment_MembersInjector.injectWikiaAccountManager(instance, wikiaAccountManagerProvider);
    DiscussionListFragment_MembersInjector.injectDiscussionActionHandler(instance, discussionActionHandlerProvider);
    DiscussionListFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider);
  }
}
