/*
 * Fills the injected fields of a ReplyFragment from two providers stored at construction, whether
 * through create or the constructor. Each injectMembers call asks both providers for a value and
 * assigns categoryManager, then sessionManager.
 */
package com.cydanix.discussions.ui.reply;

import com.cydanix.discussions.java.categories.CategoryManager;
import com.cydanix.discussions.session.DiscussionSessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReplyFragment_MembersInjector implements MembersInjector<ReplyFragment> {
  private final Provider<CategoryManager> categoryManagerProvider;
  private final Provider<DiscussionSessionManager> sessionManagerProvider;

  public ReplyFragment_MembersInjector(
      Provider<CategoryManager> categoryManagerProvider,
      Provider<DiscussionSessionManager> sessionManagerProvider) {
    // These asserts check the providers only when assertions are enabled at runtime; otherwise the
    // references are stored as given.
    assert categoryManagerProvider != null;
    this.categoryManagerProvider = categoryManagerProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<ReplyFragment> create(
      Provider<CategoryManager> categoryManagerProvider,
      Provider<DiscussionSessionManager> sessionManagerProvider) {
    return new ReplyFragment_MembersInjector(categoryManagerProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(ReplyFragment instance) {
    // A null fragment throws here, before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection, so whether two fragments share a manager depends on what the
    // provider returns.
    instance.categoryManager = categoryManagerProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
  }
}
