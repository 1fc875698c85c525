/*
 * Network side of the splash image: getWikiDetails issues a WikiDetailsRequest for an id, and
 * getSpecialPromoImage downloads a URL through the shared OkHttp client into an ImageResponse
 * holding the live body stream. Nothing here caches; each subscription sends a fresh request.
 */
package com.cydanix.library.ui.splash;

import com.cydanix.api.OkHttpClientSingleton;
import com.cydanix.api.request.WikiDetailsRequest;
import com.cydanix.api.response.WikiResponse;
import com.cydanix.api.util.Preconditions;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.functions.Func0;

public class WikiDetailsProvider {

    public Observable<WikiResponse> getWikiDetails(String wikiId) {
        return new WikiDetailsRequest()
                .id(wikiId)
                .callObservable();
    }

    public Observable<ImageResponse> getSpecialPromoImage(@NotNull final String imageUrl) {
        // defer postpones the blocking execute() until subscription, repeats it for every
        // subscriber on the subscribing thread, and emits a null result as a null item.
        return Observable.defer(new Func0<Observable<ImageResponse>>() {
            @Override
            public Observable<ImageResponse> call() {
                return Observable.just(fetchImageResponse(imageUrl));
            }
        });
    }

    /**
     * Returns null on a non-2xx status or an IOException, and callers filter that out. An empty
     * URL throws before the try, and inside defer that becomes onError. On success, the caller
     * owns the open body stream; a non-2xx response is closed.
     */
    private ImageResponse fetchImageResponse(@NotNull String imageUrl) {
        final OkHttpClient client = OkHttpClientSingleton.get();

        final Request request = new Request.Builder()
                .url(Preconditions.checkNotEmpty(imageUrl))
                .build();

        try {
            // execute() blocks the calling thread until the response headers arrive; the body
            // stays open for streaming.
            final Response response = client.newCall(request).execute();

            if (response.isSuccessful()) {
                return new ImageResponse(response.body().byteStream(), imageUrl);
            }
            response.close();
        } catch (IOException ignored) {
            // do nothing
        }

        return null;
    }

    /**
     * Pairs the unread body stream with its source URL; the consumer closes the stream, as
     * SpecialPromoImageProvider does after saving.
     */
    public static class ImageResponse {
        private final InputStream imageStream;
        private final String imageUrl;

        public ImageResponse(InputStream imageStream, String imageUrl) {
            this.imageStream = imageStream;
            this.imageUrl = imageUrl;
        }

        public InputStream getImageStream() {
            return imageStream;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
