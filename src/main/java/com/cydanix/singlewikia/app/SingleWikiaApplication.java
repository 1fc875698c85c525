/*
 * Sets up the application process: builds the dependency graph, injects this object's fields, and
 * then starts crash reporting, A/B testing, deep links, the Facebook SDK, the HTTP client, push,
 * the discussion session and language notifications. Several of these steps run their work on the
 * RxJava IO scheduler and return at once, so they may finish in any order after onCreate returns.
 * The injected wikiaAccountManager, wikiPreferences and sessionManager are shared by the session
 * and tracker setup, so injection must happen before those steps. Other code reaches this instance
 * through get(Context). Activities and fragments get their component builders from the injected
 * maps.
 */
package com.cydanix.singlewikia.app;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.app.Activity;
import android.content.Context;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.optimizely.Optimizely;
import com.cydanix.api.BaseSubscriber;
import com.cydanix.api.OkHttpClientSingleton;
import com.cydanix.api.WikiaApi;
import com.cydanix.api.interceptor.DeviceIdInterceptor;
import com.cydanix.api.interceptor.LoggerInterceptor;
import com.cydanix.api.model.GeoIp;
import com.cydanix.api.request.GeoIpRequest;
import com.cydanix.api.rx.RxFunctions;
import com.cydanix.commons.di.ActivityComponentBuilder;
import com.cydanix.commons.di.ComponentStateManager;
import com.cydanix.commons.di.FragmentComponentBuilder;
import com.cydanix.discussions.session.DiscussionSessionManager;
import com.cydanix.library.BaseApplication;
import com.cydanix.library.profile.ProfileManager;
import com.cydanix.library.tracker.ComScoreTracker;
import com.cydanix.library.tracker.QuantcastTracker;
import com.cydanix.library.util.CountryPreferences;
import com.cydanix.login.WikiaAccount;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.di.app.AppComponent;
import com.cydanix.singlewikia.di.app.AppModule;
import com.cydanix.singlewikia.di.app.DaggerAppComponent;
import com.cydanix.singlewikia.interceptor.ServiceTrackingInterceptor;
import com.cydanix.singlewikia.module.ConfigHelper;
import com.cydanix.singlewikia.notification.LanguageNotificationScheduler;
import com.cydanix.singlewikia.push.DeviceInfoUpdater;
import com.cydanix.singlewikia.util.BeaconIdUtils;
import com.cydanix.singlewikia.util.EventTrackerHelper;
import com.cydanix.singlewikia.util.FacebookTracker;
import com.cydanix.singlewikia.util.WikiaTrackerInterface;
import com.cydanix.tracker.DummyTracker;
import com.cydanix.tracker.EventTracker;
import com.cydanix.tracker.WikiaTracker;
import com.cydanix.tracker.logger.CrashlyticsLogger;
import com.cydanix.tracker.util.DeviceUtil;
import com.cydanix.tracker.util.PackageUtil;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Provider;

import okhttp3.Interceptor;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SingleWikiaApplication extends BaseApplication {

    /**
     * Log tag used when refreshLanguageNotification reports an error to Crashlytics.
     */
    private static final String TAG = SingleWikiaApplication.class.getSimpleName();
    /**
     * Passed to FacebookSdk.setApplicationId in initFacebookSdk. isFacebookEnable checks a string
     * resource instead of this constant.
     */
    private static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
    private static final String FACEBOOK_DEBUG_APP_ID = "YOUR_FACEBOOK_DEBUG_APP_ID";
    /**
     * Name given to LoggerInterceptor, which is added only when WikiaApi logging is enabled.
     */
    private static final String LOGGER_NAME = "wikia-api";
    /**
     * Optimizely attribute API names. initAbTest writes each one only if Optimizely has no value
     * for it yet.
     */
    private static final String ATTRIBUTE_CONTENT_LANG = "contentLanguage";
    private static final String ATTRIBUTE_APP_TAG = "appTag";

    /**
     * Keyed by activity class. getActivityComponentBuilder needs an entry for the class it is
     * asked for; if there is none, get returns null and the following .get() throws
     * NullPointerException.
     */
    @Inject
    Map<Class<? extends Activity>, Provider<ActivityComponentBuilder>> activityComponentBuilders;
    @Inject
    Map<Class<? extends Fragment>, Provider<FragmentComponentBuilder>> fragmentComponentBuilders;
    @Inject
    ComponentStateManager componentStateManager;
    @Inject
    DiscussionSessionManager sessionManager;
    @Inject
    WikiaAccountManager wikiaAccountManager;
    @Inject
    WikiPreferences wikiPreferences;

    /**
     * Built in onCreate and replaceable through refreshAppComponent.
     */
    private AppComponent appComponent;

    /**
     * Casts the application context, so it throws ClassCastException if the running Application is
     * not this class.
     */
    public static SingleWikiaApplication get(Context context) {
        return (SingleWikiaApplication) context.getApplicationContext();
    }

    public void refreshAppComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        this.appComponent.inject(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come before the init calls: initSessionAndProfileManager reads wikiaAccountManager,
        // wikiPreferences and sessionManager, which are null until inject runs.
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
        appComponent.inject(this);

        initAbTest();
        initCrashlytics();
        initBranch();
        initFacebookSdk();
        initOkHttp();
        initPushService();
        initSessionAndProfileManager();
        refreshLanguageNotification();

        refreshUserCountryData();
    }

    public AppComponent appComponent() {
        return appComponent;
    }

    /**
     * On an IO thread, sets the app tag and the content language from ConfigHelper's wiki data,
     * each only when it is unset, so later launches keep the first values. The callable then
     * returns the token, and Optimizely is started with it on the main thread.
     */
    private void initAbTest() {
        Observable.fromCallable(new Callable<String>() {

            @Override
            public String call() {
                if (Optimizely.getValueForAttributeApiName(ATTRIBUTE_APP_TAG, getBaseContext()) == null) {
                    Optimizely.setValueForAttributeApiName(PackageUtil.getAppTag(getPackageName()), ATTRIBUTE_APP_TAG, getBaseContext());
                }

                if (Optimizely.getValueForAttributeApiName(ATTRIBUTE_CONTENT_LANG, getBaseContext()) == null) {
                    ConfigHelper configHelper = new ConfigHelper(getBaseContext());
                    String contentLang = configHelper.getWikiData().getLangCode();
                    Optimizely.setValueForAttributeApiName(contentLang, ATTRIBUTE_CONTENT_LANG, getBaseContext());
                }

                return "YOUR_OPTIMIZELY_API_TOKEN";
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String optimizelyKey) {
                        Optimizely.startOptimizelyAsync(optimizelyKey, SingleWikiaApplication.this, null);
                    }
                });
    }

    /**
     * Turns on every StrictMode thread and VM check with log-only penalties, so violations are
     * written to the log and nothing crashes.
     */
    private void enableStrictMode() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());
    }

    /**
     * hasFreshData is read synchronously on the calling thread. If it is true, the isFalse filter
     * drops the value and the stream completes without a network call. If it is false,
     * GeoIpRequest runs on IO, and ignoreError makes a failed request end with nothing saved, so
     * the old preferences are kept.
     */
    private void refreshUserCountryData() {
        final CountryPreferences countryPreferences = new CountryPreferences(this);
        Observable.just(countryPreferences.hasFreshData())
                .filter(RxFunctions.isFalse())
                .flatMap(new Func1<Boolean, Observable<GeoIp>>() {
                    @Override
                    public Observable<GeoIp> call(Boolean isFresh) {
                        return new GeoIpRequest().callObservable()
                                .compose(RxFunctions.<GeoIp>ignoreError())
                                .subscribeOn(Schedulers.io());
                    }
                })
                .subscribe(new BaseSubscriber<GeoIp>() {
                    @Override
                    public void onNext(GeoIp geoIp) {
                        countryPreferences.saveGeoIp(geoIp);
                    }
                });
    }

    /**
     * On an IO thread, takes the device language code from the default Locale. The notification
     * for that language is set only if the user has added it, for example "de" when German was
     * added. refreshCurrentData runs in both cases, and any exception goes to Crashlytics through
     * onError.
     */
    private void refreshLanguageNotification() {
        Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                LanguageNotificationScheduler scheduler = new LanguageNotificationScheduler(SingleWikiaApplication.this);
                String currentDeviceLanguage = Locale.getDefault().getLanguage();
                if (scheduler.isUserLanguageAdded(currentDeviceLanguage)) {
                    scheduler.setNotificationForLanguage(currentDeviceLanguage);
                }
                scheduler.refreshCurrentData();
                return null;
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<Void>() {
                    @Override
                    public void onError(Throwable e) {
                        CrashlyticsLogger.log(TAG, "refreshLanguageNotification", e);
                    }
                });
    }

    /**
     * MultiDex.install runs right after the base context is attached, so classes in secondary dex
     * files can load before onCreate uses them.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Starts Fabric with Crashlytics; CrashlyticsLogger calls elsewhere in this class report
     * through it.
     */
    private void initCrashlytics() {
        Fabric.with(this, new Crashlytics());
    }

    /**
     * Runs the device info refresh on an IO thread. subscribe() has no callbacks, so the result is
     * discarded.
     */
    private void initPushService() {
        Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                DeviceInfoUpdater.refreshDeviceInfoIfNecessary(getBaseContext());
                return null;
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Creates the Branch auto instance on an IO thread rather than blocking onCreate.
     */
    private void initBranch() {
        Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                Branch.getAutoInstance(SingleWikiaApplication.this);
                return null;
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * The id and the debug flag are set before sdkInitialize so that initialization uses them.
     */
    private void initFacebookSdk() {
        FacebookSdk.setApplicationId(FACEBOOK_APP_ID);
        FacebookSdk.setIsDebugEnabled(false);

        FacebookSdk.sdkInitialize(this);
    }

    /**
     * Creates the shared HTTP client with the app cache directory and the interceptors built
     * below.
     */
    private void initOkHttp() {
        OkHttpClientSingleton.init(getCacheDir(), getInterceptors());
    }

    /**
     * Builds the list in a fixed order: the device-id interceptor always comes first, the logger
     * follows only when API logging is on, and the service-tracking interceptor is always last.
     */
    private Collection<Interceptor> getInterceptors() {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new DeviceIdInterceptor(DeviceUtil.getDeviceUuid(this)));
        if (WikiaApi.get().isLogEnable()) {
            interceptors.add(new LoggerInterceptor(LOGGER_NAME));
        }

        interceptors.add(new ServiceTrackingInterceptor(getApplicationContext()));

        return interceptors;
    }

    /**
     * Registers the Wikia tracker and the release trackers right away. Cross-platform Analytics
     * and user-id setup wait for the account listener. Because updateImmediately is true, Android
     * calls the listener with the current accounts right after it is added, and the null handler
     * means the call arrives on the main thread.
     */
    @Override
    protected void registerTrackers() {
        initWikiaTracker();
        EventTracker.get().register(new WikiaTrackerInterface());
        registerReleaseTrackers();
        final AccountManager accountManager = AccountManager.get(getBaseContext());
        // Handles only the first accounts update, then unregisters itself
        accountManager.addOnAccountsUpdatedListener(new OnAccountsUpdateListener() {
            @Override
            public void onAccountsUpdated(Account[] accounts) {
                registerCrossPlatformGoogleAnalyticsTracker();
                registerUserIdInTrackers(SingleWikiaApplication.this);
                accountManager.removeOnAccountsUpdatedListener(this);
            }
        }, null, true);
    }

    private void initWikiaTracker() {
        WikiaTracker.init(this);
        WikiaTracker.setDryMode(false);
        WikiaTracker.setVerboseMode(false);
    }

    /**
     * ComScore, Analytics and Quantcast are always registered. The limitable trackers are added
     * only when tracking is not limited. Facebook is added only when the facebook_app_id resource
     * is not empty.
     */
    private void registerReleaseTrackers() {
        EventTracker.get()
                .register(new ComScoreTracker(this))
                .register(new MobileAppsGoogleAnalyticsTracker(this))
                .register(new QuantcastTracker(this));

        if (!EventTrackerHelper.isTrackingLimited(this)) {
            EventTrackerHelper.registerLimitableReleaseTrackers(this);
        }

        if (isFacebookEnable()) {
            EventTracker.get().register(new FacebookTracker());
        }
    }

    /**
     * Uses one tracker instance throughout. It is registered now if a user is logged in,
     * registered again when an account is created, and unregistered on removal only when the
     * callback's isLoggedIn flag is true.
     */
    private void registerCrossPlatformGoogleAnalyticsTracker() {
        final CrossPlatformGoogleAnalyticsTracker crossPlatformGoogleAnalyticsTracker = new CrossPlatformGoogleAnalyticsTracker(this);
        if (wikiaAccountManager.isLoggedIn()) {
            EventTracker.get().register(crossPlatformGoogleAnalyticsTracker);
        }

        wikiaAccountManager.addAccountManagerCallback(new WikiaAccountManager.OnAccountManagerCallback() {
            @Override
            public void onAccountCreated() {
                EventTracker.get().register(crossPlatformGoogleAnalyticsTracker);
            }

            @Override
            public void onAccountRemoved(Account account, boolean isLoggedIn) {
                if (isLoggedIn) {
                    EventTracker.get().unregister(crossPlatformGoogleAnalyticsTracker);
                }
            }
        });
    }

    /**
     * Sets the beacon id if one exists, then sets the tracker user id to the logged-in user's id,
     * or to null when no one is logged in. The callback keeps the id in step as accounts are
     * created or removed.
     */
    private void registerUserIdInTrackers(Context context) {
        BeaconIdUtils.setBeaconIdIfExists(context);

        if (wikiaAccountManager.isLoggedIn()) {
            saveUserIdInTrackers(wikiaAccountManager.getAccountForLoggedUser().getUserId());
        } else {
            saveUserIdInTrackers(null);
        }

        wikiaAccountManager.addAccountManagerCallback(new WikiaAccountManager.OnAccountManagerCallback() {
            @Override
            public void onAccountCreated() {
                WikiaAccount account = wikiaAccountManager.getAccountForLoggedUser();
                saveUserIdInTrackers(account.getUserId());
            }

            @Override
            public void onAccountRemoved(Account account, boolean isLoggedIn) {
                if (isLoggedIn) {
                    saveUserIdInTrackers(null);
                }
            }
        });
    }

    /**
     * Restarts the discussion session with the logged-in user id and the wiki id as a string; for
     * example, id 123 becomes "123". It runs once at startup and again on every account update.
     */
    public void refreshSessionManager() {
        String wikiaId = String.valueOf(wikiPreferences.getWikiData().getId());
        sessionManager.startSession(wikiaAccountManager.getLoggedInUserId(), wikiaId);
    }

    /**
     * On each account update, the session is restarted first and then the user profile is reloaded
     * and synced with local data.
     */
    private void initSessionAndProfileManager() {
        refreshSessionManager();

        wikiaAccountManager.addOnAccountsUpdateListener(new OnAccountsUpdateListener() {
            @Override
            public void onAccountsUpdated(Account[] accounts) {
                refreshSessionManager();
                ProfileManager profileManager = ProfileManager.get(getBaseContext());
                profileManager.loadUserProfileAndSyncWithLocal();
            }
        });
    }

    /**
     * Each user-id change also asks DeviceInfoUpdater to refresh, so the device info follows the
     * current user.
     */
    private void saveUserIdInTrackers(String userId) {
        EventTracker.get().setUserId(userId);
        DeviceInfoUpdater.refreshDeviceInfoIfNecessary(this);
    }

    /**
     * True when the facebook_app_id string resource is non-empty.
     */
    private boolean isFacebookEnable() {
        return !TextUtils.isEmpty(getString(com.cydanix.singlewikia.R.string.facebook_app_id));
    }

    private void registerDummyTracker() {
        EventTracker.get().register(new DummyTracker());
    }

    /**
     * Returns a new builder from the provider stored for the activity class.
     */
    @Override
    public ActivityComponentBuilder getActivityComponentBuilder(Class<? extends Activity> activityClass) {
        return activityComponentBuilders.get(activityClass).get();
    }

    /**
     * Same lookup as above, keyed by fragment class.
     */
    @Override
    public FragmentComponentBuilder getFragmentComponentBuilder(Class<? extends Fragment> fragmentClass) {
        return fragmentComponentBuilders.get(fragmentClass).get();
    }

    @Override
    public ComponentStateManager getComponentStateManager() {
        return componentStateManager;
    }
}
