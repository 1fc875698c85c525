/*
 * Contract for a splash image source: cache lookup, cached file, and background
 * download-and-cache.
 */
package com.cydanix.library.ui.splash;

import java.io.File;

import rx.Observable;

public interface ImageProvider {
    Observable<Boolean> isImageCached();
    Observable<File> getCachedImage();
    Observable<Void> loadAndCacheImage();
    Observable<Void> loadNewImageIfAvailable();
}
