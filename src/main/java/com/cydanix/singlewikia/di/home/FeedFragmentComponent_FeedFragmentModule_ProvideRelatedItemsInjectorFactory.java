/*
 * Supplies RelatedItemsInjector instances through FeedFragmentModule.provideRelatedItemsInjector,
 * which takes no arguments, so the module is the only thing held. Each get() calls the module
 * again and rejects a null result with NullPointerException.
 */
package com.cydanix.singlewikia.di.home;

import com.cydanix.library.ui.homefeed.RelatedItemsInjector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedFragmentComponent_FeedFragmentModule_ProvideRelatedItemsInjectorFactory
        implements Factory<RelatedItemsInjector> {
    private final FeedFragmentComponent.FeedFragmentModule module;

    public FeedFragmentComponent_FeedFragmentModule_ProvideRelatedItemsInjectorFactory(
            FeedFragmentComponent.FeedFragmentModule module) {
        // Checked only with assertions enabled; otherwise a null module fails at the first get().
        assert module != null;
        this.module = module;
    }

    @Override
    public RelatedItemsInjector get() {
        return Preconditions.checkNotNull(
                module.provideRelatedItemsInjector(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RelatedItemsInjector> create(
            FeedFragmentComponent.FeedFragmentModule module) {
        return new FeedFragmentComponent_FeedFragmentModule_ProvideRelatedItemsInjectorFactory(
                module);
    }

    /**
     * Direct call to the module, without the null check applied in get().
     */
    public static RelatedItemsInjector proxyProvideRelatedItemsInjector(
            FeedFragmentComponent.FeedFragmentModule instance) {
        return instance.provideRelatedItemsInjector();
    }
}
