/*
 * Presenter for the home tab. attachView checks the network, then builds an observable that loads
 * the items on the io scheduler and delivers them, or an error, to the view on the UI scheduler.
 * With a content id, the cached feed repository supplies the items, the ad strategy places its ads
 * and only titles are passed on. Without one, a curated content request for the wiki's domain
 * supplies them. detachView and each new attachView cancel the running load, so only one load is
 * active at a time.
 */
package com.cydanix.library.ui.homefeed;

import com.cydanix.api.model.homefeed.BaseFeedItem;
import com.cydanix.api.model.homefeed.FeedItem;
import com.cydanix.api.request.CuratedContentRequest;
import com.cydanix.api.response.CuratedContentResponse;
import com.cydanix.api.util.NetworkStateProvider;
import com.cydanix.singlewikia.ui.homefeed.CachedFeedRepository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

/**
 * Loads what the home tab lists: the feed of the content id, or the wiki's curated content when
 * there is no content id. The view gets the titles of the feed items, or the curated items.
 */
public class HomeFeedPresenter {

    public interface View {
        void showItems(@NotNull List<?> items);

        void showNoConnection();

        void showLoadError();
    }

    @Nullable
    private final String contentId;
    private final ModuleDataProvider moduleDataProvider;
    private final NetworkStateProvider networkStateProvider;
    private final AdStrategy adStrategy;
    private final Scheduler uiScheduler;
    private final Scheduler ioScheduler;
    private final CachedFeedRepository feedRepository;

    /**
     * Starts as an already cancelled subscription, so the first unsubscribe is a no-op and the
     * field is never null.
     */
    private Subscription subscription = Subscriptions.unsubscribed();

    /**
     * The video data provider and related items injector are not kept: the plain feed plays no
     * video and injects no related items.
     */
    public HomeFeedPresenter(@Nullable String contentId, ModuleDataProvider moduleDataProvider,
                             NetworkStateProvider networkStateProvider, VideoDataProvider videoDataProvider,
                             AdStrategy adStrategy, Scheduler uiScheduler, Scheduler ioScheduler,
                             CachedFeedRepository feedRepository, RelatedItemsInjector relatedItemsInjector) {
        this.contentId = contentId;
        this.moduleDataProvider = moduleDataProvider;
        this.networkStateProvider = networkStateProvider;
        this.adStrategy = adStrategy;
        this.uiScheduler = uiScheduler;
        this.ioScheduler = ioScheduler;
        this.feedRepository = feedRepository;
    }

    /**
     * Loads the items and hands them to the view. Offline, no request is made.
     */
    public void attachView(@NotNull final View view) {
        // Cancels any earlier load first, so a second attach doesn't leave the first load
        // delivering to a view.
        subscription.unsubscribe();
        // The network check runs once, on the calling thread; a connection lost later shows up as
        // a load error instead.
        if (!networkStateProvider.isNetworkAvailable()) {
            view.showNoConnection();
            return;
        }
        // The request runs on the io scheduler and both callbacks run on the UI scheduler. Any
        // error, including a failed curated response, ends in showLoadError.
        subscription = loadItems()
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe(new Action1<List<?>>() {
                    @Override
                    public void call(List<?> items) {
                        view.showItems(items);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showLoadError();
                    }
                });
    }

    public void detachView() {
        subscription.unsubscribe();
    }

    private Observable<List<?>> loadItems() {
        if (contentId != null) {
            return feedRepository.getFeed(contentId).map(new Func1<List<BaseFeedItem>, List<?>>() {
                @Override
                public List<?> call(List<BaseFeedItem> items) {
                    final List<String> titles = new ArrayList<>();
                    // Each item returned by the ad strategy is cast to FeedItem to read its title,
                    // so the titles keep the order the ad strategy returns.
                    for (BaseFeedItem item : adStrategy.placeAds(items)) {
                        titles.add(((FeedItem) item).getTitle());
                    }
                    return titles;
                }
            });
        }
        // Without a content id, the domain comes from the module provider's wiki data.
        final String domain = moduleDataProvider.getWikiData().getDomain();
        return new CuratedContentRequest(domain).callObservable()
                .map(new Func1<CuratedContentResponse, List<?>>() {
                    @Override
                    public List<?> call(CuratedContentResponse response) {
                        // A reply that is unsuccessful or has no items list becomes an error
                        // carrying the status code. Exceptions.propagate wraps the checked
                        // IOException so that it can leave the map function.
                        if (!response.isSuccess() || response.getItems() == null) {
                            throw Exceptions.propagate(new IOException("Curated content failed with status "
                                    + response.getStatusCode()));
                        }
                        return response.getItems();
                    }
                });
    }
}
