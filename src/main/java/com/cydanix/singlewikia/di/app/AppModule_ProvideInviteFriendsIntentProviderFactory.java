/*
 * Produces the InviteFriendsBridge binding: get() asks its provider for an
 * InviteFriendsModalManager and passes it to AppModule.provideInviteFriendsIntentProvider. The
 * module therefore receives a manager each time it builds the bridge, and the result is checked
 * for null before it is returned.
 */
package com.cydanix.singlewikia.di.app;

import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.singlewikia.manager.InviteFriendsModalManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideInviteFriendsIntentProviderFactory implements Factory<InviteFriendsBridge> {
	private final AppModule module;
	/**
	 * Held as a provider, so the manager is resolved on each get(); whether that yields a new
	 * manager depends on the provider given.
	 */
	private final Provider<InviteFriendsModalManager> inviteFriendsModalManagerProvider;

	public AppModule_ProvideInviteFriendsIntentProviderFactory(AppModule module, Provider<InviteFriendsModalManager> inviteFriendsModalManagerProvider) {
		assert module != null;
		this.module = module;
		assert inviteFriendsModalManagerProvider != null;
		this.inviteFriendsModalManagerProvider = inviteFriendsModalManagerProvider;
	}

	@Override
	public InviteFriendsBridge get() {
		return Preconditions.checkNotNull(
				module.provideInviteFriendsIntentProvider(inviteFriendsModalManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<InviteFriendsBridge> create(AppModule module, Provider<InviteFriendsModalManager> inviteFriendsModalManagerProvider) {
		return new AppModule_ProvideInviteFriendsIntentProviderFactory(module, inviteFriendsModalManagerProvider);
	}
}
