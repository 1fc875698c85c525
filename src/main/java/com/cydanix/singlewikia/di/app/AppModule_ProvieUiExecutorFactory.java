/*
 * Exposes the module's UI executor as a Factory and checks on each get that provieUiExecutor did
 * not return null.
 */
package com.cydanix.singlewikia.di.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class AppModule_ProvieUiExecutorFactory implements Factory<Executor> {
	private final AppModule module;

	public AppModule_ProvieUiExecutorFactory(AppModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public Executor get() {
		return Preconditions.checkNotNull(
				module.provieUiExecutor(), "Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Static creator equivalent to the constructor; it takes the module that supplies the
	 * executor.
	 */
	public static Factory<Executor> create(AppModule module) {
		return new AppModule_ProvieUiExecutorFactory(module);
	}
}
