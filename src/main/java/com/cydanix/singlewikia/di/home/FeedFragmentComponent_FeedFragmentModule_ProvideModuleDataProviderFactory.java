/*
 * Satisfies the ModuleDataProvider binding of the feed fragment's module. get() first obtains a
 * ModulesHelper from its provider, then calls provideModuleDataProvider on the FeedFragmentModule
 * instance passed in. The module instance and the helper provider are the only state.
 */
package com.cydanix.singlewikia.di.home;

import com.cydanix.library.ui.homefeed.ModuleDataProvider;
import com.cydanix.singlewikia.module.ModulesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a DefaultModuleDataProvider through the module on every get(), from the helper the
 * provider gives at that moment.
 */
public final class FeedFragmentComponent_FeedFragmentModule_ProvideModuleDataProviderFactory
        implements Factory<ModuleDataProvider> {
    private final FeedFragmentComponent.FeedFragmentModule module;
    /**
     * This provider decides whether data providers share a helper: if it is the bare ModulesHelper
     * factory, each get() here brings a new helper.
     */
    private final Provider<ModulesHelper> modulesHelperProvider;

    public FeedFragmentComponent_FeedFragmentModule_ProvideModuleDataProviderFactory(
            FeedFragmentComponent.FeedFragmentModule module,
            Provider<ModulesHelper> modulesHelperProvider) {
        assert module != null;
        this.module = module;
        assert modulesHelperProvider != null;
        this.modulesHelperProvider = modulesHelperProvider;
    }

    @Override
    public ModuleDataProvider get() {
        // The helper is resolved before the module call, so if the helper provider throws, the
        // module is never called.
        return Preconditions.checkNotNull(
                module.provideModuleDataProvider(modulesHelperProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ModuleDataProvider> create(
            FeedFragmentComponent.FeedFragmentModule module,
            Provider<ModulesHelper> modulesHelperProvider) {
        return new FeedFragmentComponent_FeedFragmentModule_ProvideModuleDataProviderFactory(
                module, modulesHelperProvider);
    }
}
