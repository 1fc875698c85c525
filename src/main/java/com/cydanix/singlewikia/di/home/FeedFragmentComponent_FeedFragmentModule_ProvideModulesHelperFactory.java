/*
 * Satisfies the ModulesHelper binding for the feed fragment. get() resolves a Context from its
 * provider, calls provideModulesHelper on the FeedFragmentModule with it, and returns the helper
 * only if it is not null.
 */
package com.cydanix.singlewikia.di.home;

import android.content.Context;

import com.cydanix.singlewikia.module.ModulesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls provideModulesHelper on every get(). Reuse of the helper depends on how this factory is
 * wrapped.
 */
public final class FeedFragmentComponent_FeedFragmentModule_ProvideModulesHelperFactory
        implements Factory<ModulesHelper> {
    private final FeedFragmentComponent.FeedFragmentModule module;
    /**
     * The context is read through the provider at each get(), not captured at construction.
     */
    private final Provider<Context> contextProvider;

    public FeedFragmentComponent_FeedFragmentModule_ProvideModulesHelperFactory(
            FeedFragmentComponent.FeedFragmentModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public ModulesHelper get() {
        return Preconditions.checkNotNull(
                module.provideModulesHelper(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * create() returns the bare factory, which holds no helper between calls.
     */
    public static Factory<ModulesHelper> create(
            FeedFragmentComponent.FeedFragmentModule module, Provider<Context> contextProvider) {
        return new FeedFragmentComponent_FeedFragmentModule_ProvideModulesHelperFactory(
                module, contextProvider);
    }
}
