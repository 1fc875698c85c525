/*
 * Supplies the SchedulerProvider by calling provideAndroidSchedulers() on the AppModule each time
 * get() runs; the module is the only state kept.
 */
package com.cydanix.singlewikia.di.app;

import com.cydanix.commons.scheduler.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAndroidSchedulersFactory implements Factory<SchedulerProvider> {
	private final AppModule module;

	public AppModule_ProvideAndroidSchedulersFactory(AppModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public SchedulerProvider get() {
		// Preconditions.checkNotNull throws NullPointerException with this message if the module
		// returns null.
		return Preconditions.checkNotNull(
				module.provideAndroidSchedulers(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<SchedulerProvider> create(AppModule module) {
		return new AppModule_ProvideAndroidSchedulersFactory(module);
	}
}
