/*
 * Adapts AppModule.provideFeedRepository to the Factory interface, calling the module anew on
 * every get.
 */
package com.cydanix.singlewikia.di.app;

import com.cydanix.singlewikia.ui.homefeed.CachedFeedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideFeedRepositoryFactory
		implements Factory<CachedFeedRepository> {
	private final AppModule module;

	public AppModule_ProvideFeedRepositoryFactory(AppModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public CachedFeedRepository get() {
		// Each call builds a new CachedFeedRepository through the module; a null result throws
		// NullPointerException.
		return Preconditions.checkNotNull(
				module.provideFeedRepository(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<CachedFeedRepository> create(AppModule module) {
		return new AppModule_ProvideFeedRepositoryFactory(module);
	}
}
