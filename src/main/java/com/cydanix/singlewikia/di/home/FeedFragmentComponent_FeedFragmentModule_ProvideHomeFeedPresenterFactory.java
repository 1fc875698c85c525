/*
 * Supplies HomeFeedPresenter instances by resolving seven dependency providers and passing their
 * values to FeedFragmentModule.provideHomeFeedPresenter. It holds the module plus one Provider per
 * argument, and nothing is resolved at construction. Each get() therefore pulls values from every
 * provider and calls the module again. create() is a static shortcut for the constructor, and
 * proxyProvideHomeFeedPresenter takes already-resolved values instead of providers.
 */
package com.cydanix.singlewikia.di.home;

import com.cydanix.api.util.NetworkStateProvider;
import com.cydanix.commons.scheduler.SchedulerProvider;
import com.cydanix.library.ui.homefeed.AdStrategy;
import com.cydanix.library.ui.homefeed.HomeFeedPresenter;
import com.cydanix.library.ui.homefeed.ModuleDataProvider;
import com.cydanix.library.ui.homefeed.RelatedItemsInjector;
import com.cydanix.library.ui.homefeed.VideoDataProvider;
import com.cydanix.singlewikia.ui.homefeed.CachedFeedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedFragmentComponent_FeedFragmentModule_ProvideHomeFeedPresenterFactory
        implements Factory<HomeFeedPresenter> {
    private final FeedFragmentComponent.FeedFragmentModule module;
    private final Provider<ModuleDataProvider> moduleDataProvider;
    private final Provider<NetworkStateProvider> networkStateProvider;
    private final Provider<VideoDataProvider> videoDataProvider;
    private final Provider<AdStrategy> adStrategyProvider;
    /**
     * This holds a Provider of the SchedulerProvider itself. get() resolves it, and the module
     * then takes both its main and io schedulers from that one object.
     */
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CachedFeedRepository> feedRepositoryProvider;
    private final Provider<RelatedItemsInjector> relatedItemsInjectorProvider;

    public FeedFragmentComponent_FeedFragmentModule_ProvideHomeFeedPresenterFactory(
            FeedFragmentComponent.FeedFragmentModule module,
            Provider<ModuleDataProvider> moduleDataProvider,
            Provider<NetworkStateProvider> networkStateProvider,
            Provider<VideoDataProvider> videoDataProvider,
            Provider<AdStrategy> adStrategyProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<CachedFeedRepository> feedRepositoryProvider,
            Provider<RelatedItemsInjector> relatedItemsInjectorProvider) {
        // Each assert guards one argument, but only when the JVM runs with assertions enabled.
        // Otherwise a null provider is stored and surfaces as a NullPointerException at the first
        // get().
        assert module != null;
        this.module = module;
        assert moduleDataProvider != null;
        this.moduleDataProvider = moduleDataProvider;
        assert networkStateProvider != null;
        this.networkStateProvider = networkStateProvider;
        assert videoDataProvider != null;
        this.videoDataProvider = videoDataProvider;
        assert adStrategyProvider != null;
        this.adStrategyProvider = adStrategyProvider;
        assert schedulerProvider != null;
        this.schedulerProvider = schedulerProvider;
        assert feedRepositoryProvider != null;
        this.feedRepositoryProvider = feedRepositoryProvider;
        assert relatedItemsInjectorProvider != null;
        this.relatedItemsInjectorProvider = relatedItemsInjectorProvider;
    }

    @Override
    public HomeFeedPresenter get() {
        // Arguments are resolved left to right in the module method's parameter order, and a
        // provider that throws aborts the call before any presenter is built. A null presenter
        // from the module is rejected with NullPointerException carrying the message below.
        return Preconditions.checkNotNull(
                module.provideHomeFeedPresenter(moduleDataProvider.get(),
                        networkStateProvider.get(),
                        videoDataProvider.get(), adStrategyProvider.get(),
                        schedulerProvider.get(), feedRepositoryProvider.get(),
                        relatedItemsInjectorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static equivalent of the constructor, returned typed as Factory so callers depend only on
     * that interface.
     */
    public static Factory<HomeFeedPresenter> create(
            FeedFragmentComponent.FeedFragmentModule module,
            Provider<ModuleDataProvider> moduleDataProvider,
            Provider<NetworkStateProvider> networkStateProvider,
            Provider<VideoDataProvider> videoDataProvider,
            Provider<AdStrategy> adStrategyProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<CachedFeedRepository> feedRepositoryProvider,
            Provider<RelatedItemsInjector> relatedItemsInjectorProvider) {
        return new FeedFragmentComponent_FeedFragmentModule_ProvideHomeFeedPresenterFactory(module,
                moduleDataProvider, networkStateProvider, videoDataProvider,
                adStrategyProvider, schedulerProvider, feedRepositoryProvider,
                relatedItemsInjectorProvider);
    }

    /**
     * Calls the module method with values the caller already holds. It resolves no providers and
     * skips the null check that get() applies.
     */
    public static HomeFeedPresenter proxyProvideHomeFeedPresenter(
            FeedFragmentComponent.FeedFragmentModule instance,
            ModuleDataProvider moduleDataProvider,
            NetworkStateProvider networkStateProvider,
            VideoDataProvider videoDataProvider,
            AdStrategy adStrategy,
            SchedulerProvider schedulerProvider,
            CachedFeedRepository feedRepository,
            RelatedItemsInjector relatedItemsInjector) {
        return instance.provideHomeFeedPresenter(moduleDataProvider, networkStateProvider,
                videoDataProvider, adStrategy, schedulerProvider, feedRepository,
                relatedItemsInjector);
    }
}
