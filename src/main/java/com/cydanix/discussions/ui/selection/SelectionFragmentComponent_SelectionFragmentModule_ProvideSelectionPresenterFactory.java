/*
 * Factory for the presenter binding of SelectionFragmentModule. It holds the module and a
 * CategoryManager provider; each get() asks the provider for a manager, passes it to
 * provideSelectionPresenter and rejects a null result.
 */
package com.cydanix.discussions.ui.selection;

import com.cydanix.discussions.java.categories.CategoryManager;
import com.cydanix.discussions.java.presenter.CategorySelectionPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SelectionFragmentComponent_SelectionFragmentModule_ProvideSelectionPresenterFactory
    implements Factory<CategorySelectionPresenter> {
  private final SelectionFragmentComponent.SelectionFragmentModule module;
  private final Provider<CategoryManager> categoryManagerProvider;

  public SelectionFragmentComponent_SelectionFragmentModule_ProvideSelectionPresenterFactory(
      SelectionFragmentComponent.SelectionFragmentModule module,
      Provider<CategoryManager> categoryManagerProvider) {
    assert module != null;
    this.module = module;
    assert categoryManagerProvider != null;
    this.categoryManagerProvider = categoryManagerProvider;
  }

  @Override
  public CategorySelectionPresenter get() {
    // Nothing is cached here: every get() builds a new presenter through the module. A null result
    // raises an error with the message shown instead of being returned.
    return Preconditions.checkNotNull(
        module.provideSelectionPresenter(categoryManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the same two references as the constructor, which it simply calls.
   */
  public static Factory<CategorySelectionPresenter> create(
      SelectionFragmentComponent.SelectionFragmentModule module,
      Provider<CategoryManager> categoryManagerProvider) {
    return new SelectionFragmentComponent_SelectionFragmentModule_ProvideSelectionPresenterFactory(
        module, categoryManagerProvider);
  }
}
