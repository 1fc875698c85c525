/*
 * Declares the Dagger subcomponent that injects a FollowingThreadListFragment. The nested Builder
 * takes a module built around the fragment, and the built component's injectMembers fills the
 * fragment's fields.
 */
package com.cydanix.discussions.ui.threadlist;

import com.cydanix.commons.di.FragmentComponentBuilder;
import com.cydanix.commons.di.fragment.FragmentComponent;
import com.cydanix.commons.di.fragment.FragmentModule;

import dagger.Subcomponent;

/**
 * This component provides the dependencies used by {@link FollowingThreadListFragment}.
 */
@Subcomponent(modules = FollowingThreadListFragmentComponent.FollowingThreadListFragmentModule.class)
public interface FollowingThreadListFragmentComponent extends FragmentComponent<FollowingThreadListFragment> {

    @dagger.Module
    class FollowingThreadListFragmentModule extends FragmentModule<FollowingThreadListFragment> {

        /**
         * The fragment passed here goes to FragmentModule, so each fragment instance needs its own
         * module, handed to the Builder's module method before build.
         */
        public FollowingThreadListFragmentModule(FollowingThreadListFragment fragment) {
            super(fragment);
        }
    }

    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder<FollowingThreadListFragmentModule, FollowingThreadListFragmentComponent> {
    }
}
