/*
 * Dagger subcomponent that injects a ThreadTabFragment: the fragment gets the Builder from the
 * application context, passes in a ThreadTabFragmentModule wrapping itself, and calls
 * injectMembers on the result.
 */
package com.cydanix.discussions.ui.tab;

import com.cydanix.commons.di.FragmentComponentBuilder;
import com.cydanix.commons.di.fragment.FragmentComponent;
import com.cydanix.commons.di.fragment.FragmentModule;

import dagger.Subcomponent;

/**
 * This component provides the dependencies used by {@link ThreadTabFragment}.
 */
@Subcomponent(modules = ThreadTabFragmentComponent.ThreadTabFragmentModule.class)
public interface ThreadTabFragmentComponent extends FragmentComponent<ThreadTabFragment> {

    @dagger.Module
    class ThreadTabFragmentModule extends FragmentModule<ThreadTabFragment> {

        /**
         * Adds no bindings; it only hands the fragment to FragmentModule.
         */
        public ThreadTabFragmentModule(ThreadTabFragment fragment) {
            super(fragment);
        }
    }

    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder<ThreadTabFragmentModule, ThreadTabFragmentComponent> {
    }
}
