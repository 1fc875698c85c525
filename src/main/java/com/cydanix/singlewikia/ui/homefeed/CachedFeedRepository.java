package com.cydanix.singlewikia.ui.homefeed;

import com.cydanix.api.model.homefeed.BaseFeedItem;
import com.cydanix.api.provider.HomeFeedRequestsProvider;
import com.cydanix.api.response.HomeFeedResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Keeps the home feed of each content id, so the feed the splash screen prefetches is the one the
 * home tab shows without a second request. A failed load is dropped, so the next call asks again.
 */
public class CachedFeedRepository {

    private final HomeFeedRequestsProvider requestsProvider;
    private final Map<String, Observable<List<BaseFeedItem>>> feeds = new HashMap<>();

    public CachedFeedRepository(HomeFeedRequestsProvider requestsProvider) {
        this.requestsProvider = requestsProvider;
    }

    /**
     * Starts loading the feed on the io scheduler; a failure is dropped here and left to the next
     * getFeed.
     */
    public void preFetch(@NotNull String contentId) {
        getFeed(contentId)
                .subscribeOn(Schedulers.io())
                .subscribe(Actions.empty(), Actions.empty());
    }

    /**
     * The request is sent on the first subscription; later subscribers share its result.
     */
    public synchronized Observable<List<BaseFeedItem>> getFeed(@NotNull final String contentId) {
        Observable<List<BaseFeedItem>> feed = feeds.get(contentId);
        if (feed == null) {
            feed = requestsProvider.getHomeFeedRequest(contentId).callObservable()
                    .map(new Func1<HomeFeedResponse, List<BaseFeedItem>>() {
                        @Override
                        public List<BaseFeedItem> call(HomeFeedResponse response) {
                            if (!response.isSuccess()) {
                                throw Exceptions.propagate(new IOException("Home feed failed with status "
                                        + response.getStatusCode()));
                            }
                            return response.getItems();
                        }
                    })
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            removeFeed(contentId);
                        }
                    })
                    .cache();
            feeds.put(contentId, feed);
        }
        return feed;
    }

    private synchronized void removeFeed(String contentId) {
        feeds.remove(contentId);
    }
}
