/*
 * Builds the WikiaAccountManager binding: each get() takes a Context from its provider, passes it
 * to AppModule.provideWikiAccountManager, then refuses a null result.
 */
package com.cydanix.singlewikia.di.app;

import android.content.Context;

import com.cydanix.login.WikiaAccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideWikiAccountManagerFactory implements Factory<WikiaAccountManager> {
	private final AppModule module;
	/**
	 * Kept as a provider, so the context is resolved at get() time, once per call.
	 */
	private final Provider<Context> contextProvider;

	public AppModule_ProvideWikiAccountManagerFactory(AppModule module, Provider<Context> contextProvider) {
		assert module != null;
		this.module = module;
		assert contextProvider != null;
		this.contextProvider = contextProvider;
	}

	@Override
	public WikiaAccountManager get() {
		return Preconditions.checkNotNull(
				module.provideWikiAccountManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * create() is equivalent to the constructor and adds no caching of its own.
	 */
	public static Factory<WikiaAccountManager> create(AppModule module, Provider<Context> contextProvider) {
		return new AppModule_ProvideWikiAccountManagerFactory(module, contextProvider);
	}
}
