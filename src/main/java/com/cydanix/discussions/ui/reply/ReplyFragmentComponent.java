/*
 * Dagger subcomponent that injects a ReplyFragment: its Builder takes a ReplyFragmentModule
 * wrapping the fragment, and the built component's injectMembers fills the fragment's injected
 * fields.
 */
package com.cydanix.discussions.ui.reply;

import com.cydanix.commons.di.FragmentComponentBuilder;
import com.cydanix.commons.di.fragment.FragmentComponent;
import com.cydanix.commons.di.fragment.FragmentModule;

import dagger.Subcomponent;

/**
 * This component provides the dependencies used by {@link ReplyFragment}.
 */
@Subcomponent(modules = ReplyFragmentComponent.ReplyFragmentModule.class)
public interface ReplyFragmentComponent extends FragmentComponent<ReplyFragment> {

    @dagger.Module
    class ReplyFragmentModule extends FragmentModule<ReplyFragment> {

        /**
         * The module only passes the fragment on to FragmentModule and declares no bindings of its
         * own.
         */
        public ReplyFragmentModule(ReplyFragment fragment) {
            super(fragment);
        }
    }

    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder<ReplyFragmentModule, ReplyFragmentComponent> {
    }
}
