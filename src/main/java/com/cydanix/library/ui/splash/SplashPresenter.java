/*
 * Drives the splash screen by wiring an ImageProvider into subjects the view reads. The
 * constructor starts three isImageCached chains: one pushes the cached file, paired with the
 * layout's width and height, into loadImageSubject on observerScheduler; one refreshes the cached
 * image in the background when an image exists; one downloads and caches when none does. Only the
 * first feeds loadImageSubject, so an image downloaded during this presenter's life is not shown
 * by it. Separately, closeSplashSubject fires once after the timeout.
 */
package com.cydanix.library.ui.splash;

import com.google.common.base.Preconditions;
import com.cydanix.api.rx.RxFunctions;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class SplashPresenter {

    private static final int SPLASH_TIMEOUT_SECONDS = 3;

    /**
     * PublishSubject replays nothing, so a view that subscribes to loadImage() or
     * closeSplashObservable() after an item was forwarded misses it.
     */
    private final PublishSubject<ImageWithSize> loadImageSubject = PublishSubject.create();
    /**
     * Serves as both the Observer the view feeds and the Observable it reads; this class neither
     * emits to it nor consumes it.
     */
    private final PublishSubject<Void> imageLoadedSubject = PublishSubject.create();
    private final PublishSubject<Void> closeSplashSubject = PublishSubject.create();

    public SplashPresenter(@NotNull ImageProvider imageProvider,
                           @NotNull LayoutDataProvider layoutDataProvider,
                           @NotNull Scheduler workerScheduler,
                           @NotNull Scheduler observerScheduler) {

        Preconditions.checkNotNull(imageProvider);
        Preconditions.checkNotNull(layoutDataProvider);
        Preconditions.checkNotNull(workerScheduler);
        Preconditions.checkNotNull(observerScheduler);

        // Each chain calls isImageCached separately, so the check runs three times. This one has
        // no subscribeOn, so it subscribes on the constructor's thread.
        imageProvider.isImageCached().filter(RxFunctions.isTrue())
                .flatMap(getCachedImage(imageProvider))
                .map(addSizeToImage(layoutDataProvider))
                .observeOn(observerScheduler)
                .subscribe(loadImageSubject);

        // The result is discarded; with no error handler in subscribe(), an error reaching here
        // would be thrown as OnErrorNotImplementedException.
        imageProvider.isImageCached().filter(RxFunctions.isTrue())
                .subscribeOn(workerScheduler)
                .flatMap(loadNewImageIfAvailable(imageProvider))
                .subscribe();

        // The downloaded image lands only in storage, for a later isImageCached check.
        imageProvider.isImageCached().filter(RxFunctions.isFalse())
                .subscribeOn(workerScheduler)
                .flatMap(loadAndCacheImage(imageProvider))
                .subscribe();

        // The splash closes after 3 seconds whatever happens with the image. delay without a
        // scheduler emits on RxJava's computation scheduler, so the event is moved to
        // observerScheduler.
        Observable.just((Void)null)
                .delay(SPLASH_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .subscribeOn(workerScheduler)
                .observeOn(observerScheduler)
                .subscribe(closeSplashSubject);
    }

    private Func1<Boolean, Observable<Void>> loadNewImageIfAvailable(@NotNull final ImageProvider imageProvider) {
        return new Func1<Boolean, Observable<Void>>() {
            @Override
            public Observable<Void> call(Boolean aBoolean) {
                return imageProvider.loadNewImageIfAvailable();
            }
        };
    }

    private Func1<Boolean, Observable<Void>> loadAndCacheImage(@NotNull final ImageProvider imageProvider) {
        return new Func1<Boolean, Observable<Void>>() {
            @Override
            public Observable<Void> call(Boolean aBoolean) {
                return imageProvider.loadAndCacheImage();
            }
        };
    }

    private Func1<File, ImageWithSize> addSizeToImage(@NotNull final LayoutDataProvider layoutDataProvider) {
        return new Func1<File, ImageWithSize>() {
            @Override
            public ImageWithSize call(File imageFile) {
                // Width and height are read when the cached file arrives, not at construction.
                return new ImageWithSize(imageFile, layoutDataProvider.getWidth(), layoutDataProvider.getHeight());
            }
        };
    }

    private Func1<Boolean, Observable<File>> getCachedImage(@NotNull final ImageProvider imageProvider) {
        return new Func1<Boolean, Observable<File>>() {
            @Override
            public Observable<File> call(Boolean aBoolean) {
                return imageProvider.getCachedImage();
            }
        };
    }

    public Observable<ImageWithSize> loadImage() {
        return loadImageSubject;
    }

    public Observer<Void> imageLoadedObserver() {
        return imageLoadedSubject;
    }

    public Observable<Void> imageLoadedObservable() {
        return imageLoadedSubject;
    }

    public Observable<Void> closeSplashObservable() {
        return closeSplashSubject;
    }

    /**
     * Immutable pairing of the cached image file with the layout size captured when it was
     * emitted.
     */
    public static class ImageWithSize {
        private final File imageFile;
        private final int width;
        private final int height;

        public ImageWithSize(File imageFile, int width, int height) {
            this.imageFile = imageFile;
            this.width = width;
            this.height = height;
        }

        public File getImageFile() {
            return imageFile;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
