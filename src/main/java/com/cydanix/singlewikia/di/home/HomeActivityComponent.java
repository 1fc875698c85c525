/*
 * Subcomponent for HomeWikiActivity: its Builder takes a HomeActivityModule built around the
 * activity and yields the component, under the shared ActivityComponent and
 * ActivityComponentBuilder types.
 */
package com.cydanix.singlewikia.di.home;

import com.cydanix.commons.di.ActivityComponentBuilder;
import com.cydanix.commons.di.activity.ActivityComponent;
import com.cydanix.commons.di.activity.ActivityModule;
import com.cydanix.singlewikia.ui.HomeWikiActivity;

import dagger.Subcomponent;

/**
 * Injects {@link HomeWikiActivity}. Everything it receives comes from the app component.
 */
@Subcomponent(
    modules = {
        HomeActivityComponent.HomeActivityModule.class
    }
)
public interface HomeActivityComponent extends ActivityComponent<HomeWikiActivity> {

    @dagger.Module
    class HomeActivityModule extends ActivityModule<HomeWikiActivity> {

        /**
         * The activity is passed to ActivityModule, and a builder needs this module before it can
         * build the component.
         */
        public HomeActivityModule(HomeWikiActivity activity) {
            super(activity);
        }
    }

    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder<HomeActivityModule, HomeActivityComponent> {
    }
}
