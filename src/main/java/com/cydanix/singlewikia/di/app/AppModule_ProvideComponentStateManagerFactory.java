/*
 * Supplies the ComponentStateManager produced by AppModule.provideComponentStateManager(), with no
 * inputs besides the module. get() fails with NullPointerException if the module returns null.
 */
package com.cydanix.singlewikia.di.app;

import com.cydanix.commons.di.ComponentStateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideComponentStateManagerFactory implements Factory<ComponentStateManager> {
	private final AppModule module;

	public AppModule_ProvideComponentStateManagerFactory(AppModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public ComponentStateManager get() {
		return Preconditions.checkNotNull(
				module.provideComponentStateManager(), "Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * The static create() wraps the constructor, so callers can build the factory from the module
	 * alone.
	 */
	public static Factory<ComponentStateManager> create(AppModule module) {
		return new AppModule_ProvideComponentStateManagerFactory(module);
	}
}
