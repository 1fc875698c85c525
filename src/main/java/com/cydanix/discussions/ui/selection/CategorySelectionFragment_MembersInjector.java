/*
 * Sets the presenter field of a CategorySelectionFragment from one provider. Each injectMembers
 * call asks that provider again, so the fragment receives whatever instance the provider hands
 * out.
 */
package com.cydanix.discussions.ui.selection;

import com.cydanix.discussions.java.presenter.CategorySelectionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategorySelectionFragment_MembersInjector
    implements MembersInjector<CategorySelectionFragment> {
  private final Provider<CategorySelectionPresenter> presenterProvider;

  public CategorySelectionFragment_MembersInjector(Provider<CategorySelectionPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CategorySelectionFragment> create(
      Provider<CategorySelectionPresenter> presenterProvider) {
    return new CategorySelectionFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CategorySelectionFragment instance) {
    // A null fragment throws NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is package-private, so this assignment works only from the same package.
    instance.presenter = presenterProvider.get();
  }
}
