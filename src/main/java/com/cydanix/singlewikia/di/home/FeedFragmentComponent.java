/*
 * Builds the presenter-scoped object graph for the home feed fragment. FeedFragmentModule is
 * constructed with the fragment and a content id, and its provider methods chain together: the
 * modules helper feeds the module data provider, and application preferences feed the ad strategy.
 * Those, plus the network, video, scheduler and cached-repository bindings from the enclosing
 * graph, feed a single HomeFeedPresenter. Every provider here is @PresenterScope, so within one
 * component instance Dagger hands the same object to every dependent.
 */
package com.cydanix.singlewikia.di.home;

import android.content.Context;

import com.cydanix.api.util.NetworkStateProvider;
import com.cydanix.commons.ads.AdPreferences;
import com.cydanix.commons.di.FragmentComponentBuilder;
import com.cydanix.commons.di.fragment.FragmentComponent;
import com.cydanix.commons.di.fragment.FragmentModule;
import com.cydanix.commons.di.qualifier.ForApplication;
import com.cydanix.commons.di.scope.PresenterScope;
import com.cydanix.commons.scheduler.SchedulerProvider;
import com.cydanix.library.ui.homefeed.AdStrategy;
import com.cydanix.library.ui.homefeed.HomeFeedPresenter;
import com.cydanix.library.ui.homefeed.ModuleDataProvider;
import com.cydanix.library.ui.homefeed.RelatedItemsInjector;
import com.cydanix.library.ui.homefeed.VideoDataProvider;
import com.cydanix.singlewikia.module.ModulesHelper;
import com.cydanix.singlewikia.ui.homefeed.CachedFeedRepository;
import com.cydanix.singlewikia.ui.homefeed.DefaultModuleDataProvider;
import com.cydanix.singlewikia.ui.homefeed.FeedAdStrategy;
import com.cydanix.singlewikia.ui.homefeed.HomeFeedFragment;

import dagger.Provides;
import dagger.Subcomponent;

/**
 * This component provides the dependencies used by {@link HomeFeedFragment}.
 */
@Subcomponent(
    modules = {
        FeedFragmentComponent.FeedFragmentModule.class
    }
)
@PresenterScope
public interface FeedFragmentComponent extends FragmentComponent<HomeFeedFragment> {

    @dagger.Module
    class FeedFragmentModule extends FragmentModule<HomeFeedFragment> {

        /**
         * Content id fixed when the module is constructed and passed only to the presenter's
         * constructor, so one component instance serves one content id.
         */
        private final String contentId;

        public FeedFragmentModule(HomeFeedFragment fragment, String contentId) {
            super(fragment);
            this.contentId = contentId;
        }

        @Provides
        @PresenterScope
        ModulesHelper provideModulesHelper(@ForApplication Context context) {
            return new ModulesHelper(context);
        }

        @Provides
        @PresenterScope
        ModuleDataProvider provideModuleDataProvider(@PresenterScope ModulesHelper modulesHelper) {
            return new DefaultModuleDataProvider(modulesHelper);
        }

        /**
         * Start position and frequency are read from AdPreferences when this binding is first
         * requested. Because the binding is scoped, the resulting strategy is reused for the rest
         * of the component's life.
         */
        @Provides
        @PresenterScope
        AdStrategy provideAdStrategy(@ForApplication Context context) {
            AdPreferences adPreferences = new AdPreferences(context);
            return new FeedAdStrategy(adPreferences.getFeedAdStartPosition(),
                    adPreferences.getFeedAdFrequency());
        }

        @Provides
        @PresenterScope
        RelatedItemsInjector provideRelatedItemsInjector() {
            return new RelatedItemsInjector();
        }

        /**
         * The scheduler provider is split here: its main() and io() schedulers go to the presenter
         * as separate arguments, in that order, ahead of the feed repository.
         */
        @Provides
        @PresenterScope
        HomeFeedPresenter provideHomeFeedPresenter(@PresenterScope ModuleDataProvider moduleDataProvider,
                NetworkStateProvider networkStateProvider,
                VideoDataProvider videoDataProvider,
                @PresenterScope AdStrategy adStrategy,
                SchedulerProvider schedulerProvider,
                CachedFeedRepository feedRepository,
                @PresenterScope RelatedItemsInjector relatedItemsInjector) {
            return new HomeFeedPresenter(contentId, moduleDataProvider, networkStateProvider,
                    videoDataProvider, adStrategy, schedulerProvider.main(), schedulerProvider.io(),
                    feedRepository, relatedItemsInjector);
        }
    }


    // FeedFragmentModule has no no-argument constructor, so Dagger cannot create it. Callers must
    // hand this builder a module built with the fragment and content id before building the
    // component.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder<FeedFragmentModule, FeedFragmentComponent> {
    }
}
