/*
 * Dagger subcomponent that injects a DiscussionsActivity: its Builder takes a
 * DiscussionsActivityModule built around the activity, and the resulting component fills the
 * activity's injected members.
 */
package com.cydanix.discussions.ui.threadlist;

import com.cydanix.commons.di.ActivityComponentBuilder;
import com.cydanix.commons.di.activity.ActivityComponent;
import com.cydanix.commons.di.activity.ActivityModule;
import com.cydanix.discussions.ui.DiscussionsActivity;

import dagger.Subcomponent;

/**
 * This component provides the dependencies used by {@link DiscussionsActivity}.
 */
@Subcomponent(modules = DiscussionsActivityComponent.DiscussionsActivityModule.class)
public interface DiscussionsActivityComponent extends ActivityComponent<DiscussionsActivity> {

    @dagger.Module
    class DiscussionsActivityModule extends ActivityModule<DiscussionsActivity> {

        /**
         * Passes the activity to ActivityModule and declares no bindings of its own.
         */
        public DiscussionsActivityModule(DiscussionsActivity activity) {
            super(activity);
        }
    }

    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder<DiscussionsActivityModule, DiscussionsActivityComponent> {
    }
}
