/*
 * Supplies the ModerationRequestCallableFactory from
 * AppModule.provideModerationRequestCallableFactory(). get() asks the module every time and turns
 * a null result into a NullPointerException.
 */
package com.cydanix.singlewikia.di.app;

import com.cydanix.discussions.helper.ModerationRequestCallableFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideModerationRequestCallableFactoryFactory implements Factory<ModerationRequestCallableFactory> {
	private final AppModule module;

	public AppModule_ProvideModerationRequestCallableFactoryFactory(AppModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public ModerationRequestCallableFactory get() {
		// The message states the rule being kept: a @Provides method not marked @Nullable must not
		// return null.
		return Preconditions.checkNotNull(
				module.provideModerationRequestCallableFactory(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<ModerationRequestCallableFactory> create(AppModule module) {
		return new AppModule_ProvideModerationRequestCallableFactoryFactory(module);
	}
}
