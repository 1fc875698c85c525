/*
 * Supplies WikiPreferences from AppModule.provideWikiPreferences, passing it the Context resolved
 * from the context provider on each get().
 */
package com.cydanix.singlewikia.di.app;

import android.content.Context;

import com.cydanix.singlewikia.config.WikiPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideWikiPreferencesFactory implements Factory<WikiPreferences> {
	private final AppModule module;
	private final Provider<Context> contextProvider;

	public AppModule_ProvideWikiPreferencesFactory(AppModule module, Provider<Context> contextProvider) {
		assert module != null;
		this.module = module;
		assert contextProvider != null;
		// Both fields are final and set only here; the factory holds no WikiPreferences between
		// calls.
		this.contextProvider = contextProvider;
	}

	@Override
	public WikiPreferences get() {
		// A null from the module throws NullPointerException here rather than being injected.
		return Preconditions.checkNotNull(
				module.provideWikiPreferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<WikiPreferences> create(AppModule module, Provider<Context> contextProvider) {
		return new AppModule_ProvideWikiPreferencesFactory(module, contextProvider);
	}
}
