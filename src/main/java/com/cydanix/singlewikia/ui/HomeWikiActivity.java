/*
 * Runs the home screen of a single-wiki app around a bottom navigation bar whose tabs are rebuilt
 * from the wiki configuration. onCreate injects dependencies and loads the wiki data before the
 * superclass runs, then builds the bar. On a fresh start it adds the home fragment and handles
 * deep-link intents. On an app launch it also runs onboarding, permission, opinion-dialog and
 * invite-friends flows keyed on a launch counter. Selecting a tab pops back to that tab's fragment
 * or adds it, then updates the title and menu. While resumed, a local config-refresh broadcast
 * rebuilds the bar, and delayed modal timers live in a composite that is cleared on pause.
 */
package com.cydanix.singlewikia.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.common.collect.ImmutableSet;
import com.cydanix.abtests.AbVariablesProvider;
import com.cydanix.api.model.config.WikiConfigurationResponse;
import com.cydanix.api.request.discussion.ThreadListRequest;
import com.cydanix.commons.listeners.BottomBarLayoutCallback;
import com.cydanix.commons.model.WikiData;
import com.cydanix.commons.scheduler.SchedulerProvider;
import com.cydanix.commons.utils.PermissionUtils;
import com.cydanix.commons.utils.TabletUtils;
import com.cydanix.discussions.helper.ThreadsSortTypeStorage;
import com.cydanix.discussions.helper.UpVoteManager;
import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.discussions.java.categories.CategoryManager;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.ui.ConnectActivity;
import com.cydanix.library.ui.SearchMenuActivity;
import com.cydanix.library.ui.invitefriends.InviteFriendsActivity;
import com.cydanix.library.ui.invitefriends.InviteFriendsPresenter;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.app.SingleWikiaApplication;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.di.home.HomeActivityComponent;
import com.cydanix.singlewikia.manager.InviteFriendsModalManager;
import com.cydanix.singlewikia.module.ConfigHelper;
import com.cydanix.singlewikia.module.ConfigUpdater;
import com.cydanix.singlewikia.module.HomeModule;
import com.cydanix.singlewikia.module.ModuleType;
import com.cydanix.singlewikia.module.UrlModule;
import com.cydanix.singlewikia.notification.NotificationScheduler;
import com.cydanix.singlewikia.push.DeviceInfoUpdater;
import com.cydanix.singlewikia.push.LaunchRequester;
import com.cydanix.singlewikia.ui.bottombar.BottomBarTab;
import com.cydanix.singlewikia.ui.bottombar.DiscussionsBottomBarTab;
import com.cydanix.singlewikia.ui.bottombar.HomeBottomBarTab;
import com.cydanix.singlewikia.ui.bottombar.UrlBottomBarTab;
import com.cydanix.singlewikia.ui.bottombar.VideosBottomBarTab;
import com.cydanix.singlewikia.ui.bottombar.WikiBottomBarTab;
import com.cydanix.singlewikia.util.BeaconIdUtils;
import com.cydanix.singlewikia.util.BranchUtils;
import com.cydanix.singlewikia.util.LaunchCounter;
import com.cydanix.singlewikia.util.OnboardingHelper;
import com.cydanix.singlewikia.util.OpinionDialogManager;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class HomeWikiActivity extends NavigationDrawerActivity implements AHBottomNavigation.OnTabSelectedListener,
        BottomBarLayoutCallback {

    /**
     * Intents with either action count as deep links in isDeeplinkIntent and pick a tab in
     * handleIntent.
     */
    public static final String ACTION_VIDEOS = "com.cydanix.discussions.ui.VIEW_VIDEOS";
    public static final String ACTION_THREADS_LIST_HOME = "com.cydanix.discussions.ui.VIEW_THREADS_HOME";

    /**
     * Only when this extra is true does onCreateWithoutSavedState run the launch-time flows and
     * increment the launch counter.
     */
    private static final String KEY_APP_LAUNCHED = "appLaunched";
    private static final String KEY_DISCUSSION_DOMAIN = "discussionDomain";
    private static final String KEY_SITE_ID = "siteId";
    private static final String KEY_OPEN_SORT_TYPE = "sortType";
    private static final String KEY_SELECTED_CATEGORY_IDS = "selectedCategories";
    private static final String KEY_TOOLBAR_TITLE = "toolbarTitle";
    private static final String KEY_HOME_FEED_ENABLED = "homeFeedEnabled";

    /**
     * Read from intent extras as a serializable tab; when it is absent, handleIntent falls back to
     * the home tab.
     */
    private static final String KEY_BOTTOM_BAR_TAB = "bottomBarTab";

    private static final int REQUEST_CODE_STORAGE = 1;
    /**
     * URL-module tabs are added only while the list holds fewer than five; with five or more tabs
     * on a phone, titles are no longer forced.
     */
    private static final int MAX_BOTTOM_BAR_ITEMS = 5;
    /**
     * Used only in handleInviteFriendsModal. The storage permission request itself is tied to a
     * counter value of 1.
     */
    private static final int ASK_PERMISSIONS_DIALOG_LAUNCH_COUNT = 2;
    /**
     * shouldShowInviteFriendsModal and handleInviteFriendsModal both compare the launch counter to
     * this exact value.
     */
    private static final int RATING_DIALOG_LAUNCH_COUNT = 3;

    @Inject
    LaunchCounter launchCounter;
    @Inject
    CategoryManager categoryManager;
    @Inject
    InviteFriendsBridge inviteFriendsBridge;
    @Inject
    ThreadsSortTypeStorage threadsSortTypeStorage;
    @Inject
    SchedulerProvider schedulerProvider;
    @Inject
    WikiPreferences wikiPreferences;
    @Inject
    InviteFriendsModalManager inviteFriendsModalManager;

    private AHBottomNavigation bottomNavigation;
    /**
     * Kept in the same order as the items in bottomNavigation, so a position from the navigation
     * view is used directly as an index here and back.
     */
    private final List<BottomBarTab> bottomBarTabs = new ArrayList<>();
    /**
     * Recreated on every rebuild because its content id can change. The other tabs below are
     * single instances re-added on each rebuild, so indexOf still finds them afterwards.
     */
    private BottomBarTab homeTab;
    private final BottomBarTab discussionsTab = new DiscussionsBottomBarTab();
    private final BottomBarTab wikiTab = new WikiBottomBarTab();
    private final BottomBarTab videosTab = new VideosBottomBarTab();
    private OnboardingHelper onboardingHelper;
    private OpinionDialogManager opinionDialogManager;
    /**
     * Holds the delayed invite-friends timers so onPause can drop any that have not fired yet.
     */
    private CompositeSubscription modalSubscriptions = new CompositeSubscription();

    /**
     * setupBottomBar removes all items, so the current tab's title is captured first and matched
     * again after the rebuild. For example, Videos sits at index 2 among home, wiki and videos;
     * once discussions is enabled it is reselected at index 3. If no title matches, the first tab
     * is selected.
     */
    private BroadcastReceiver configUpdatedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String currentTabName = bottomNavigation.getItem(bottomNavigation.getCurrentItem()).getTitle(getBaseContext());

            setupBottomBar();

            for (int i = 0, size = bottomBarTabs.size(); i < size; i++) {
                if (bottomBarTabs.get(i).getTitle(getBaseContext()).equals(currentTabName)) {
                    bottomNavigation.setCurrentItem(i);
                    return;
                }
            }

            bottomNavigation.setCurrentItem(0);
        }
    };

    /**
     * Marks the intent as a real app launch, which enables the launch-time flows in
     * onCreateWithoutSavedState.
     */
    public static Intent getAppLaunchedIntent(@NotNull Context context) {
        return new Intent(context, HomeWikiActivity.class)
                .putExtra(KEY_APP_LAUNCHED, true);
    }

    /**
     * Implicit action limited to this app's package, so only components of this app can resolve
     * it.
     */
    public static Intent getVideosIntent(@NotNull Context context, @NotNull WikiData wikiData) {
        return new Intent(ACTION_VIDEOS)
                .setPackage(context.getPackageName())
                .putExtra("wikiData", wikiData);
    }

    /**
     * Category ids are copied into an ArrayList because the extra requires one. A null list or
     * sort type stays null, and handleIntent then leaves that setting unchanged.
     */
    public static Intent getThreadListsIntent(@NotNull Context context, @NotNull String discussionDomain,
                                              @NotNull String siteId, @Nullable ThreadListRequest.SortType sortType, @Nullable List<String> categoryIds) {
        return new Intent(ACTION_THREADS_LIST_HOME).setPackage(context.getPackageName())
                .putExtra(KEY_DISCUSSION_DOMAIN, discussionDomain)
                .putExtra(KEY_SITE_ID, siteId)
                .putExtra(KEY_OPEN_SORT_TYPE, sortType)
                .putStringArrayListExtra(KEY_SELECTED_CATEGORY_IDS, categoryIds != null ? new ArrayList<>(categoryIds) : null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must happen first, because wikiPreferences and every other injected field are
        // null until it runs.
        onCreateComponent();
        setWikiData(wikiPreferences.getWikiData());
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it looks up bottom_navigation and bottom_bar_shadow by
        // id.
        setupBottomBar();
        onboardingHelper = new OnboardingHelper(this);
        opinionDialogManager = new OpinionDialogManager(this, launchCounter, savedInstanceState);
        // On recreation the home fragment is not added again and no launch flows run; only the
        // saved toolbar title is put back.
        if (savedInstanceState == null) {
            onCreateWithoutSavedState();
        } else if (savedInstanceState.containsKey(KEY_TOOLBAR_TITLE) && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(savedInstanceState.getString(KEY_TOOLBAR_TITLE));
        }
    }

    /**
     * When the invite-friends modal is due, the ad manager is torn down instead of loading ads.
     */
    @Override
    protected void initAdLoad() {
        if (shouldShowInviteFriendsModal()) {
            adManager.onDestroy();
        } else {
            super.initAdLoad();
        }
    }

    private void onCreateComponent() {
        HomeActivityComponent.Builder builder =
                (HomeActivityComponent.Builder) SingleWikiaApplication.get(this).getActivityComponentBuilder(HomeWikiActivity.class);
        HomeActivityComponent activityComponent = builder.module(new HomeActivityComponent.HomeActivityModule(this)).build();
        activityComponent.injectMembers(this);
    }

    private void onCreateWithoutSavedState() {

        // The home fragment is always added first, so a deep link handled next has a base fragment
        // beneath it.
        addFragment(homeTab.getFragment(this), homeTab.getTag());

        Intent intent = getIntent();
        if (isDeeplinkIntent(intent.getAction())) {
            handleIntent(intent);
        }
        initBranch();

        // Onboarding and the permission and opinion flows exclude each other on the same launch.
        if (intent.getBooleanExtra(KEY_APP_LAUNCHED, false)) {

            if (onboardingHelper.isOnboardingRequired()) {
                onboardingHelper.showOnboardingFlow();
            } else {
                requestWriteExternalStoragePermission();
                opinionDialogManager.checkForOpinionDialog();
            }

            // The modal is scheduled one second later on the main scheduler. wasModalOpened is
            // checked again when the timer fires, since a modal may have opened during the delay.
            if (shouldShowInviteFriendsModal()) {
                modalSubscriptions.add(
                        Observable.timer(1, TimeUnit.SECONDS)
                                .observeOn(schedulerProvider.main())
                                .subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long tick) {
                                        if (!inviteFriendsModalManager.wasModalOpened()) {
                                            inviteFriendsModalManager.startModal(HomeWikiActivity.this,
                                                    InviteFriendsPresenter.SourceContext.LAUNCH_COUNT,
                                                    InviteFriendsActivity.InviteLabel.LIKE_APP);
                                        }
                                    }
                                })
                );
            }
            TrackerUtil.appLaunch(wikiPreferences.getWikiData().getDomain());
            // The increment comes after every check above, so those checks see the count from
            // before this launch. A counter at 3 shows the modal and then becomes 4.
            launchCounter.increment();
        }

        // Local notifications and the background config check run on every fresh creation, whether
        // or not it is an app launch.
        NotificationScheduler notificationScheduler = new NotificationScheduler(getBaseContext());
        notificationScheduler.setFirstLocalNotification();
        notificationScheduler.setSecondLocalNotification();

        new ConfigUpdater().updateConfigInBackgroundIfNecessary(this);
    }

    /**
     * True only when the counter equals exactly 3 and the modal was never opened, so any other
     * count returns false.
     */
    private boolean shouldShowInviteFriendsModal() {
        return !inviteFriendsModalManager.wasModalOpened() && launchCounter.getLaunchCounter() == RATING_DIALOG_LAUNCH_COUNT;
    }

    private void setupBottomBar() {
        bottomNavigation = (AHBottomNavigation) findViewById(R.id.bottom_navigation);
        // Clearing first lets this run again, from the config receiver or handleIntent, without
        // duplicating items.
        bottomNavigation.removeAllItems();
        bottomNavigation.setVisibility(View.VISIBLE);
        findViewById(R.id.bottom_bar_shadow).setVisibility(View.VISIBLE);

        initializeBottomBarTabs();

        for (BottomBarTab bottomBarTab : bottomBarTabs) {
            bottomNavigation.addItem(bottomBarTab.getNavigationItem(this));
        }

        // With five tabs on a phone, titles are not forced. With four tabs, or on a tablet, they
        // are.
        if (bottomBarTabs.size() >= MAX_BOTTOM_BAR_ITEMS && !TabletUtils.isInTabletMode(this)) {
            bottomNavigation.setForceTitlesDisplay(false);
        } else {
            bottomNavigation.setForceTitlesDisplay(true);
        }

        bottomNavigation.setAccentColor(ContextCompat.getColor(this, R.color.white));
        bottomNavigation.setDefaultBackgroundColor(ContextCompat.getColor(this, R.color.nav_background));
        bottomNavigation.setOnTabSelectedListener(this);
    }

    /**
     * Tab order is home, discussions when enabled, wiki, videos, then URL modules. With
     * discussions enabled, four fixed tabs leave room for one URL tab.
     */
    private void initializeBottomBarTabs() {
        bottomBarTabs.clear();

        homeTab = new HomeBottomBarTab(getContentId());
        bottomBarTabs.add(homeTab);

        final ConfigHelper configHelper = new ConfigHelper(this);

        if (configHelper.isDiscussionsModuleEnabled()) {
            bottomBarTabs.add(discussionsTab);
        }
        bottomBarTabs.add(wikiTab);
        bottomBarTabs.add(videosTab);

        List<UrlModule> urlModules = configHelper.getSortedBottomBarUrlModules();
        for (UrlModule urlModule : urlModules) {
            if (bottomBarTabs.size() >= MAX_BOTTOM_BAR_ITEMS) {
                break;
            }

            UrlBottomBarTab bottomBarTab = BottomBarTab.forUrlModule(this, bottomNavigation, urlModule);

            // A position strictly between 0 and the current size inserts there, so no URL tab can
            // push home out of slot 0. For example, with home, wiki and videos, position 1 gives
            // home, url, wiki, videos; position 7 is appended.
            if (bottomBarTab.getPosition() > 0 && bottomBarTab.getPosition() < bottomBarTabs.size()) {
                bottomBarTabs.add(bottomBarTab.getPosition(), bottomBarTab);
            } else {
                bottomBarTabs.add(bottomBarTab);
            }
        }
    }

    @Nullable
    private String getContentId() {
        // The A/B flag defaults to false, which gives the home tab a null content id.
        final boolean homeFeedEnabled = AbVariablesProvider.booleanForKey(KEY_HOME_FEED_ENABLED, false);
        return homeFeedEnabled ? getContentIdFromConfig() : null;
    }

    /**
     * Returns null when there is no home module or when no feed data exists for this wiki's site
     * id.
     */
    @Nullable
    private String getContentIdFromConfig() {
        final ConfigHelper configHelper = new ConfigHelper(getBaseContext());
        final HomeModule homeModule = configHelper.getHomeModule();

        if (homeModule != null) {
            final WikiConfigurationResponse.FeedData feedData = homeModule.getFeedDataForSiteId(configHelper.getWikiData().getId());

            if (feedData != null) {
                return feedData.getContentId();
            }
        }
        return null;
    }

    private void initBranch() {
        // Passes the data URI of the launching intent to the Branch session.
        Branch.getInstance().initSession(BranchUtils.getBranchCallback(this), getIntent().getData(), this);
    }

    private boolean isDeeplinkIntent(String action) {
        return ACTION_THREADS_LIST_HOME.equals(action) ||
                ACTION_VIDEOS.equals(action);
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        handleIntent(newIntent);
        // Replaces the stored intent with an empty one, so later getIntent calls no longer see the
        // handled action or extras.
        setIntent(new Intent());
    }

    private void handleIntent(Intent intent) {
        // Selects the tab named in the extras, or home, and makes the bar visible again first in
        // case a fragment had hidden it.
        BottomBarTab desiredTab = getBottomBarTabFromBundleOrDefault(intent.getExtras());
        bottomNavigation.restoreBottomNavigation();
        bottomNavigation.setCurrentItem(bottomBarTabs.indexOf(desiredTab));

        if (ACTION_THREADS_LIST_HOME.equals(intent.getAction())) {
            handleInviteFriendsModal(intent);
            ThreadListRequest.SortType sortType = (ThreadListRequest.SortType) intent.getSerializableExtra(KEY_OPEN_SORT_TYPE);
            ArrayList<String> categoryIds = intent.getStringArrayListExtra(KEY_SELECTED_CATEGORY_IDS);

            if (sortType != null) {
                threadsSortTypeStorage.saveSortType(sortType);
            }

            if (categoryIds != null) {
                // The category stream is keyed by the wiki id as a string, so the selection
                // applies to this wiki only.
                String siteId = String.valueOf(getWikiData().getId());
                categoryManager.changeSelectedCategoryIdsObserver(siteId).onNext(
                        ImmutableSet.copyOf(categoryIds));
            }

            // If discussions is not in the bar, it is rebuilt once in case a newer config enables
            // it; when it is still missing, the first tab is used.
            int discussionsTabIndex = bottomBarTabs.indexOf(discussionsTab);
            if (discussionsTabIndex >= 0) {
                bottomNavigation.setCurrentItem(discussionsTabIndex);
            } else {
                setupBottomBar();
                discussionsTabIndex = bottomBarTabs.indexOf(discussionsTab);
                bottomNavigation.setCurrentItem(discussionsTabIndex >= 0 ? discussionsTabIndex : 0);
            }
        } else if (ACTION_VIDEOS.equals(intent.getAction())) {
            bottomNavigation.setCurrentItem(bottomBarTabs.indexOf(videosTab));
        }
    }

    /**
     * Skipped on the launch count where the launch-time modal is scheduled, and on count 2 when
     * storage permission is granted. Otherwise it runs only for an intent carrying the modal
     * action and a modal not yet opened, after a five-second delay with a recheck when the timer
     * fires.
     */
    private void handleInviteFriendsModal(Intent intent) {
        int launchCount = launchCounter.getLaunchCounter();
        boolean isRatingLaunch = launchCount == RATING_DIALOG_LAUNCH_COUNT;
        boolean isPermissionsLaunch = launchCount == ASK_PERMISSIONS_DIALOG_LAUNCH_COUNT
                && isWriteStoragePermissionGranted();

        if (!isRatingLaunch
                && !isPermissionsLaunch
                && inviteFriendsBridge.isIntentWithModalAction(intent)
                && !inviteFriendsModalManager.wasModalOpened()) {
            modalSubscriptions.add(
                    Observable.timer(5, TimeUnit.SECONDS)
                            .observeOn(schedulerProvider.main())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long tick) {
                                    if (!inviteFriendsModalManager.wasModalOpened()) {
                                        inviteFriendsBridge.startInviteFriendsModal(HomeWikiActivity.this);
                                    }
                                }
                            })
            );
        }
    }

    /**
     * A null bundle or a missing key gives the home tab.
     */
    private BottomBarTab getBottomBarTabFromBundleOrDefault(@Nullable Bundle params) {
        BottomBarTab bottomBarTab = null;
        if (params != null) {
            bottomBarTab = (BottomBarTab) params.getSerializable(KEY_BOTTOM_BAR_TAB);
        }

        return bottomBarTab != null ? bottomBarTab : homeTab;
    }

    /**
     * Compares the tag with the name of the top back-stack entry; an empty stack gives false.
     */
    private boolean isFragmentOnTop(String tag) {
        int lastEntryIndex = getSupportFragmentManager().getBackStackEntryCount() - 1;
        if (lastEntryIndex > -1) {
            FragmentManager.BackStackEntry backStackEntry = getSupportFragmentManager().getBackStackEntryAt(lastEntryIndex);
            return tag.equals(backStackEntry.getName());
        }
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // On the home and wiki tabs the menu is replaced by the search menu; other tabs keep the
        // superclass menu.
        if (shouldShowSearchMenuItem()) {
            menu.clear();
            SearchMenuActivity.inflateSearchActionMenu(this, getMenuInflater(), menu);
            return true;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private boolean shouldShowSearchMenuItem() {
        return bottomNavigation.getCurrentItem() == bottomBarTabs.indexOf(homeTab) ||
                bottomNavigation.getCurrentItem() == bottomBarTabs.indexOf(wikiTab);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            SearchMenuActivity.actionSearchClicked(this, getWikiData());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title follows whichever tab is selected, including one restored after recreation.
        setToolbarTitle(bottomBarTabs.get(bottomNavigation.getCurrentItem()));

        DeviceInfoUpdater.refreshDeviceInfoIfNecessary(this);

        LaunchRequester.get(this).requestAppLaunch();

        // Registered here and unregistered in onPause, so config refreshes are handled only while
        // the activity is in the foreground. The action string must match the sender's.
        IntentFilter filter = new IntentFilter("ACTION_CONFIG_REFRESHED");
        LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(configUpdatedReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(configUpdatedReceiver);
        // clear() keeps the composite usable for subscriptions added on later intents
        modalSubscriptions.clear();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The toolbar title saved here is restored in onCreate when the state is not null.
        opinionDialogManager.saveStateAndDismissDialogs(savedInstanceState);
        savedInstanceState.putString(KEY_TOOLBAR_TITLE, getToolbarTitle());
    }

    private void requestWriteExternalStoragePermission() {

        // Acts only when the counter, read before this launch's increment, equals 1. If permission
        // is already granted, the beacon id is synced at once; otherwise
        // onRequestPermissionsResult syncs it once the user grants it.
        if (launchCounter.getLaunchCounter() == 1) {

            if (!isWriteStoragePermissionGranted()) {
                PermissionUtils.requestPermission(this, REQUEST_CODE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                BeaconIdUtils.getAndSynchronizeStoredBeaconId(this);
            }
        }
    }

    private boolean isWriteStoragePermissionGranted() {
        return PermissionUtils.isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NotNull String[] permissions,
                                           @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is cancelled, counts as not granted.
        boolean isPermissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

        if (requestCode == REQUEST_CODE_STORAGE && isPermissionGranted) {
            BeaconIdUtils.getAndSynchronizeStoredBeaconId(this);
        }
    }

    private static final int REQUEST_CODE_CONNECT = 101;
    /**
     * Public so other screens can start a login flow whose result is handled below.
     */
    public static final int REQUEST_CODE_SHOW_LOGIN = 102;

    private void showConnectActivity() {
        Intent intent = new Intent(this, ConnectActivity.class);

        startActivityForResult(intent, REQUEST_CODE_CONNECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A connect result is ignored. After a login result, the connect screen opens only if the
        // user is still logged out and the profile module is enabled. Any other code goes to the
        // superclass and then to UpVoteManager.
        switch (requestCode) {
            case REQUEST_CODE_CONNECT:
                break;

            case REQUEST_CODE_SHOW_LOGIN:
                WikiaAccountManager accountManager = WikiaAccountManager.get(this);
                if (!accountManager.isLoggedIn() && hasProfile()) {
                    showConnectActivity();
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                UpVoteManager.get().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    private boolean hasProfile() {
        return new ConfigHelper(this).isModuleEnabled(ModuleType.PROFILE);
    }

    /**
     * Fragments call these through BottomBarLayoutCallback to show, hide or measure the bar.
     */
    @Override
    public void showBottomBarLayout() {
        bottomNavigation.restoreBottomNavigation();
    }

    @Override
    public void hideBottomBarLayout() {
        bottomNavigation.hideBottomNavigation();
    }

    @Override
    public Rect getBottomBarGlobalVisibleRect() {
        final Rect bottomBarRect = new Rect();
        bottomNavigation.getGlobalVisibleRect(bottomBarRect);
        return bottomBarRect;
    }

    @Override
    public void onBackPressed() {
        // Back from any tab other than home returns to home and shows the bar; only on home does
        // back leave the screen.
        if (bottomNavigation.getCurrentItem() != bottomBarTabs.indexOf(homeTab)) {
            bottomNavigation.restoreBottomNavigation();
            bottomNavigation.setCurrentItem(bottomBarTabs.indexOf(homeTab));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getTrackingName() {
        return "WikiActivity";
    }

    /**
     * Reselecting the current tab returns false and does nothing. Otherwise the menu is
     * invalidated so the search item matches the new tab.
     */
    @Override
    public boolean onTabSelected(int position, boolean wasSelected) {
        if (wasSelected) {
            return false;
        }

        supportInvalidateOptionsMenu();
        openTab(position);
        return true;
    }

    private void openTab(int position) {
        // Index 0 is always home, so the app bar is expanded for every other tab.
        if (position > 0) {
            expandAppBarLayout();
        }
        BottomBarTab selectedTab = bottomBarTabs.get(position);

        // popBackStackImmediate with flags 0 pops the entries above the named one and keeps it.
        // For example, stack [wiki, videos] becomes [wiki] when wiki is selected. When no entry
        // has the tag, the fragment is added unless it is already on top.
        if (!getSupportFragmentManager().popBackStackImmediate(selectedTab.getTag(), 0)) {
            if (!isFragmentOnTop(selectedTab.getTag())) {
                addFragment(selectedTab.getFragment(this), selectedTab.getTag());
            }
        }
        setToolbarTitle(selectedTab);
        selectedTab.onTabSelected();
    }

    private void setToolbarTitle(BottomBarTab selectedTab) {
        // Tabs that opt out of a title get an empty one rather than the previous tab's title.
        if (selectedTab.shouldDisplayToolbarTitle()) {
            setTitle(selectedTab.getTitle(this));
        } else {
            setTitle("");
        }
    }

}
