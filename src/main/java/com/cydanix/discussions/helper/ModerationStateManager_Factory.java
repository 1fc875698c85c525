/*
 * Supplies ModerationStateManager instances to dependency injection. Each get() call asks all
 * three providers for their current values and passes them to a new manager, so nothing is cached
 * here and scoping depends on how the providers are bound.
 */
package com.cydanix.discussions.helper;

import com.cydanix.discussions.following.FollowManager;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class ModerationStateManager_Factory implements Factory<ModerationStateManager> {
  private final Provider<ModerationRequestCallableFactory> callableFactoryProvider;
  private final Provider<Executor> uiExecutorProvider;
  private final Provider<FollowManager> followManagerProvider;

  public ModerationStateManager_Factory(
      Provider<ModerationRequestCallableFactory> callableFactoryProvider,
      Provider<Executor> uiExecutorProvider,
      Provider<FollowManager> followManagerProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails later with a NullPointerException in get().
    assert callableFactoryProvider != null;
    this.callableFactoryProvider = callableFactoryProvider;
    assert uiExecutorProvider != null;
    this.uiExecutorProvider = uiExecutorProvider;
    assert followManagerProvider != null;
    this.followManagerProvider = followManagerProvider;
  }

  @Override
  public ModerationStateManager get() {
    // Provider order must match the constructor: callable factory, UI executor, follow manager.
    return new ModerationStateManager(
        callableFactoryProvider.get(), uiExecutorProvider.get(), followManagerProvider.get());
  }

  /**
   * Static entry point; same result as calling the constructor.
   */
  public static Factory<ModerationStateManager> create(
      Provider<ModerationRequestCallableFactory> callableFactoryProvider,
      Provider<Executor> uiExecutorProvider,
      Provider<FollowManager> followManagerProvider) {
    return new ModerationStateManager_Factory(
        callableFactoryProvider, uiExecutorProvider, followManagerProvider);
  }
}
