package com.cydanix.api.vignette;

import okhttp3.HttpUrl;

/**
 * URL of an image on the vignette image service, e.g.
 * "http://vignette2.cdn.example/wiki/images/9/9e/Name.jpg/revision/latest?cb=1". A thumbnail mode
 * is a path part after "revision/latest", e.g. ".../revision/latest/zoom-crop/width/48/height/48?cb=1".
 */
public class Vignette {

    private static final String REVISION = "/revision/latest";

    private final String url;

    public Vignette(String url) {
        this.url = url;
    }

    /** True for a URL whose host starts with "vignette" and whose path holds a revision. */
    public static boolean isVignette(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        return httpUrl != null && httpUrl.host().startsWith("vignette") && httpUrl.encodedPath().contains(REVISION);
    }

    /**
     * @return a new Vignette for the image cropped and scaled to width x height; a mode already in
     * the URL is replaced, the query is kept
     */
    public Vignette size(int width, int height) {
        int index = url.indexOf(REVISION) + REVISION.length();
        int queryIndex = url.indexOf('?', index);
        String query = queryIndex < 0 ? "" : url.substring(queryIndex);
        return new Vignette(url.substring(0, index) + "/zoom-crop/width/" + width + "/height/" + height + query);
    }

    public String getUrl() {
        return url;
    }
}
