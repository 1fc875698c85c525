/*
 * Builds CategoryStorage objects for injection: each get() first resolves a Context from its
 * provider, then passes it to AppModule.provideCategoryStorage and checks that the result is not
 * null.
 */
package com.cydanix.singlewikia.di.app;

import android.content.Context;

import com.cydanix.discussions.java.categories.CategoryStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideCategoryStorageFactory implements Factory<CategoryStorage> {
	private final AppModule module;
	/**
	 * This is a provider rather than a Context, so the context is fetched when get() runs, not
	 * when the factory is made.
	 */
	private final Provider<Context> contextProvider;

	public AppModule_ProvideCategoryStorageFactory(AppModule module, Provider<Context> contextProvider) {
		assert module != null;
		this.module = module;
		assert contextProvider != null;
		this.contextProvider = contextProvider;
	}

	@Override
	public CategoryStorage get() {
		return Preconditions.checkNotNull(
				module.provideCategoryStorage(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<CategoryStorage> create(AppModule module, Provider<Context> contextProvider) {
		return new AppModule_ProvideCategoryStorageFactory(module, contextProvider);
	}
}
