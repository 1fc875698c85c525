/*
 * Supplies AdStrategy instances by calling FeedFragmentModule.provideAdStrategy with the context
 * taken from a Context provider. The class keeps no instance of its own, so each get() calls the
 * module again.
 */
package com.cydanix.singlewikia.di.home;

import android.content.Context;

import com.cydanix.library.ui.homefeed.AdStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedFragmentComponent_FeedFragmentModule_ProvideAdStrategyFactory
        implements Factory<AdStrategy> {
    private final FeedFragmentComponent.FeedFragmentModule module;
    private final Provider<Context> contextProvider;

    public FeedFragmentComponent_FeedFragmentModule_ProvideAdStrategyFactory(
            FeedFragmentComponent.FeedFragmentModule module, Provider<Context> contextProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null argument is
        // stored silently and fails later, in get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public AdStrategy get() {
        // A null result from the module throws NullPointerException with this message instead of
        // reaching any dependent.
        return Preconditions.checkNotNull(
                module.provideAdStrategy(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AdStrategy> create(
            FeedFragmentComponent.FeedFragmentModule module, Provider<Context> contextProvider) {
        return new FeedFragmentComponent_FeedFragmentModule_ProvideAdStrategyFactory(
                module, contextProvider);
    }

    /**
     * Calls the module directly with a caller-held context, skipping the null check that get()
     * applies.
     */
    public static AdStrategy proxyProvideAdStrategy(
            FeedFragmentComponent.FeedFragmentModule instance, Context context) {
        return instance.provideAdStrategy(context);
    }
}
