/*
 * A Dagger subcomponent that injects a HomeDiscussionsFragment. Its builder takes a module built
 * around the fragment instance. The fragment gets that builder from the application, builds it and
 * calls injectMembers with itself.
 */
package com.cydanix.singlewikia.ui.discussions;

import com.cydanix.commons.di.FragmentComponentBuilder;
import com.cydanix.commons.di.fragment.FragmentComponent;
import com.cydanix.commons.di.fragment.FragmentModule;

import dagger.Subcomponent;

/**
 * Injects {@link HomeDiscussionsFragment} with the app-wide discussion collaborators.
 */
@Subcomponent(
    modules = {
        HomeDiscussionsFragmentComponent.HomeDiscussionsFragmentModule.class
    }
)
public interface HomeDiscussionsFragmentComponent extends FragmentComponent<HomeDiscussionsFragment> {

    @dagger.Module
    class HomeDiscussionsFragmentModule extends FragmentModule<HomeDiscussionsFragment> {

        /**
         * The module only passes the fragment up to FragmentModule and declares nothing of its
         * own.
         */
        public HomeDiscussionsFragmentModule(HomeDiscussionsFragment fragment) {
            super(fragment);
        }
    }

    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder<HomeDiscussionsFragmentModule, HomeDiscussionsFragmentComponent> {
    }
}
