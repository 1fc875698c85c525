/*
 * Adapts AppModule.provideCategoryManager to the Factory interface. On each get it pulls the
 * current storage and scheduler provider from their Providers, calls the module method and rejects
 * a null result. Holding Providers rather than values defers resolving both dependencies until a
 * manager is requested.
 */
package com.cydanix.singlewikia.di.app;

import com.cydanix.commons.scheduler.SchedulerProvider;
import com.cydanix.discussions.java.categories.CategoryManager;
import com.cydanix.discussions.java.categories.CategoryStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideCategoryManagerFactory implements Factory<CategoryManager> {
	private final AppModule module;
	private final Provider<CategoryStorage> categoryStorageProvider;
	private final Provider<SchedulerProvider> schedulerProvider;

	public AppModule_ProvideCategoryManagerFactory(
			AppModule module,
			Provider<CategoryStorage> categoryStorageProvider,
			Provider<SchedulerProvider> schedulerProvider) {
		// These checks run only when Java assertions are enabled. Otherwise a null argument
		// surfaces later, as a NullPointerException inside get.
		assert module != null;
		this.module = module;
		assert categoryStorageProvider != null;
		this.categoryStorageProvider = categoryStorageProvider;
		assert schedulerProvider != null;
		this.schedulerProvider = schedulerProvider;
	}

	@Override
	public CategoryManager get() {
		// Calls the module afresh on every get. A null result throws NullPointerException with the
		// message below instead of passing null on.
		return Preconditions.checkNotNull(
				module.provideCategoryManager(
						categoryStorageProvider.get(), schedulerProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<CategoryManager> create(
			AppModule module,
			Provider<CategoryStorage> categoryStorageProvider,
			Provider<SchedulerProvider> schedulerProvider) {
		return new AppModule_ProvideCategoryManagerFactory(
				module, categoryStorageProvider, schedulerProvider);
	}
}
