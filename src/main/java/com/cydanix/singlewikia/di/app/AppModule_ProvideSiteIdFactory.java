/*
 * Turns a wiki into the site id string bound for injection, by way of AppModule.provideSiteId.
 */
package com.cydanix.singlewikia.di.app;

import com.cydanix.commons.model.WikiData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() takes a fresh WikiData from its provider and returns its id as a decimal string.
 */
public final class AppModule_ProvideSiteIdFactory implements Factory<String> {
	private final AppModule module;
	/**
	 * Nothing is cached, so get() reflects whatever wiki this provider returns at that moment; the
	 * site id follows a wiki saved later if the provider reads it afresh.
	 */
	private final Provider<WikiData> wikiDataProvider;

	public AppModule_ProvideSiteIdFactory(AppModule module, Provider<WikiData> wikiDataProvider) {
		assert module != null;
		this.module = module;
		assert wikiDataProvider != null;
		this.wikiDataProvider = wikiDataProvider;
	}

	@Override
	public String get() {
		// A null id from the module ends here as a NullPointerException.
		return Preconditions.checkNotNull(
				module.provideSiteId(wikiDataProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<String> create(AppModule module, Provider<WikiData> wikiDataProvider) {
		return new AppModule_ProvideSiteIdFactory(module, wikiDataProvider);
	}
}
