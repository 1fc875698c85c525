/*
 * Supplies application-level objects to the Dagger graph from the Application passed to its
 * constructor. Because the module has no no-argument constructor, that Application must be given
 * when the component is built. Most providers are @Singleton and are created once per component,
 * but WikiData and the site id are unscoped and are recomputed for each injection. The application
 * context feeds the network state, preferences, account manager and category storage, and
 * CategoryManager combines that storage with the scheduler provider.
 */
package com.cydanix.singlewikia.di.app;

import android.app.Application;
import android.content.Context;

import bolts.Task;

import com.cydanix.api.provider.HomeFeedRequestsProvider;
import com.cydanix.api.util.NetworkStateProvider;
import com.cydanix.commons.di.ComponentStateManager;
import com.cydanix.commons.di.qualifier.ForApplication;
import com.cydanix.commons.di.qualifier.SiteId;
import com.cydanix.commons.di.qualifier.UiThread;
import com.cydanix.commons.model.WikiData;
import com.cydanix.commons.scheduler.AndroidSchedulerProvider;
import com.cydanix.commons.scheduler.SchedulerProvider;
import com.cydanix.commons.utils.NetworkStateProviderImpl;
import com.cydanix.discussions.action.DiscussionActionHandler;
import com.cydanix.discussions.helper.DefaultModerationRequestCallableFactory;
import com.cydanix.discussions.helper.ModerationRequestCallableFactory;
import com.cydanix.discussions.helper.PostStateChangedNotifier;
import com.cydanix.discussions.helper.categories.SharedPreferencesCategoryStorage;
import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.discussions.java.categories.CategoryManager;
import com.cydanix.discussions.java.categories.CategoryStorage;
import com.cydanix.discussions.java.categories.DefaultCategoryListObservableFactory;
import com.cydanix.library.ui.homefeed.VideoDataProvider;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.DiscussionsInviteFriendsBridge;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.manager.InviteFriendsModalManager;
import com.cydanix.singlewikia.ui.homefeed.CachedFeedRepository;
import com.cydanix.singlewikia.ui.homefeed.DefaultVideoDataProvider;
import com.cydanix.singlewikia.util.DefaultDiscussionActionHandler;

import dagger.Provides;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

@dagger.Module
public class AppModule {
	private Application application;

	public AppModule(Application application) {
		this.application = application;
	}

	@Provides
	@Singleton
	@ForApplication
	public Context provideApplicationContext() {
		// The Application itself serves as the @ForApplication context, so holders of this context
		// do not keep any activity alive.
		return application;
	}

	@Provides
	@Singleton
	public CachedFeedRepository provideFeedRepository() {
		return new CachedFeedRepository(new HomeFeedRequestsProvider());
	}

	@Provides
	@Singleton
	public NetworkStateProvider provideNetworkState(@ForApplication Context context) {
		return new NetworkStateProviderImpl(context);
	}

	@Provides
	@Singleton
	public VideoDataProvider provideVideoDataProvider() {
		return new DefaultVideoDataProvider();
	}

	@Provides
	@Singleton
	public WikiPreferences provideWikiPreferences(@ForApplication Context context) {
		return new WikiPreferences(context);
	}

	@Provides
	@Singleton
	public ComponentStateManager provideComponentStateManager() {
		return new ComponentStateManager();
	}

	@Provides
	@Singleton
	public WikiaAccountManager provideWikiAccountManager(@ForApplication Context context) {
		return WikiaAccountManager.get(context);
	}

	@Provides
	@Singleton
	public CategoryStorage provideCategoryStorage(@ForApplication Context context) {
		return new SharedPreferencesCategoryStorage(context);
	}

	@Provides
	@Singleton
	public CategoryManager provideCategoryManager(CategoryStorage storage, SchedulerProvider schedulers) {
		// The 24-hour span is passed as 86,400,000 milliseconds, and both the IO and main
		// schedulers come from the injected SchedulerProvider.
		return new CategoryManager(storage, TimeUnit.HOURS.toMillis(24),
				new DefaultCategoryListObservableFactory(), schedulers.io(), schedulers.main());
	}

	@Provides
	@Singleton
	public SchedulerProvider provideAndroidSchedulers() {
		return new AndroidSchedulerProvider();
	}

	/**
	 * Unscoped, so every injection calls getWikiData again instead of reusing one instance.
	 */
	@Provides
	public WikiData provideWikiData(WikiPreferences wikiPreferences) {
		return wikiPreferences.getWikiData();
	}

	@Provides
	@SiteId
	public String provideSiteId(WikiData wikiData) {
		// Converts the id to text; for example, an id of 123 yields "123". Being unscoped, it is
		// recomputed from a fresh WikiData on every injection.
		return String.valueOf(wikiData.getId());
	}

	@Provides
	@Singleton
	public DiscussionActionHandler provideDiscussionActionHandler() {
		return new DefaultDiscussionActionHandler();
	}

	@Provides
	@Singleton
	public PostStateChangedNotifier postStateChangedNotifier() {
		return PostStateChangedNotifier.get();
	}

	@Provides
	@Singleton
	public ModerationRequestCallableFactory provideModerationRequestCallableFactory() {
		return new DefaultModerationRequestCallableFactory();
	}

	@Provides
	@Singleton
	public InviteFriendsBridge provideInviteFriendsIntentProvider(InviteFriendsModalManager inviteFriendsModalManager) {
		return new DiscussionsInviteFriendsBridge(inviteFriendsModalManager);
	}

	@Provides
	@Singleton
	@UiThread
	public Executor provieUiExecutor() {
		// Bolts' UI thread executor runs work on the Android main thread. The @UiThread qualifier
		// keeps this binding separate from any other Executor.
		return Task.UI_THREAD_EXECUTOR;
	}
}
