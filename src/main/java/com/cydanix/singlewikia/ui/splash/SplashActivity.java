/*
 * Shows a launch screen that starts background prefetches and then hands off to HomeWikiActivity.
 * onCreate injects fields, then fetches the wiki configuration; once it arrives, it prefetches
 * either the home feed (when a HomeModule is configured) or curated content plus fandoms. When the
 * launch counter equals ONBOARDING_LAUNCH the splash is skipped at once. Otherwise a
 * SplashPresenter drives three streams: an image with a target size that Glide loads and reports
 * back, a loaded signal that fades the view in, and a close signal that opens home. All
 * subscriptions share one CompositeSubscription, which is cleared in onDestroy.
 */
package com.cydanix.singlewikia.ui.splash;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cydanix.api.RxUtil;
import com.cydanix.api.model.config.WikiConfigurationResponse;
import com.cydanix.api.request.ConfigurationRequest;
import com.cydanix.api.request.CuratedContentRequest;
import com.cydanix.api.request.FandomRequest;
import com.cydanix.commons.ads.AdsProviderFactory;
import com.cydanix.commons.model.WikiData;
import com.cydanix.library.ui.splash.SpecialPromoImageProvider;
import com.cydanix.library.ui.splash.SplashPresenter;
import com.cydanix.library.ui.splash.WikiDetailsProvider;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.app.SingleWikiaApplication;
import com.cydanix.singlewikia.di.SplashActivityComponent;
import com.cydanix.singlewikia.module.ConfigHelper;
import com.cydanix.singlewikia.module.ConfigUpdater;
import com.cydanix.singlewikia.module.HomeModule;
import com.cydanix.singlewikia.ui.HomeWikiActivity;
import com.cydanix.singlewikia.ui.homefeed.CachedFeedRepository;
import com.cydanix.singlewikia.util.LaunchCounter;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Provider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SplashActivity extends AppCompatActivity {

    /**
     * Collects every subscription made here so onDestroy can unsubscribe them all with a single
     * clear().
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private ImageView specialPromoImage;
    private FrameLayout splash;

    /**
     * Launch-counter value at which the splash is skipped and home is opened directly.
     */
    private static final int ONBOARDING_LAUNCH = 0;

    /**
     * Held as a Provider, so the repository is obtained through get() only when a feed prefetch
     * actually happens.
     */
    @Inject
    Provider<CachedFeedRepository> feedRepository;

    @Inject
    LaunchCounter launchCounter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the launchCounter check below, because that field stays null until
        // injection.
        onCreateComponent();
        // Started before the branch, so the configuration fetch and prefetch are requested even
        // when the splash is skipped.
        fetchConfigAndHomeData();
        if(launchCounter.getLaunchCounter() == ONBOARDING_LAUNCH) {
            // Builds the close action and runs it immediately; the Void argument carries nothing,
            // and no layout is set on this path.
            closeSplash().call(null);
        } else {
            // The immersive-sticky flag needs API 19 (KITKAT), so older devices keep the default
            // system UI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

            // bindViews has to follow setContentView, because findViewById only finds views in the
            // inflated layout.
            setContentView(R.layout.activity_splash);
            bindViews();

            final int wikiIdForSplash = new ConfigHelper(getBaseContext()).getWikiData().getId();
            // The wiki id is passed as a string, and the image storage is backed by the app's
            // private files directory and default shared preferences.
            final SpecialPromoImageProvider specialPromoImageProvider = new SpecialPromoImageProvider(
                    String.valueOf(wikiIdForSplash),
                    new InternalImageStorage(getFilesDir(), PreferenceManager.getDefaultSharedPreferences(getBaseContext())),
                    new WikiDetailsProvider(), Schedulers.io());

            final ScreenDataProvider screenDataProvider = new ScreenDataProvider(getResources().getDisplayMetrics());
            final SplashPresenter specialPromoImagePresenter =
                    new SplashPresenter(specialPromoImageProvider, screenDataProvider, Schedulers.io(), AndroidSchedulers.mainThread());
            // Glide loads each emitted ImageWithSize, resized to the width and height it carries.
            // On success the listener pushes into the presenter's imageLoadedObserver; the fade-in
            // subscribes to imageLoadedObservable, and the close action to closeSplashObservable.
            subscriptions.addAll(
                    specialPromoImagePresenter.loadImage()
                            .subscribe(loadImageAndNotifyPresenter(specialPromoImagePresenter)),
                    specialPromoImagePresenter.imageLoadedObservable()
                            .subscribe(showImage()),
                    specialPromoImagePresenter.closeSplashObservable()
                            .subscribe(closeSplash())
            );
        }
    }

    /**
     * Gets the builder registered for this class from the application and casts it, so a builder
     * of another type would throw ClassCastException. It then builds the component with a module
     * holding this activity and injects the fields.
     */
    private void onCreateComponent() {
        final SingleWikiaApplication applicationContext = SingleWikiaApplication.get(this);
        SplashActivityComponent.Builder builder = (SplashActivityComponent.Builder) applicationContext
                .getActivityComponentBuilder(SplashActivity.class);

        SplashActivityComponent.SplashActivityModule activityModule = new SplashActivityComponent.SplashActivityModule(this);
        SplashActivityComponent activityComponent = builder.module(activityModule).build();

        activityComponent.injectMembers(this);
    }

    /**
     * The request is keyed by the package name. Work runs on the io scheduler and results are
     * observed on the main thread. The callback ignores the response value and re-reads the stored
     * configuration through ConfigHelper in prefetchHomeData.
     */
    private void fetchConfigAndHomeData() {
        final ConfigurationRequest request = new ConfigurationRequest(getBaseContext().getPackageName());
        ConfigUpdater configUpdater = new ConfigUpdater();
        Subscription subscription = configUpdater.fetchConfiguration(this.getBaseContext(), request)
                .compose(RxUtil.errorToNull())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<WikiConfigurationResponse>() {
                    @Override
                    public void call(WikiConfigurationResponse wikiConfigurationResponse) {
                        prefetchHomeData();
                    }
                });
        subscriptions.add(subscription);
    }

    private void prefetchHomeData() {
        final ConfigHelper configHelper = new ConfigHelper(this.getBaseContext());
        final WikiData wikiData = configHelper.getWikiData();
        final HomeModule homeModule = configHelper.getHomeModule();

        // A configured HomeModule selects the feed prefetch; a null one falls back to curated
        // content.
        if(homeModule != null) {
            prefetchHomeFeed(wikiData.getId(), homeModule);
        } else {
            prefetchHomeCuratedContent(wikiData);
        }
    }

    private void prefetchHomeFeed(int siteId, @NotNull HomeModule homeModule) {
        final WikiConfigurationResponse.FeedData feedDataForSiteId = homeModule.getFeedDataForSiteId(siteId);
        // If no FeedData exists for this site id, neither the feed prefetch nor the ads provider
        // request happens.
        if (feedDataForSiteId != null) {
            feedRepository.get().preFetch(feedDataForSiteId.getContentId());
            AdsProviderFactory.getHomeFeedAdsProvider(this);
        }
    }

    private void prefetchHomeCuratedContent(@NotNull WikiData wikiData) {
        // The ads provider is requested before the network calls are built.
        AdsProviderFactory.getHomeCategoryAdsProvider(this);

        final Observable curatedContent
                = new CuratedContentRequest(wikiData.getDomain()).callObservable();

        final Observable fandoms = new FandomRequest().callObservable();

        // concat subscribes to the fandoms request only after curated content completes, so the
        // two requests run one after the other. The empty subscribe() discards the emitted values.
        final Subscription subscription = Observable.concat(curatedContent.compose(RxUtil.errorToNull()),
                        fandoms.compose(RxUtil.errorToNull()))
                .subscribeOn(Schedulers.io())
                .subscribe();

        subscriptions.add(subscription);
    }

    private void bindViews() {
        specialPromoImage = (ImageView) findViewById(R.id.special_promo_image);
        splash = (FrameLayout) findViewById(R.id.splash);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also reached after closeSplash calls finish(); clearing unsubscribes any stream still
        // running.
        subscriptions.clear();
    }

    private Action1<Void> closeSplash() {
        return new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // finish() after starting home removes the splash from the back stack, so Back
                // does not return to it.
                final Intent appLaunchedIntent = HomeWikiActivity.getAppLaunchedIntent(getBaseContext());
                startActivity(appLaunchedIntent);
                finish();
            }
        };
    }

    private Action1<Void> showImage() {
        return new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                final Animation longFadeIn = AnimationUtils.loadAnimation(getBaseContext(), R.anim.long_fade_in);
                // The container is made visible first, so the long_fade_in animation is seen as it
                // plays.
                splash.setVisibility(View.VISIBLE);
                splash.startAnimation(longFadeIn);
            }
        };
    }

    private Action1<SplashPresenter.ImageWithSize> loadImageAndNotifyPresenter(final SplashPresenter presenter) {
        return new Action1<SplashPresenter.ImageWithSize>() {
            @Override
            public void call(SplashPresenter.ImageWithSize imageWithSize) {
                Glide.with(getBaseContext())
                        .load(imageWithSize.getImageFile())
                        .override(imageWithSize.getWidth(), imageWithSize.getHeight())
                        .listener(getImageRequestListener(presenter))
                        .into(specialPromoImage);
            }
        };
    }

    private RequestListener<File, GlideDrawable> getImageRequestListener(final SplashPresenter presenter) {
        return new RequestListener<File, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, File model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false lets Glide handle the failure itself; the presenter is not
                // notified.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, File model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Void carries no data, so null is the only value sent; returning false still lets
                // Glide set the drawable into specialPromoImage.
                presenter.imageLoadedObserver().onNext(null);
                return false;
            }
        };
    }

}
