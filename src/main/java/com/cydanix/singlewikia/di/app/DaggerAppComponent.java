/*
 * Wires the app's object graph with Dagger: one root component holds app-wide providers, and inner
 * component classes inject activities, fragments and discussion sessions from them. Building
 * starts at builder(), which requires an AppModule; the constructor then fills every provider
 * field in dependency order. The application is injected with two maps from Activity and Fragment
 * classes to providers of component builders, so a screen's component can be found by its class.
 * Each inner component reads the root's fields through DaggerAppComponent.this, so all of them
 * share the root's cached instances, while providers declared inside an inner component are cached
 * only per instance of that component.
 */
package com.cydanix.singlewikia.di.app;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.cydanix.api.util.NetworkStateProvider;
import com.cydanix.commons.di.ActivityComponentBuilder;
import com.cydanix.commons.di.ComponentStateManager;
import com.cydanix.commons.di.FragmentComponentBuilder;
import com.cydanix.commons.model.WikiData;
import com.cydanix.commons.scheduler.SchedulerProvider;
import com.cydanix.discussions.action.DiscussionActionHandler;
import com.cydanix.discussions.following.DiscussionFollowRequester;
import com.cydanix.discussions.following.FollowManager;
import com.cydanix.discussions.following.FollowManager_Factory;
import com.cydanix.discussions.following.FollowingTooltipPreferences;
import com.cydanix.discussions.following.FollowingTooltipPreferences_Factory;
import com.cydanix.discussions.helper.ModerationRequestCallableFactory;
import com.cydanix.discussions.helper.ModerationStateManager;
import com.cydanix.discussions.helper.ModerationStateManager_Factory;
import com.cydanix.discussions.helper.PostStateChangedNotifier;
import com.cydanix.discussions.helper.ThreadsSortTypeStorage;
import com.cydanix.discussions.helper.ThreadsSortTypeStorage_Factory;
import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.discussions.java.categories.CategoryManager;
import com.cydanix.discussions.java.categories.CategoryStorage;
import com.cydanix.discussions.java.presenter.CategorySelectionPresenter;
import com.cydanix.discussions.session.DiscussionSessionComponent;
import com.cydanix.discussions.session.DiscussionSessionManager;
import com.cydanix.discussions.session.DiscussionSessionManager_Factory;
import com.cydanix.discussions.session.DiscussionSessionModule;
import com.cydanix.discussions.session.DiscussionSessionModule_ProvideFollowRequesterFactory;
import com.cydanix.discussions.ui.DiscussionsActivity;
import com.cydanix.discussions.ui.DiscussionsActivity_MembersInjector;
import com.cydanix.discussions.ui.postlist.PostListFragment;
import com.cydanix.discussions.ui.postlist.PostListFragmentComponent;
import com.cydanix.discussions.ui.postlist.PostListFragment_MembersInjector;
import com.cydanix.discussions.ui.reply.ReplyFragment;
import com.cydanix.discussions.ui.reply.ReplyFragmentComponent;
import com.cydanix.discussions.ui.reply.ReplyFragment_MembersInjector;
import com.cydanix.discussions.ui.selection.CategorySelectionFragment;
import com.cydanix.discussions.ui.selection.CategorySelectionFragment_MembersInjector;
import com.cydanix.discussions.ui.selection.SelectionFragmentComponent;
import com.cydanix.discussions.ui.selection.SelectionFragmentComponent_SelectionFragmentModule_ProvideSelectionPresenterFactory;
import com.cydanix.discussions.ui.tab.ThreadTabFragment;
import com.cydanix.discussions.ui.tab.ThreadTabFragmentComponent;
import com.cydanix.discussions.ui.tab.ThreadTabFragment_MembersInjector;
import com.cydanix.discussions.ui.threadlist.DiscussionsActivityComponent;
import com.cydanix.discussions.ui.threadlist.FollowingThreadListFragment;
import com.cydanix.discussions.ui.threadlist.FollowingThreadListFragmentComponent;
import com.cydanix.discussions.ui.threadlist.FollowingThreadListFragment_MembersInjector;
import com.cydanix.discussions.ui.threadlist.ThreadListFragment;
import com.cydanix.discussions.ui.threadlist.ThreadListFragmentComponent;
import com.cydanix.discussions.ui.threadlist.ThreadListFragment_MembersInjector;
import com.cydanix.library.ui.homefeed.AdStrategy;
import com.cydanix.library.ui.homefeed.HomeFeedPresenter;
import com.cydanix.library.ui.homefeed.ModuleDataProvider;
import com.cydanix.library.ui.homefeed.RelatedItemsInjector;
import com.cydanix.library.ui.homefeed.VideoDataProvider;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.app.SingleWikiaApplication;
import com.cydanix.singlewikia.app.SingleWikiaApplication_MembersInjector;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.di.SplashActivityComponent;
import com.cydanix.singlewikia.di.home.FeedFragmentComponent;
import com.cydanix.singlewikia.di.home.FeedFragmentComponent_FeedFragmentModule_ProvideAdStrategyFactory;
import com.cydanix.singlewikia.di.home.FeedFragmentComponent_FeedFragmentModule_ProvideHomeFeedPresenterFactory;
import com.cydanix.singlewikia.di.home.FeedFragmentComponent_FeedFragmentModule_ProvideModuleDataProviderFactory;
import com.cydanix.singlewikia.di.home.FeedFragmentComponent_FeedFragmentModule_ProvideModulesHelperFactory;
import com.cydanix.singlewikia.di.home.FeedFragmentComponent_FeedFragmentModule_ProvideRelatedItemsInjectorFactory;
import com.cydanix.singlewikia.di.home.HomeActivityComponent;
import com.cydanix.singlewikia.di.profile.ProfileActivityComponent;
import com.cydanix.singlewikia.manager.InviteFriendsModalManager;
import com.cydanix.singlewikia.manager.InviteFriendsModalManager_Factory;
import com.cydanix.singlewikia.module.ModulesHelper;
import com.cydanix.singlewikia.ui.HomeWikiActivity;
import com.cydanix.singlewikia.ui.HomeWikiActivity_MembersInjector;
import com.cydanix.singlewikia.ui.discussions.HomeDiscussionsFragment;
import com.cydanix.singlewikia.ui.discussions.HomeDiscussionsFragmentComponent;
import com.cydanix.singlewikia.ui.discussions.HomeDiscussionsFragment_MembersInjector;
import com.cydanix.singlewikia.ui.homefeed.CachedFeedRepository;
import com.cydanix.singlewikia.ui.homefeed.HomeFeedFragment;
import com.cydanix.singlewikia.ui.homefeed.HomeFeedFragment_MembersInjector;
import com.cydanix.singlewikia.ui.profile.MyContentProfileFragment;
import com.cydanix.singlewikia.ui.profile.MyContentProfileFragmentComponent;
import com.cydanix.singlewikia.ui.profile.MyContentProfileFragment_MembersInjector;
import com.cydanix.singlewikia.ui.profile.ProfileActivity;
import com.cydanix.singlewikia.ui.profile.ProfileActivity_MembersInjector;
import com.cydanix.singlewikia.ui.splash.SplashActivity;
import com.cydanix.singlewikia.ui.splash.SplashActivity_MembersInjector;
import com.cydanix.singlewikia.util.LaunchCounter;
import com.cydanix.singlewikia.util.LaunchCounter_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Holds one Provider field per binding; providers wrapped by DoubleCheck create their object on
 * the first get() and return that same object afterwards, and unwrapped ones run their factory
 * again on every get().
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Factory for the splash component builder; it is not cached, so each get() returns a new
   * builder.
   */
  private Provider<SplashActivityComponent.Builder> splashActivityComponentBuilderProvider;

  /**
   * The same object as splashActivityComponentBuilderProvider, typed as a provider of the shared
   * ActivityComponentBuilder type so it fits as a value in the activity map; every "...Provider2"
   * field below pairs with its field in this way.
   */
  private Provider<ActivityComponentBuilder> splashActivityComponentBuilderProvider2;

  private Provider<HomeActivityComponent.Builder> homeActivityComponentBuilderProvider;

  private Provider<ActivityComponentBuilder> homeActivityComponentBuilderProvider2;

  private Provider<DiscussionsActivityComponent.Builder> discussionsActivityComponentBuilderProvider;

  private Provider<ActivityComponentBuilder> discussionsActivityComponentBuilderProvider2;

  private Provider<ProfileActivityComponent.Builder> profileActivityComponentBuilderProvider;

  private Provider<ActivityComponentBuilder> profileActivityComponentBuilderProvider2;

  /**
   * Map from the four activity classes to their builder providers; a lookup gives a provider, and
   * each get() on that provider gives a fresh builder.
   */
  private Provider<Map<Class<? extends Activity>, Provider<ActivityComponentBuilder>>>
      mapOfClassOfAndProviderOfActivityComponentBuilderProvider;

  private Provider<FeedFragmentComponent.Builder> feedFragmentComponentBuilderProvider;

  private Provider<FragmentComponentBuilder> feedFragmentComponentBuilderProvider2;

  private Provider<MyContentProfileFragmentComponent.Builder>
      myContentProfileFragmentComponentBuilderProvider;

  private Provider<FragmentComponentBuilder> myContentProfileFragmentComponentBuilderProvider2;

  private Provider<HomeDiscussionsFragmentComponent.Builder>
      homeDiscussionsFragmentComponentBuilderProvider;

  private Provider<FragmentComponentBuilder> homeDiscussionsFragmentComponentBuilderProvider2;

  private Provider<SelectionFragmentComponent.Builder> selectionFragmentComponentBuilderProvider;

  private Provider<FragmentComponentBuilder> selectionFragmentComponentBuilderProvider2;

  private Provider<ReplyFragmentComponent.Builder> replyFragmentComponentBuilderProvider;

  private Provider<FragmentComponentBuilder> replyFragmentComponentBuilderProvider2;

  private Provider<ThreadListFragmentComponent.Builder> threadListFragmentComponentBuilderProvider;

  private Provider<FragmentComponentBuilder> threadListFragmentComponentBuilderProvider2;

  private Provider<FollowingThreadListFragmentComponent.Builder>
      followingThreadListFragmentComponentBuilderProvider;

  private Provider<FragmentComponentBuilder> followingThreadListFragmentComponentBuilderProvider2;

  private Provider<ThreadTabFragmentComponent.Builder> threadTabFragmentComponentBuilderProvider;

  private Provider<FragmentComponentBuilder> threadTabFragmentComponentBuilderProvider2;

  private Provider<PostListFragmentComponent.Builder> postListFragmentComponentBuilderProvider;

  private Provider<FragmentComponentBuilder> postListFragmentComponentBuilderProvider2;

  /**
   * Same shape as the activity map, with nine Fragment classes as keys; a class that is not a key
   * has no entry here.
   */
  private Provider<Map<Class<? extends Fragment>, Provider<FragmentComponentBuilder>>>
      mapOfClassOfAndProviderOfFragmentComponentBuilderProvider;

  /**
   * Cached once per root component and handed to the application only through the members
   * injector.
   */
  private Provider<ComponentStateManager> provideComponentStateManagerProvider;

  /**
   * Not cached: each get() returns a new DiscussionSessionComponentBuilder, so every session built
   * from it gets its own session-level instances.
   */
  private Provider<DiscussionSessionComponent.Builder> sessionComponentBuilderProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<WikiPreferences> provideWikiPreferencesProvider;

  /**
   * Not cached: each get() calls the module again with the cached WikiPreferences, so a later
   * get() can reflect changed preferences, subject to what the module does.
   */
  private Provider<WikiData> provideWikiDataProvider;

  /**
   * Also not cached and built on provideWikiDataProvider, so each get() goes through the WikiData
   * factory once more.
   */
  private Provider<String> provideSiteIdProvider;

  /**
   * One DiscussionSessionManager per root component; it receives the session builder provider and
   * the site id provider itself and does not hold a built value.
   */
  private Provider<DiscussionSessionManager> discussionSessionManagerProvider;

  private Provider<WikiaAccountManager> provideWikiAccountManagerProvider;

  /**
   * Sets the application's injected members; used only by inject(SingleWikiaApplication).
   */
  private MembersInjector<SingleWikiaApplication> singleWikiaApplicationMembersInjector;

  private Provider<CategoryStorage> provideCategoryStorageProvider;

  private Provider<SchedulerProvider> provideAndroidSchedulersProvider;

  private Provider<CategoryManager> provideCategoryManagerProvider;

  private Provider<InviteFriendsModalManager> inviteFriendsModalManagerProvider;

  private Provider<InviteFriendsBridge> provideInviteFriendsIntentProvider;

  private Provider<PostStateChangedNotifier> postStateChangedNotifierProvider;

  private Provider<ModerationRequestCallableFactory> provideModerationRequestCallableFactoryProvider;

  /**
   * Cached executor that is passed only to ModerationStateManager inside discussion sessions.
   */
  private Provider<Executor> provieUiExecutorProvider;

  private Provider<CachedFeedRepository> provideFeedRepositoryProvider;

  private Provider<LaunchCounter> launchCounterProvider;

  private Provider<ThreadsSortTypeStorage> threadsSortTypeStorageProvider;

  private Provider<NetworkStateProvider> provideNetworkStateProvider;

  private Provider<VideoDataProvider> provideVideoDataProvider;

  private Provider<DiscussionActionHandler> provideDiscussionActionHandlerProvider;

  private Provider<FollowingTooltipPreferences> followingTooltipPreferencesProvider;

  /**
   * The assert is checked only when the JVM runs with assertions enabled; build() is the only
   * caller, so builder is not null there.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point: callers must set appModule before build(), otherwise build() throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory takes the provider objects it depends on when it is created, so a
   * provider must be assigned before any factory that uses it. If
   * provideApplicationContextProvider were assigned after provideWikiPreferencesProvider, the
   * preferences factory would hold null and fail on its first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Builder factories need no module or dependency; the builder they return closes over this
    // root through the inner class.
    this.splashActivityComponentBuilderProvider =
        new Factory<SplashActivityComponent.Builder>() {
          @Override
          public SplashActivityComponent.Builder get() {
            return new SplashActivityComponentBuilder();
          }
        };
    // Raw cast that lets a provider of the specific builder type stand in as a provider of
    // ActivityComponentBuilder; it holds because SplashActivityComponent.Builder is used as that
    // type in the map. The unchecked warning is suppressed on initialize.
    this.splashActivityComponentBuilderProvider2 =
        (Provider) splashActivityComponentBuilderProvider;
    this.homeActivityComponentBuilderProvider =
        new Factory<HomeActivityComponent.Builder>() {
          @Override
          public HomeActivityComponent.Builder get() {
            return new HomeActivityComponentBuilder();
          }
        };
    this.homeActivityComponentBuilderProvider2 = (Provider) homeActivityComponentBuilderProvider;
    this.discussionsActivityComponentBuilderProvider =
        new Factory<DiscussionsActivityComponent.Builder>() {
          @Override
          public DiscussionsActivityComponent.Builder get() {
            return new DiscussionsActivityComponentBuilder();
          }
        };
    this.discussionsActivityComponentBuilderProvider2 =
        (Provider) discussionsActivityComponentBuilderProvider;
    this.profileActivityComponentBuilderProvider =
        new Factory<ProfileActivityComponent.Builder>() {
          @Override
          public ProfileActivityComponent.Builder get() {
            return new ProfileActivityComponentBuilder();
          }
        };
    this.profileActivityComponentBuilderProvider2 =
        (Provider) profileActivityComponentBuilderProvider;
    // The argument 4 is the number of entries; each put pairs an Activity class with the widened
    // builder provider defined just above, so those fields must be set before this call.
    this.mapOfClassOfAndProviderOfActivityComponentBuilderProvider =
        MapProviderFactory.<Class<? extends Activity>, ActivityComponentBuilder>builder(4)
            .put(SplashActivity.class, splashActivityComponentBuilderProvider2)
            .put(HomeWikiActivity.class, homeActivityComponentBuilderProvider2)
            .put(DiscussionsActivity.class, discussionsActivityComponentBuilderProvider2)
            .put(ProfileActivity.class, profileActivityComponentBuilderProvider2)
            .build();
    this.feedFragmentComponentBuilderProvider =
        new Factory<FeedFragmentComponent.Builder>() {
          @Override
          public FeedFragmentComponent.Builder get() {
            return new FeedFragmentComponentBuilder();
          }
        };
    this.feedFragmentComponentBuilderProvider2 = (Provider) feedFragmentComponentBuilderProvider;
    this.myContentProfileFragmentComponentBuilderProvider =
        new Factory<MyContentProfileFragmentComponent.Builder>() {
          @Override
          public MyContentProfileFragmentComponent.Builder get() {
            return new MyContentProfileFragmentComponentBuilder();
          }
        };
    this.myContentProfileFragmentComponentBuilderProvider2 =
        (Provider) myContentProfileFragmentComponentBuilderProvider;
    this.homeDiscussionsFragmentComponentBuilderProvider =
        new Factory<HomeDiscussionsFragmentComponent.Builder>() {
          @Override
          public HomeDiscussionsFragmentComponent.Builder get() {
            return new HomeDiscussionsFragmentComponentBuilder();
          }
        };
    this.homeDiscussionsFragmentComponentBuilderProvider2 =
        (Provider) homeDiscussionsFragmentComponentBuilderProvider;
    this.selectionFragmentComponentBuilderProvider =
        new Factory<SelectionFragmentComponent.Builder>() {
          @Override
          public SelectionFragmentComponent.Builder get() {
            return new SelectionFragmentComponentBuilder();
          }
        };
    this.selectionFragmentComponentBuilderProvider2 =
        (Provider) selectionFragmentComponentBuilderProvider;
    this.replyFragmentComponentBuilderProvider =
        new Factory<ReplyFragmentComponent.Builder>() {
          @Override
          public ReplyFragmentComponent.Builder get() {
            return new ReplyFragmentComponentBuilder();
          }
        };
    this.replyFragmentComponentBuilderProvider2 = (Provider) replyFragmentComponentBuilderProvider;
    this.threadListFragmentComponentBuilderProvider =
        new Factory<ThreadListFragmentComponent.Builder>() {
          @Override
          public ThreadListFragmentComponent.Builder get() {
            return new ThreadListFragmentComponentBuilder();
          }
        };
    this.threadListFragmentComponentBuilderProvider2 =
        (Provider) threadListFragmentComponentBuilderProvider;
    this.followingThreadListFragmentComponentBuilderProvider =
        new Factory<FollowingThreadListFragmentComponent.Builder>() {
          @Override
          public FollowingThreadListFragmentComponent.Builder get() {
            return new FollowingThreadListFragmentComponentBuilder();
          }
        };
    this.followingThreadListFragmentComponentBuilderProvider2 =
        (Provider) followingThreadListFragmentComponentBuilderProvider;
    this.threadTabFragmentComponentBuilderProvider =
        new Factory<ThreadTabFragmentComponent.Builder>() {
          @Override
          public ThreadTabFragmentComponent.Builder get() {
            return new ThreadTabFragmentComponentBuilder();
          }
        };
    this.threadTabFragmentComponentBuilderProvider2 =
        (Provider) threadTabFragmentComponentBuilderProvider;
    this.postListFragmentComponentBuilderProvider =
        new Factory<PostListFragmentComponent.Builder>() {
          @Override
          public PostListFragmentComponent.Builder get() {
            return new PostListFragmentComponentBuilder();
          }
        };
    this.postListFragmentComponentBuilderProvider2 =
        (Provider) postListFragmentComponentBuilderProvider;
    // Nine entries, matching the nine put calls; HomeFeedFragment maps to the feed component
    // builder, whose build() fails unless a FeedFragmentModule was set on it.
    this.mapOfClassOfAndProviderOfFragmentComponentBuilderProvider =
        MapProviderFactory.<Class<? extends Fragment>, FragmentComponentBuilder>builder(9)
            .put(HomeFeedFragment.class, feedFragmentComponentBuilderProvider2)
            .put(MyContentProfileFragment.class, myContentProfileFragmentComponentBuilderProvider2)
            .put(HomeDiscussionsFragment.class, homeDiscussionsFragmentComponentBuilderProvider2)
            .put(CategorySelectionFragment.class, selectionFragmentComponentBuilderProvider2)
            .put(ReplyFragment.class, replyFragmentComponentBuilderProvider2)
            .put(ThreadListFragment.class, threadListFragmentComponentBuilderProvider2)
            .put(
                FollowingThreadListFragment.class, followingThreadListFragmentComponentBuilderProvider2)
            .put(ThreadTabFragment.class, threadTabFragmentComponentBuilderProvider2)
            .put(PostListFragment.class, postListFragmentComponentBuilderProvider2)
            .build();
    // DoubleCheck makes this a single cached instance per root component, created on the first
    // get() in a thread-safe way.
    this.provideComponentStateManagerProvider =
        DoubleCheck.provider(AppModule_ProvideComponentStateManagerFactory.create(builder.appModule));
    // Kept as a plain factory so sessionComponentBuilder() and DiscussionSessionManager each get a
    // new builder on every call.
    this.sessionComponentBuilderProvider =
        new Factory<DiscussionSessionComponent.Builder>() {
          @Override
          public DiscussionSessionComponent.Builder get() {
            return new DiscussionSessionComponentBuilder();
          }
        };
    // Cached application Context; many later providers depend on it, so it is assigned before all
    // of them.
    this.provideApplicationContextProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationContextFactory.create(builder.appModule));
    // Cached preferences built from the cached context; assigned before WikiData, which reads from
    // it.
    this.provideWikiPreferencesProvider =
        DoubleCheck.provider(
            AppModule_ProvideWikiPreferencesFactory.create(
                builder.appModule, provideApplicationContextProvider));
    // Chain for a site id: SiteId factory calls WikiData factory, which calls the cached
    // preferences. Two get() calls on provideSiteIdProvider run both module methods twice but
    // reuse one WikiPreferences.
    this.provideWikiDataProvider =
        AppModule_ProvideWikiDataFactory.create(
            builder.appModule, provideWikiPreferencesProvider);
    this.provideSiteIdProvider =
        AppModule_ProvideSiteIdFactory.create(builder.appModule, provideWikiDataProvider);
    // Cached manager wired to a builder factory and a site id source, both of which return new
    // values on each get(), so the manager can build new sessions over time.
    this.discussionSessionManagerProvider =
        DoubleCheck.provider(
            DiscussionSessionManager_Factory.create(
                sessionComponentBuilderProvider, provideSiteIdProvider));
    // Cached account manager; the same instance reaches the application, ProfileActivity and the
    // discussion fragments.
    this.provideWikiAccountManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideWikiAccountManagerFactory.create(
                builder.appModule, provideApplicationContextProvider));
    // Receives both class-to-builder maps plus four cached providers; all six must already be
    // assigned at this point.
    this.singleWikiaApplicationMembersInjector =
        SingleWikiaApplication_MembersInjector.create(
            mapOfClassOfAndProviderOfActivityComponentBuilderProvider,
            mapOfClassOfAndProviderOfFragmentComponentBuilderProvider,
            provideComponentStateManagerProvider,
            discussionSessionManagerProvider,
            provideWikiAccountManagerProvider,
            provideWikiPreferencesProvider);
    // Cached storage built from the context; the only input of the category manager besides
    // schedulers.
    this.provideCategoryStorageProvider =
        DoubleCheck.provider(
            AppModule_ProvideCategoryStorageFactory.create(
                builder.appModule, provideApplicationContextProvider));
    // Cached scheduler provider; shared by the category manager, several activities, the feed
    // presenter and each session's follow requester.
    this.provideAndroidSchedulersProvider =
        DoubleCheck.provider(AppModule_ProvideAndroidSchedulersFactory.create(builder.appModule));
    // Cached CategoryManager. The first get() builds storage and schedulers first; later calls,
    // including categoryManager(), return the same object.
    this.provideCategoryManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideCategoryManagerFactory.create(
                builder.appModule,
                provideCategoryStorageProvider,
                provideAndroidSchedulersProvider));
    // Cached, so the InviteFriendsModalManager injected into HomeWikiActivity and ProfileActivity
    // is the one wrapped by provideInviteFriendsIntentProvider.
    this.inviteFriendsModalManagerProvider =
        DoubleCheck.provider(
            InviteFriendsModalManager_Factory.create(provideApplicationContextProvider));
    // The bridge is created from the cached modal manager and itself cached; inviteFriendsBridge()
    // returns this instance.
    this.provideInviteFriendsIntentProvider =
        DoubleCheck.provider(
            AppModule_ProvideInviteFriendsIntentProviderFactory.create(
                builder.appModule, inviteFriendsModalManagerProvider));
    // Cached notifier shared by the FollowManager of every session built from this root.
    this.postStateChangedNotifierProvider =
        DoubleCheck.provider(
            AppModule_PostStateChangedNotifierFactory.create(builder.appModule));
    // Cached factory; sessions reuse this one instance in their ModerationStateManager.
    this.provideModerationRequestCallableFactoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideModerationRequestCallableFactoryFactory.create(builder.appModule));
    this.provieUiExecutorProvider =
        DoubleCheck.provider(AppModule_ProvieUiExecutorFactory.create(builder.appModule));
    // Cached feed repository shared by SplashActivity and every feed presenter.
    this.provideFeedRepositoryProvider =
        DoubleCheck.provider(AppModule_ProvideFeedRepositoryFactory.create(builder.appModule));
    // LaunchCounter and ThreadsSortTypeStorage need only the context and are cached, so every
    // activity or fragment sees the same instance.
    this.launchCounterProvider =
        DoubleCheck.provider(LaunchCounter_Factory.create(provideApplicationContextProvider));
    this.threadsSortTypeStorageProvider =
        DoubleCheck.provider(ThreadsSortTypeStorage_Factory.create(provideApplicationContextProvider));
    // Cached network state source, read by the feed presenter.
    this.provideNetworkStateProvider =
        DoubleCheck.provider(
            AppModule_ProvideNetworkStateFactory.create(
                builder.appModule, provideApplicationContextProvider));
    this.provideVideoDataProvider =
        DoubleCheck.provider(AppModule_ProvideVideoDataProviderFactory.create(builder.appModule));
    // Cached handler given to the thread, post and profile fragments.
    this.provideDiscussionActionHandlerProvider =
        DoubleCheck.provider(
            AppModule_ProvideDiscussionActionHandlerFactory.create(builder.appModule));
    // Cached and given only to ThreadListFragment.
    this.followingTooltipPreferencesProvider =
        DoubleCheck.provider(FollowingTooltipPreferences_Factory.create(provideApplicationContextProvider));
  }

  /**
   * Sets the application's fields through the injector; inject is what hands the builder maps and
   * cached managers to the app.
   */
  @Override
  public void inject(SingleWikiaApplication app) {
    singleWikiaApplicationMembersInjector.injectMembers(app);
  }

  /**
   * Returns the cached instance; the first call triggers creation of storage and schedulers.
   */
  @Override
  public CategoryManager categoryManager() {
    return provideCategoryManagerProvider.get();
  }

  /**
   * Always returns the same DiscussionSessionManager for a given root component.
   */
  @Override
  public DiscussionSessionManager sessionManager() {
    return discussionSessionManagerProvider.get();
  }

  @Override
  public InviteFriendsBridge inviteFriendsBridge() {
    return provideInviteFriendsIntentProvider.get();
  }

  /**
   * Each call returns a new, unconfigured builder; its build() throws unless sessionModule was
   * called with a non-null module.
   */
  @Override
  public DiscussionSessionComponent.Builder sessionComponentBuilder() {
    return sessionComponentBuilderProvider.get();
  }

  /**
   * Collects the one required module; the private constructor means instances come only from
   * builder().
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    /**
     * Fails fast with IllegalStateException naming AppModule when appModule was never set, before
     * any provider is created.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so appModule stays null only
     * when this method was never called.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }

  /**
   * Inner, non-static class, so its providers come from the enclosing root and share the root's
   * cached instances.
   */
  private final class SplashActivityComponentImpl implements SplashActivityComponent {
    private MembersInjector<SplashActivity> splashActivityMembersInjector;

    private SplashActivityComponentImpl(SplashActivityComponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SplashActivityComponentBuilder builder) {
      // Injects the feed repository and launch counter; both are root-level cached, so
      // SplashActivity sees the same objects as other screens.
      this.splashActivityMembersInjector =
          SplashActivity_MembersInjector.create(
              DaggerAppComponent.this.provideFeedRepositoryProvider,
              DaggerAppComponent.this.launchCounterProvider);
    }

    @Override
    public void injectMembers(SplashActivity target) {
      splashActivityMembersInjector.injectMembers(target);
    }
  }

  /**
   * Has no state: build() needs nothing, and each call returns a new component.
   */
  private final class SplashActivityComponentBuilder implements SplashActivityComponent.Builder {
    @Override
    public SplashActivityComponent build() {
      return new SplashActivityComponentImpl(this);
    }

    /**
     * Accepts the module and drops it, as the component's injector uses only root providers; null
     * is accepted too, since nothing checks it.
     */
    @Override
    public SplashActivityComponentBuilder module(SplashActivityComponent.SplashActivityModule module) {
      return this;
    }
  }

  /**
   * Same pattern as the splash component, with a wider set of root-level dependencies.
   */
  private final class HomeActivityComponentImpl implements HomeActivityComponent {
    private MembersInjector<HomeWikiActivity> homeWikiActivityMembersInjector;

    private HomeActivityComponentImpl(HomeActivityComponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final HomeActivityComponentBuilder builder) {
      // Seven root providers; invite modal manager and invite bridge refer to the same underlying
      // manager, so both see one state.
      this.homeWikiActivityMembersInjector =
          HomeWikiActivity_MembersInjector.create(
              DaggerAppComponent.this.provideWikiPreferencesProvider,
              DaggerAppComponent.this.threadsSortTypeStorageProvider,
              DaggerAppComponent.this.provideCategoryManagerProvider,
              DaggerAppComponent.this.inviteFriendsModalManagerProvider,
              DaggerAppComponent.this.launchCounterProvider,
              DaggerAppComponent.this.provideInviteFriendsIntentProvider,
              DaggerAppComponent.this.provideAndroidSchedulersProvider);
    }

    @Override
    public void injectMembers(HomeWikiActivity target) {
      homeWikiActivityMembersInjector.injectMembers(target);
    }
  }

  /**
   * Stateless builder; module(...) returns this without storing anything.
   */
  private final class HomeActivityComponentBuilder implements HomeActivityComponent.Builder {
    @Override
    public HomeActivityComponent build() {
      return new HomeActivityComponentImpl(this);
    }

    @Override
    public HomeActivityComponentBuilder module(HomeActivityComponent.HomeActivityModule module) {
      return this;
    }
  }

  /**
   * Injects DiscussionsActivity from two root-level cached providers.
   */
  private final class DiscussionsActivityComponentImpl implements DiscussionsActivityComponent {
    private MembersInjector<DiscussionsActivity> discussionsActivityMembersInjector;

    private DiscussionsActivityComponentImpl(DiscussionsActivityComponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DiscussionsActivityComponentBuilder builder) {
      // Only the invite bridge and schedulers are needed; both are shared with other screens.
      this.discussionsActivityMembersInjector =
          DiscussionsActivity_MembersInjector.create(
              DaggerAppComponent.this.provideInviteFriendsIntentProvider,
              DaggerAppComponent.this.provideAndroidSchedulersProvider);
    }

    @Override
    public void injectMembers(DiscussionsActivity target) {
      discussionsActivityMembersInjector.injectMembers(target);
    }
  }

  /**
   * Stateless builder; build() cannot fail.
   */
  private final class DiscussionsActivityComponentBuilder
      implements DiscussionsActivityComponent.Builder {
    @Override
    public DiscussionsActivityComponent build() {
      return new DiscussionsActivityComponentImpl(this);
    }

    @Override
    public DiscussionsActivityComponentBuilder module(
        DiscussionsActivityComponent.DiscussionsActivityModule module) {
      return this;
    }
  }

  /**
   * Injects ProfileActivity from three root-level providers.
   */
  private final class ProfileActivityComponentImpl implements ProfileActivityComponent {
    private MembersInjector<ProfileActivity> profileActivityMembersInjector;

    private ProfileActivityComponentImpl(ProfileActivityComponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ProfileActivityComponentBuilder builder) {
      // The account manager is the same cached instance the application received through inject.
      this.profileActivityMembersInjector =
          ProfileActivity_MembersInjector.create(
              DaggerAppComponent.this.inviteFriendsModalManagerProvider,
              DaggerAppComponent.this.provideWikiAccountManagerProvider,
              DaggerAppComponent.this.provideAndroidSchedulersProvider);
    }

    @Override
    public void injectMembers(ProfileActivity target) {
      profileActivityMembersInjector.injectMembers(target);
    }
  }

  /**
   * Stateless builder; the ProfileActivityModule argument is not kept.
   */
  private final class ProfileActivityComponentBuilder implements ProfileActivityComponent.Builder {
    @Override
    public ProfileActivityComponent build() {
      return new ProfileActivityComponentImpl(this);
    }

    @Override
    public ProfileActivityComponentBuilder module(ProfileActivityComponent.ProfileActivityModule module) {
      return this;
    }
  }

  /**
   * Only this component has its own cached providers for the feed: each built instance creates its
   * own helper, data provider, ad strategy and presenter on first use. Two HomeFeedFragment
   * components give two presenters, both using the one root feed repository.
   */
  private final class FeedFragmentComponentImpl implements FeedFragmentComponent {
    /**
     * Per-component fields, assigned in initialize from the FeedFragmentModule held by the
     * builder.
     */
    private Provider<ModulesHelper> provideModulesHelperProvider;

    private Provider<ModuleDataProvider> provideModuleDataProvider;

    private Provider<AdStrategy> provideAdStrategyProvider;

    private Provider<RelatedItemsInjector> provideRelatedItemsInjectorProvider;

    private Provider<HomeFeedPresenter> provideHomeFeedPresenterProvider;

    private MembersInjector<HomeFeedFragment> homeFeedFragmentMembersInjector;

    private FeedFragmentComponentImpl(FeedFragmentComponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final FeedFragmentComponentBuilder builder) {
      // Cached per component; the helper needs the root context and is the input of the module
      // data provider.
      this.provideModulesHelperProvider =
          DoubleCheck.provider(
              FeedFragmentComponent_FeedFragmentModule_ProvideModulesHelperFactory.create(
                  builder.feedFragmentModule, DaggerAppComponent.this.provideApplicationContextProvider));
      // Assigned after provideModulesHelperProvider because its factory takes that provider at
      // creation.
      this.provideModuleDataProvider =
          DoubleCheck.provider(
              FeedFragmentComponent_FeedFragmentModule_ProvideModuleDataProviderFactory.create(
                  builder.feedFragmentModule, provideModulesHelperProvider));
      // Cached ad strategy built from the root context, per component instance.
      this.provideAdStrategyProvider =
          DoubleCheck.provider(
              FeedFragmentComponent_FeedFragmentModule_ProvideAdStrategyFactory.create(
                  builder.feedFragmentModule,
                  DaggerAppComponent.this.provideApplicationContextProvider));
      // Needs only the feed module, cached per component.
      this.provideRelatedItemsInjectorProvider =
          DoubleCheck.provider(
              FeedFragmentComponent_FeedFragmentModule_ProvideRelatedItemsInjectorFactory.create(
                  builder.feedFragmentModule));
      // Combines four per-component providers with four root ones; all of them must be assigned
      // above, or the factory would hold null.
      this.provideHomeFeedPresenterProvider =
          DoubleCheck.provider(
              FeedFragmentComponent_FeedFragmentModule_ProvideHomeFeedPresenterFactory.create(
                  builder.feedFragmentModule,
                  provideModuleDataProvider,
                  DaggerAppComponent.this.provideNetworkStateProvider,
                  DaggerAppComponent.this.provideVideoDataProvider,
                  provideAdStrategyProvider,
                  DaggerAppComponent.this.provideAndroidSchedulersProvider,
                  DaggerAppComponent.this.provideFeedRepositoryProvider,
                  provideRelatedItemsInjectorProvider));
      // The fragment receives the presenter cached in this component, so injecting the same target
      // twice through one component gives it the same presenter.
      this.homeFeedFragmentMembersInjector =
          HomeFeedFragment_MembersInjector.create(provideHomeFeedPresenterProvider);
    }

    @Override
    public void injectMembers(HomeFeedFragment target) {
      homeFeedFragmentMembersInjector.injectMembers(target);
    }
  }

  /**
   * The one activity or fragment builder here whose module is required and stored.
   */
  private final class FeedFragmentComponentBuilder implements FeedFragmentComponent.Builder {
    private FeedFragmentComponent.FeedFragmentModule feedFragmentModule;

    @Override
    public FeedFragmentComponent build() {
      // Throws IllegalStateException naming the module class when module(...) was not called,
      // before any provider is built.
      if (feedFragmentModule == null) {
        throw new IllegalStateException(
            FeedFragmentComponent.FeedFragmentModule.class.getCanonicalName() + " must be set");
      }
      return new FeedFragmentComponentImpl(this);
    }

    @Override
    public FeedFragmentComponentBuilder module(FeedFragmentComponent.FeedFragmentModule module) {
      // Null throws NullPointerException; calling module twice keeps the later module.
      this.feedFragmentModule = Preconditions.checkNotNull(module);
      return this;
    }
  }

  /**
   * Four root-level cached providers and no per-component state.
   */
  private final class MyContentProfileFragmentComponentImpl implements MyContentProfileFragmentComponent {
    private MembersInjector<MyContentProfileFragment> myContentProfileFragmentMembersInjector;

    private MyContentProfileFragmentComponentImpl(MyContentProfileFragmentComponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MyContentProfileFragmentComponentBuilder builder) {
      // Same four dependencies and order as HomeDiscussionsFragment, FollowingThreadListFragment
      // and PostListFragment.
      this.myContentProfileFragmentMembersInjector =
          MyContentProfileFragment_MembersInjector.create(
              DaggerAppComponent.this.provideCategoryManagerProvider,
              DaggerAppComponent.this.provideWikiAccountManagerProvider,
              DaggerAppComponent.this.provideDiscussionActionHandlerProvider,
              DaggerAppComponent.this.discussionSessionManagerProvider);
    }

    @Override
    public void injectMembers(MyContentProfileFragment target) {
      myContentProfileFragmentMembersInjector.injectMembers(target);
    }
  }

  /**
   * Stateless builder; build() never fails and the module is dropped.
   */
  private final class MyContentProfileFragmentComponentBuilder implements MyContentProfileFragmentComponent.Builder {
    @Override
    public MyContentProfileFragmentComponent build() {
      return new MyContentProfileFragmentComponentImpl(this);
    }

    @Override
    public MyContentProfileFragmentComponentBuilder module(
        MyContentProfileFragmentComponent.MyContentProfileFragmentModule module) {
      return this;
    }
  }

  /**
   * Injects HomeDiscussionsFragment from root-level providers only.
   */
  private final class HomeDiscussionsFragmentComponentImpl implements HomeDiscussionsFragmentComponent {
    private MembersInjector<HomeDiscussionsFragment> homeDiscussionsFragmentMembersInjector;

    private HomeDiscussionsFragmentComponentImpl(HomeDiscussionsFragmentComponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final HomeDiscussionsFragmentComponentBuilder builder) {
      this.homeDiscussionsFragmentMembersInjector =
          HomeDiscussionsFragment_MembersInjector.create(
              DaggerAppComponent.this.provideCategoryManagerProvider,
              DaggerAppComponent.this.provideWikiAccountManagerProvider,
              DaggerAppComponent.this.provideDiscussionActionHandlerProvider,
              DaggerAppComponent.this.discussionSessionManagerProvider);
    }

    @Override
    public void injectMembers(HomeDiscussionsFragment target) {
      homeDiscussionsFragmentMembersInjector.injectMembers(target);
    }
  }

  /**
   * Stateless builder with the same shape as the other optional-module builders.
   */
  private final class HomeDiscussionsFragmentComponentBuilder implements HomeDiscussionsFragmentComponent.Builder {
    @Override
    public HomeDiscussionsFragmentComponent build() {
      return new HomeDiscussionsFragmentComponentImpl(this);
    }

    @Override
    public HomeDiscussionsFragmentComponentBuilder module(
        HomeDiscussionsFragmentComponent.HomeDiscussionsFragmentModule module) {
      return this;
    }
  }

  /**
   * Keeps a per-component presenter, so each built instance has its own CategorySelectionPresenter
   * over the shared CategoryManager.
   */
  private final class SelectionFragmentComponentImpl implements SelectionFragmentComponent {
    private Provider<CategorySelectionPresenter> provideSelectionPresenterProvider;

    private MembersInjector<CategorySelectionFragment> categorySelectionFragmentMembersInjector;

    private SelectionFragmentComponentImpl(SelectionFragmentComponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SelectionFragmentComponentBuilder builder) {
      // Cached per component; built from the stored SelectionFragmentModule and the root's cached
      // category manager.
      this.provideSelectionPresenterProvider =
          DoubleCheck.provider(
              SelectionFragmentComponent_SelectionFragmentModule_ProvideSelectionPresenterFactory.create(
                  builder.selectionFragmentModule,
                  DaggerAppComponent.this.provideCategoryManagerProvider));
      // Assigned after the presenter provider, which it takes at creation.
      this.categorySelectionFragmentMembersInjector =
          CategorySelectionFragment_MembersInjector.create(provideSelectionPresenterProvider);
    }

    @Override
    public void injectMembers(CategorySelectionFragment target) {
      categorySelectionFragmentMembersInjector.injectMembers(target);
    }
  }

  /**
   * Stores the required module for the presenter factory.
   */
  private final class SelectionFragmentComponentBuilder implements SelectionFragmentComponent.Builder {
    private SelectionFragmentComponent.SelectionFragmentModule selectionFragmentModule;

    @Override
    public SelectionFragmentComponent build() {
      // Without a module, build() throws IllegalStateException and no component is created.
      if (selectionFragmentModule == null) {
        throw new IllegalStateException(
            SelectionFragmentComponent.SelectionFragmentModule.class.getCanonicalName()
                + " must be set");
      }
      return new SelectionFragmentComponentImpl(this);
    }

    @Override
    public SelectionFragmentComponentBuilder module(
        SelectionFragmentComponent.SelectionFragmentModule module) {
      // NullPointerException on null; otherwise the module is kept until build().
      this.selectionFragmentModule = Preconditions.checkNotNull(module);
      return this;
    }
  }

  /**
   * Injects ReplyFragment with the shared category manager and session manager.
   */
  private final class ReplyFragmentComponentImpl implements ReplyFragmentComponent {
    private MembersInjector<ReplyFragment> replyFragmentMembersInjector;

    private ReplyFragmentComponentImpl(ReplyFragmentComponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ReplyFragmentComponentBuilder builder) {
      this.replyFragmentMembersInjector =
          ReplyFragment_MembersInjector.create(
              DaggerAppComponent.this.provideCategoryManagerProvider,
              DaggerAppComponent.this.discussionSessionManagerProvider);
    }

    @Override
    public void injectMembers(ReplyFragment target) {
      replyFragmentMembersInjector.injectMembers(target);
    }
  }

  /**
   * Stateless builder; the ReplyFragmentModule argument is ignored.
   */
  private final class ReplyFragmentComponentBuilder implements ReplyFragmentComponent.Builder {
    @Override
    public ReplyFragmentComponent build() {
      return new ReplyFragmentComponentImpl(this);
    }

    @Override
    public ReplyFragmentComponentBuilder module(ReplyFragmentComponent.ReplyFragmentModule module) {
      return this;
    }
  }

  /**
   * Like the other discussion fragments, plus the following tooltip preferences.
   */
  private final class ThreadListFragmentComponentImpl implements ThreadListFragmentComponent {
    private MembersInjector<ThreadListFragment> threadListFragmentMembersInjector;

    private ThreadListFragmentComponentImpl(ThreadListFragmentComponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ThreadListFragmentComponentBuilder builder) {
      // Five root providers; followingTooltipPreferencesProvider is used by no other component in
      // this class.
      this.threadListFragmentMembersInjector =
          ThreadListFragment_MembersInjector.create(
              DaggerAppComponent.this.provideCategoryManagerProvider,
              DaggerAppComponent.this.provideWikiAccountManagerProvider,
              DaggerAppComponent.this.provideDiscussionActionHandlerProvider,
              DaggerAppComponent.this.discussionSessionManagerProvider,
              DaggerAppComponent.this.followingTooltipPreferencesProvider);
    }

    @Override
    public void injectMembers(ThreadListFragment target) {
      threadListFragmentMembersInjector.injectMembers(target);
    }
  }

  /**
   * Stateless builder; build() always succeeds.
   */
  private final class ThreadListFragmentComponentBuilder
      implements ThreadListFragmentComponent.Builder {
    @Override
    public ThreadListFragmentComponent build() {
      return new ThreadListFragmentComponentImpl(this);
    }

    @Override
    public ThreadListFragmentComponentBuilder module(
        ThreadListFragmentComponent.ThreadListFragmentModule module) {
      return this;
    }
  }

  /**
   * Injects FollowingThreadListFragment from four root-level cached providers.
   */
  private final class FollowingThreadListFragmentComponentImpl implements FollowingThreadListFragmentComponent {
    private MembersInjector<FollowingThreadListFragment> followingThreadListFragmentMembersInjector;

    private FollowingThreadListFragmentComponentImpl(FollowingThreadListFragmentComponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final FollowingThreadListFragmentComponentBuilder builder) {
      this.followingThreadListFragmentMembersInjector =
          FollowingThreadListFragment_MembersInjector.create(
              DaggerAppComponent.this.provideCategoryManagerProvider,
              DaggerAppComponent.this.provideWikiAccountManagerProvider,
              DaggerAppComponent.this.provideDiscussionActionHandlerProvider,
              DaggerAppComponent.this.discussionSessionManagerProvider);
    }

    @Override
    public void injectMembers(FollowingThreadListFragment target) {
      followingThreadListFragmentMembersInjector.injectMembers(target);
    }
  }

  /**
   * Stateless builder; the module passed in is dropped.
   */
  private final class FollowingThreadListFragmentComponentBuilder
      implements FollowingThreadListFragmentComponent.Builder {
    @Override
    public FollowingThreadListFragmentComponent build() {
      return new FollowingThreadListFragmentComponentImpl(this);
    }

    @Override
    public FollowingThreadListFragmentComponentBuilder module(
        FollowingThreadListFragmentComponent.FollowingThreadListFragmentModule module) {
      return this;
    }
  }

  /**
   * Injects ThreadTabFragment with the category manager and the cached sort type storage, which
   * HomeWikiActivity also receives.
   */
  private final class ThreadTabFragmentComponentImpl implements ThreadTabFragmentComponent {
    private MembersInjector<ThreadTabFragment> threadTabFragmentMembersInjector;

    private ThreadTabFragmentComponentImpl(ThreadTabFragmentComponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ThreadTabFragmentComponentBuilder builder) {
      this.threadTabFragmentMembersInjector =
          ThreadTabFragment_MembersInjector.create(
              DaggerAppComponent.this.provideCategoryManagerProvider,
              DaggerAppComponent.this.threadsSortTypeStorageProvider);
    }

    @Override
    public void injectMembers(ThreadTabFragment target) {
      threadTabFragmentMembersInjector.injectMembers(target);
    }
  }

  /**
   * Stateless builder; build() always succeeds.
   */
  private final class ThreadTabFragmentComponentBuilder implements ThreadTabFragmentComponent.Builder {
    @Override
    public ThreadTabFragmentComponent build() {
      return new ThreadTabFragmentComponentImpl(this);
    }

    @Override
    public ThreadTabFragmentComponentBuilder module(
        ThreadTabFragmentComponent.ThreadTabFragmentModule module) {
      return this;
    }
  }

  /**
   * Injects PostListFragment from the same four root providers as the other thread fragments.
   */
  private final class PostListFragmentComponentImpl implements PostListFragmentComponent {
    private MembersInjector<PostListFragment> postListFragmentMembersInjector;

    private PostListFragmentComponentImpl(PostListFragmentComponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PostListFragmentComponentBuilder builder) {
      this.postListFragmentMembersInjector =
          PostListFragment_MembersInjector.create(
              DaggerAppComponent.this.provideCategoryManagerProvider,
              DaggerAppComponent.this.provideWikiAccountManagerProvider,
              DaggerAppComponent.this.provideDiscussionActionHandlerProvider,
              DaggerAppComponent.this.discussionSessionManagerProvider);
    }

    @Override
    public void injectMembers(PostListFragment target) {
      postListFragmentMembersInjector.injectMembers(target);
    }
  }

  /**
   * Stateless builder; module(...) returns this.
   */
  private final class PostListFragmentComponentBuilder implements PostListFragmentComponent.Builder {
    @Override
    public PostListFragmentComponent build() {
      return new PostListFragmentComponentImpl(this);
    }

    @Override
    public PostListFragmentComponentBuilder module(
        PostListFragmentComponent.PostListFragmentModule module) {
      return this;
    }
  }

  /**
   * One session's graph: follow requester, follow manager and moderation manager are cached per
   * session instance, while the notifier, request factory, executor and schedulers come from the
   * root and are shared by all sessions.
   */
  private final class DiscussionSessionComponentImpl implements DiscussionSessionComponent {
    private Provider<DiscussionFollowRequester> provideFollowRequesterProvider;

    private Provider<FollowManager> followManagerProvider;

    private Provider<ModerationStateManager> moderationStateManagerProvider;

    private DiscussionSessionComponentImpl(DiscussionSessionComponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DiscussionSessionComponentBuilder builder) {
      // Built from this session's required DiscussionSessionModule and the root schedulers.
      this.provideFollowRequesterProvider =
          DoubleCheck.provider(
              DiscussionSessionModule_ProvideFollowRequesterFactory.create(
                  builder.discussionSessionModule, DaggerAppComponent.this.provideAndroidSchedulersProvider));
      // Must follow the requester provider; each session's FollowManager talks to its own
      // requester but shares the root notifier.
      this.followManagerProvider =
          DoubleCheck.provider(
              FollowManager_Factory.create(
                  provideFollowRequesterProvider, DaggerAppComponent.this.postStateChangedNotifierProvider));
      // Depends on this session's FollowManager, so it is assigned last; two sessions yield two
      // moderation managers with one shared executor.
      this.moderationStateManagerProvider =
          DoubleCheck.provider(
              ModerationStateManager_Factory.create(
                  DaggerAppComponent.this.provideModerationRequestCallableFactoryProvider,
                  DaggerAppComponent.this.provieUiExecutorProvider,
                  followManagerProvider));
    }

    /**
     * Returns the same FollowManager on every call for this session.
     */
    @Override
    public FollowManager followingManager() {
      return followManagerProvider.get();
    }

    /**
     * The first call also creates the FollowManager and requester if they do not exist yet.
     */
    @Override
    public ModerationStateManager moderationStateManager() {
      return moderationStateManagerProvider.get();
    }
  }

  /**
   * Holds the required session module; each instance comes from sessionComponentBuilderProvider.
   */
  private final class DiscussionSessionComponentBuilder implements DiscussionSessionComponent.Builder {
    private DiscussionSessionModule discussionSessionModule;

    @Override
    public DiscussionSessionComponent build() {
      // Throws IllegalStateException naming DiscussionSessionModule when sessionModule was not
      // called.
      if (discussionSessionModule == null) {
        throw new IllegalStateException(
            DiscussionSessionModule.class.getCanonicalName() + " must be set");
      }
      return new DiscussionSessionComponentImpl(this);
    }

    @Override
    public DiscussionSessionComponentBuilder sessionModule(DiscussionSessionModule module) {
      // Null throws NullPointerException; a repeated call replaces the stored module.
      this.discussionSessionModule = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
