/*
 * Dagger subcomponent that injects a PostListFragment. onCreateComponent obtains its Builder from
 * the application, passes in a PostListFragmentModule wrapping the fragment, builds the component
 * and calls injectMembers.
 */
package com.cydanix.discussions.ui.postlist;

import com.cydanix.commons.di.FragmentComponentBuilder;
import com.cydanix.commons.di.fragment.FragmentComponent;
import com.cydanix.commons.di.fragment.FragmentModule;

import dagger.Subcomponent;

/**
 * This component provides the dependencies used by {@link PostListFragment}.
 */
@Subcomponent(modules = PostListFragmentComponent.PostListFragmentModule.class)
public interface PostListFragmentComponent extends FragmentComponent<PostListFragment> {

    @dagger.Module
    class PostListFragmentModule extends FragmentModule<PostListFragment> {

        /**
         * The fragment instance is handed to the FragmentModule base.
         */
        public PostListFragmentModule(PostListFragment fragment) {
            super(fragment);
        }
    }

    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder<PostListFragmentModule, PostListFragmentComponent> {
    }
}
