/*
 * Fills a ThreadTabFragment's categoryManager and threadsSortTypeStorage fields from two providers
 * stored at construction. The fragment's onCreate uses both fields right after injection, so this
 * must run first.
 */
package com.cydanix.discussions.ui.tab;

import com.cydanix.discussions.helper.ThreadsSortTypeStorage;
import com.cydanix.discussions.java.categories.CategoryManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThreadTabFragment_MembersInjector implements MembersInjector<ThreadTabFragment> {
  private final Provider<CategoryManager> categoryManagerProvider;
  private final Provider<ThreadsSortTypeStorage> threadsSortTypeStorageProvider;

  public ThreadTabFragment_MembersInjector(
      Provider<CategoryManager> categoryManagerProvider,
      Provider<ThreadsSortTypeStorage> threadsSortTypeStorageProvider) {
    // These asserts check the providers only when assertions are enabled at runtime; otherwise
    // nulls are stored as given.
    assert categoryManagerProvider != null;
    this.categoryManagerProvider = categoryManagerProvider;
    assert threadsSortTypeStorageProvider != null;
    this.threadsSortTypeStorageProvider = threadsSortTypeStorageProvider;
  }

  public static MembersInjector<ThreadTabFragment> create(
      Provider<CategoryManager> categoryManagerProvider,
      Provider<ThreadsSortTypeStorage> threadsSortTypeStorageProvider) {
    return new ThreadTabFragment_MembersInjector(categoryManagerProvider, threadsSortTypeStorageProvider);
  }

  @Override
  public void injectMembers(ThreadTabFragment instance) {
    // A null fragment throws NullPointerException before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() on both providers, so two fragments share instances only if those
    // providers return the same ones.
    instance.categoryManager = categoryManagerProvider.get();
    instance.threadsSortTypeStorage = threadsSortTypeStorageProvider.get();
  }
}
