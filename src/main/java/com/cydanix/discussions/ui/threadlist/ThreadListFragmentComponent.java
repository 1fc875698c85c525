/*
 * Declares the Dagger subcomponent that injects a ThreadListFragment. The fragment passes a module
 * wrapping itself to the nested Builder, builds the component and calls injectMembers on itself.
 */
package com.cydanix.discussions.ui.threadlist;

import com.cydanix.commons.di.FragmentComponentBuilder;
import com.cydanix.commons.di.fragment.FragmentComponent;
import com.cydanix.commons.di.fragment.FragmentModule;

import dagger.Subcomponent;

/**
 * This component provides the dependencies used by {@link ThreadListFragment}.
 */
@Subcomponent(modules = ThreadListFragmentComponent.ThreadListFragmentModule.class)
public interface ThreadListFragmentComponent extends FragmentComponent<ThreadListFragment> {

    @dagger.Module
    class ThreadListFragmentModule extends FragmentModule<ThreadListFragment> {

        /**
         * Hands this fragment to FragmentModule, so a module is built per fragment instance.
         */
        public ThreadListFragmentModule(ThreadListFragment fragment) {
            super(fragment);
        }
    }

    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder<ThreadListFragmentModule, ThreadListFragmentComponent> {
    }
}
