/*
 * Hands out the PostStateChangedNotifier from AppModule.postStateChangedNotifier(), asking the
 * module again on every get() and rejecting a null.
 */
package com.cydanix.singlewikia.di.app;

import com.cydanix.discussions.helper.PostStateChangedNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_PostStateChangedNotifierFactory implements Factory<PostStateChangedNotifier> {
	private final AppModule module;

	public AppModule_PostStateChangedNotifierFactory(AppModule module) {
		// Java asserts run only when enabled, so with them off a null module fails later, at the
		// first get().
		assert module != null;
		this.module = module;
	}

	@Override
	public PostStateChangedNotifier get() {
		return Preconditions.checkNotNull(
				module.postStateChangedNotifier(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<PostStateChangedNotifier> create(AppModule module) {
		return new AppModule_PostStateChangedNotifierFactory(module);
	}
}
