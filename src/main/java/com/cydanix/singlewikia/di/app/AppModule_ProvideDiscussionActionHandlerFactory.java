/*
 * Supplies the DiscussionActionHandler that AppModule.provideDiscussionActionHandler() returns,
 * calling it anew each time get() runs.
 */
package com.cydanix.singlewikia.di.app;

import com.cydanix.discussions.action.DiscussionActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideDiscussionActionHandlerFactory implements Factory<DiscussionActionHandler> {
	private final AppModule module;

	public AppModule_ProvideDiscussionActionHandlerFactory(AppModule module) {
		assert module != null;
		// The module is the only state; the assert above guards it only when assertions are
		// enabled.
		this.module = module;
	}

	@Override
	public DiscussionActionHandler get() {
		return Preconditions.checkNotNull(
				module.provideDiscussionActionHandler(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<DiscussionActionHandler> create(AppModule module) {
		return new AppModule_ProvideDiscussionActionHandlerFactory(module);
	}
}
