/*
 * Builds the NetworkStateProvider: get() resolves a Context from its provider, hands it to
 * AppModule.provideNetworkState and returns the result once it is known to be non-null.
 */
package com.cydanix.singlewikia.di.app;

import android.content.Context;

import com.cydanix.api.util.NetworkStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNetworkStateFactory implements Factory<NetworkStateProvider> {
	private final AppModule module;
	/**
	 * Read only inside get(). A null context provider is caught by the assert at construction when
	 * assertions are on, and otherwise by a NullPointerException at get().
	 */
	private final Provider<Context> contextProvider;

	public AppModule_ProvideNetworkStateFactory(AppModule module, Provider<Context> contextProvider) {
		assert module != null;
		this.module = module;
		assert contextProvider != null;
		this.contextProvider = contextProvider;
	}

	@Override
	public NetworkStateProvider get() {
		return Preconditions.checkNotNull(
				module.provideNetworkState(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<NetworkStateProvider> create(AppModule module, Provider<Context> contextProvider) {
		return new AppModule_ProvideNetworkStateFactory(module, contextProvider);
	}
}
