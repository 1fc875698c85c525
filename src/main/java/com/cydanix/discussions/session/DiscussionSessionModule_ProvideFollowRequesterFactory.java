/*
 * Adapts DiscussionSessionModule.provideFollowRequester to a Factory. Each get() resolves the
 * scheduler provider and calls the module again, so every call yields the requester the module
 * builds for its site.
 */
package com.cydanix.discussions.session;

import com.cydanix.commons.scheduler.SchedulerProvider;
import com.cydanix.discussions.following.DiscussionFollowRequester;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DiscussionSessionModule_ProvideFollowRequesterFactory
    implements Factory<DiscussionFollowRequester> {
  private final DiscussionSessionModule module;
  private final Provider<SchedulerProvider> schedulerProvider;

  public DiscussionSessionModule_ProvideFollowRequesterFactory(
      DiscussionSessionModule module, Provider<SchedulerProvider> schedulerProvider) {
    assert module != null;
    this.module = module;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public DiscussionFollowRequester get() {
    // A null from the module becomes a NullPointerException with this message, because the method
    // is not marked nullable.
    return Preconditions.checkNotNull(
        module.provideFollowRequester(schedulerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point; same result as the constructor.
   */
  public static Factory<DiscussionFollowRequester> create(
      DiscussionSessionModule module, Provider<SchedulerProvider> schedulerProvider) {
    return new DiscussionSessionModule_ProvideFollowRequesterFactory(module, schedulerProvider);
  }
}
