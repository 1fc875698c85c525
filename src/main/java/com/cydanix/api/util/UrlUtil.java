package com.cydanix.api.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.HttpUrl;

public final class UrlUtil {

    private UrlUtil() {
    }

    /** UTF-8 URL encoding; a space becomes "%20" (not "+"), e.g. "Main Page" gives "Main%20Page". */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * E.g. "https://muppet.cydanix.com/d/f?sort=latest" gives "https://muppet.cydanix.com", or
     * null when the URL cannot be parsed.
     */
    public static String getDomainWithSchemeFromUrl(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        return httpUrl == null ? null : httpUrl.scheme() + "://" + httpUrl.host();
    }
}
