/*
 * Supplies the home feed's VideoDataProvider from AppModule.provideVideoDataProvider(), which
 * takes no arguments, asking the module on every get().
 */
package com.cydanix.singlewikia.di.app;

import com.cydanix.library.ui.homefeed.VideoDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideVideoDataProviderFactory implements Factory<VideoDataProvider> {
	private final AppModule module;

	public AppModule_ProvideVideoDataProviderFactory(AppModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public VideoDataProvider get() {
		// checkNotNull turns a null from the module into a NullPointerException carrying this
		// message.
		return Preconditions.checkNotNull(
				module.provideVideoDataProvider(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<VideoDataProvider> create(AppModule module) {
		return new AppModule_ProvideVideoDataProviderFactory(module);
	}
}
