/*
 * Supplies the splash image for one wiki id, using an ImageStorage for the cached file and a
 * WikiDetailsProvider for network access. Both download methods share one pipeline: fetch the wiki
 * details with the subscription on networkScheduler, drop nulls, pull this wiki's image URL, then
 * pass it to loadAndSaveImage, which downloads, stores and closes the stream.
 * loadNewImageIfAvailable differs only by skipping URLs equal to the one imageStorage reports.
 * Failures end in dropped items or a silent completion rather than onError.
 */
package com.cydanix.library.ui.splash;

import com.appunite.rx.functions.Functions1;
import com.google.common.base.Strings;
import com.google.common.io.Closeables;
import com.cydanix.api.RxUtil;
import com.cydanix.api.model.Wiki;
import com.cydanix.api.response.WikiResponse;
import com.cydanix.api.rx.RxFunctions;
import com.cydanix.api.util.Preconditions;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.functions.Func1;

public class SpecialPromoImageProvider implements ImageProvider {

    private final String wikiId;
    private final ImageStorage imageStorage;
    private final WikiDetailsProvider wikiDetailsProvider;
    private final Scheduler networkScheduler;

    public SpecialPromoImageProvider(@NotNull String wikiId,
                                     @NotNull ImageStorage imageStorage,
                                     @NotNull WikiDetailsProvider wikiDetailsProvider,
                                     @NotNull Scheduler networkScheduler) {

        this.wikiId = Preconditions.checkNotEmpty(wikiId);
        this.imageStorage = com.google.common.base.Preconditions.checkNotNull(imageStorage);
        this.wikiDetailsProvider = wikiDetailsProvider;
        this.networkScheduler = com.google.common.base.Preconditions.checkNotNull(networkScheduler);
    }

    @Override
    public Observable<Boolean> isImageCached() {
        // Observable.just evaluates its argument when this method is called, not on subscription,
        // so the storage is read once per call and later subscribers see that moment's state.
        return Observable.just(imageStorage.getImage() != null);
    }

    @Override
    public Observable<File> getCachedImage() {
        return Observable.just(imageStorage.getImage());
    }

    @Override
    public Observable<Void> loadAndCacheImage() {
        // Null filters before and after the URL mapping make a missing response or an empty image
        // URL complete the stream with no item.
        return wikiDetailsProvider.getWikiDetails(wikiId)
                .compose(RxUtil.errorToNull())
                .map(RxFunctions.failedToNull())
                .filter(RxFunctions.isNotNull())
                .subscribeOn(networkScheduler)
                .map(toImageUrl())
                .filter(Functions1.isNotNull())
                .compose(loadAndSaveImage());
    }

    @Override
    public Observable<Void> loadNewImageIfAvailable() {
        return wikiDetailsProvider.getWikiDetails(wikiId)
                .compose(RxUtil.errorToNull())
                .map(RxFunctions.failedToNull())
                .filter(RxFunctions.isNotNull())
                .subscribeOn(networkScheduler)
                .map(toImageUrl())
                .filter(Functions1.isNotNull())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String imageUrl) {
                        // A stored URL U and a fetched URL U skip the download and the stream just
                        // completes; a null stored URL never equals a non-null imageUrl, so an
                        // empty store always downloads.
                        return !imageUrl.equals(imageStorage.getImageUrl());
                    }
                })
                .compose(loadAndSaveImage());
    }

    private Observable.Transformer<String, Void> loadAndSaveImage() {
        return new Observable.Transformer<String, Void>() {
            @Override
            public Observable<Void> call(Observable<String> urlObservable) {
                return urlObservable.flatMap(new Func1<String, Observable<WikiDetailsProvider.ImageResponse>>() {
                    @Override
                    public Observable<WikiDetailsProvider.ImageResponse> call(String imageUrl) {
                        // onErrorReturn turns a failed download into null, dropped by the next
                        // filter, so one bad URL yields no item instead of an error.
                        return wikiDetailsProvider.getSpecialPromoImage(imageUrl).onErrorReturn(new Func1<Throwable, WikiDetailsProvider.ImageResponse>() {
                            @Override
                            public WikiDetailsProvider.ImageResponse call(Throwable throwable) {
                                return null;
                            }
                        });
                    }
                })
                .filter(Functions1.isNotNull())
                .doOnNext(new Action1<WikiDetailsProvider.ImageResponse>() {
                    @Override
                    public void call(WikiDetailsProvider.ImageResponse imageResponse) {
                        try {
                            // A save exception is swallowed and the map below still emits a Void,
                            // so an emitted item means a response arrived, not that it was stored.
                            imageStorage.saveImage(imageResponse.getImageStream(), imageResponse.getImageUrl());
                        } catch (Exception ignored) {
                            // do nothing
                        } finally {
                            // Runs on both success and failure, releasing the open body stream
                            // that WikiDetailsProvider hands over.
                            Closeables.closeQuietly(imageResponse.getImageStream());
                        }
                    }
                }).map(RxFunctions.toVoid());
            }
        };
    }


    private Func1<WikiResponse, String> toImageUrl() {
        return new Func1<WikiResponse, String>() {
            @Override
            public String call(WikiResponse wikiResponse) {
                // emptyToNull turns an empty image URL into null, e.g. "" gives null, which the
                // caller's isNotNull filter discards.
                final Wiki wikiData = wikiResponse.getItems().get(wikiId);
                return Strings.emptyToNull(wikiData.getImageUrl());
            }
        };
    }
}
