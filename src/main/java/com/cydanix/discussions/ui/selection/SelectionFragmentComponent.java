/*
 * Dagger subcomponent, marked PresenterScope, that injects a CategorySelectionFragment. Its module
 * keeps the site id given at construction and builds that site's CategorySelectionPresenter from
 * the CategoryManager in the graph.
 */
package com.cydanix.discussions.ui.selection;

import com.cydanix.commons.di.FragmentComponentBuilder;
import com.cydanix.commons.di.fragment.FragmentComponent;
import com.cydanix.commons.di.fragment.FragmentModule;
import com.cydanix.commons.di.scope.PresenterScope;
import com.cydanix.discussions.java.categories.CategoryManager;
import com.cydanix.discussions.java.presenter.CategorySelectionPresenter;

import dagger.Provides;
import dagger.Subcomponent;

/**
 * This component provides the dependencies used by {@link CategorySelectionFragment}.
 */
@Subcomponent(modules = SelectionFragmentComponent.SelectionFragmentModule.class)
@PresenterScope
public interface SelectionFragmentComponent extends FragmentComponent<CategorySelectionFragment> {

    // Carries the site whose categories are selected.
    @dagger.Module
    class SelectionFragmentModule extends FragmentModule<CategorySelectionFragment> {

        /**
         * Fixed when the module is built, and passed to every presenter this module creates.
         */
        private final String siteId;

        public SelectionFragmentModule(CategorySelectionFragment fragment, String siteId) {
            super(fragment);
            this.siteId = siteId;
        }

        /**
         * With PresenterScope on both the component and this method, one component instance hands
         * out a single presenter; each onCreate of the fragment builds a new component.
         */
        @Provides
        @PresenterScope
        CategorySelectionPresenter provideSelectionPresenter(CategoryManager categoryManager) {
            return new CategorySelectionPresenter(siteId, categoryManager);
        }
    }

    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder<SelectionFragmentModule, SelectionFragmentComponent> {
    }
}
