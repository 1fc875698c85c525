/*
 * Static helpers that set the four injected fields of a DiscussionListFragment by calling get() on
 * the matching Provider. They hold no state, so the order of calls does not matter.
 */
package com.cydanix.discussions.ui;

import com.cydanix.discussions.action.DiscussionActionHandler;
import com.cydanix.discussions.java.categories.CategoryManager;
import com.cydanix.discussions.session.DiscussionSessionManager;
import com.cydanix.login.WikiaAccountManager;

import javax.inject.Provider;

/**
 * Injects the members DiscussionListFragment declares; the members injectors of its subclasses call
 * these for the inherited fields.
 */
public final class DiscussionListFragment_MembersInjector {

  /**
   * The private constructor means the class is used only through its static methods.
   */
  private DiscussionListFragment_MembersInjector() {
  }

  public static void injectCategoryManager(
      DiscussionListFragment instance, Provider<CategoryManager> categoryManagerProvider) {
    // The provider is asked once, at injection time, and the value it returns is stored in the
    // field.
    instance.categoryManager = categoryManagerProvider.get();
  }

  public static void injectWikiaAccountManager(
      DiscussionListFragment instance, Provider<WikiaAccountManager> wikiaAccountManagerProvider) {
    instance.wikiaAccountManager = wikiaAccountManagerProvider.get();
  }

  public static void injectDiscussionActionHandler(
      DiscussionListFragment instance, Provider<DiscussionActionHandler> discussionActionHandlerProvider) {
    instance.discussionActionHandler = discussionActionHandlerProvider.get();
  }

  public static void injectSessionManager(
      DiscussionListFragment instance, Provider<DiscussionSessionManager> sessionManagerProvider) {
    instance.sessionManager = sessionManagerProvider.get();
  }
}
