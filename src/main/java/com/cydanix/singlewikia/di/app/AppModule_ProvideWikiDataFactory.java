/*
 * Binds WikiData to AppModule.provideWikiData, which receives the WikiPreferences this factory
 * gets from its provider.
 */
package com.cydanix.singlewikia.di.app;

import com.cydanix.commons.model.WikiData;
import com.cydanix.singlewikia.config.WikiPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Unscoped: each get() asks provideWikiData again, so the current stored WikiData is returned.
 */
public final class AppModule_ProvideWikiDataFactory implements Factory<WikiData> {
	private final AppModule module;
	/**
	 * A provider, so each get() can receive preferences from the graph afresh. Holding one
	 * instance here would not change what it reads, since WikiPreferences reads shared preferences
	 * on each call.
	 */
	private final Provider<WikiPreferences> wikiPreferencesProvider;

	public AppModule_ProvideWikiDataFactory(AppModule module, Provider<WikiPreferences> wikiPreferencesProvider) {
		assert module != null;
		this.module = module;
		assert wikiPreferencesProvider != null;
		this.wikiPreferencesProvider = wikiPreferencesProvider;
	}

	@Override
	public WikiData get() {
		// Preferences are fetched before the module call, and a null WikiData fails here with this
		// message.
		return Preconditions.checkNotNull(
				module.provideWikiData(wikiPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<WikiData> create(AppModule module, Provider<WikiPreferences> wikiPreferencesProvider) {
		return new AppModule_ProvideWikiDataFactory(module, wikiPreferencesProvider);
	}
}
