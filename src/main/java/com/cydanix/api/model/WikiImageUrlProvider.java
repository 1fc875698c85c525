/*
 * Picks an image URL for a wiki by searching its URL for fixed keys, falling back to the caller's
 * default when none is found. Wiki.getImageUrl calls it with the wiki's own URL and its stored
 * image. The class holds only static, immutable state and cannot be instantiated.
 */
package com.cydanix.api.model;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public class WikiImageUrlProvider {

    private WikiImageUrlProvider() {
        // prevents instantiation
    }

    private static final String IMAGE_URL_HARRY_POTTER = "http://vignette2.cdn.example/customads/images/9/9e/Harrypotter_launch.jpg/revision/latest?cb=20161212092044";
    private static final String IMAGE_URL_OVERWATCH = "http://vignette3.cdn.example/customads/images/3/35/Overwatch_launch.jpg/revision/latest?cb=20161212092156";
    private static final String IMAGE_URL_STAR_WARS = "http://vignette2.cdn.example/customads/images/a/a0/Starwars_launch.jpg/revision/latest?cb=20161212092223";
    private static final String IMAGE_URL_WESTWORLD = "http://vignette1.cdn.example/customads/images/2/2a/Westworld_hero.jpg/revision/latest?cb=20161103073357";
    private static final String IMAGE_URL_DC = "http://vignette1.cdn.example/customads/images/8/87/Dc_launch.jpg/revision/latest?cb=20161212091734";
    private static final String IMAGE_URL_ELDERSCROLLS = "http://vignette2.cdn.example/customads/images/a/af/Elderscrolls_launch.jpg/revision/latest?cb=20161212091826";
    private static final String IMAGE_URL_FALLOUT = "http://vignette2.cdn.example/customads/images/c/c1/Fallout_launch.jpg/revision/latest?cb=20161212092000";
    private static final String IMAGE_URL_MARVEL = "http://vignette2.cdn.example/customads/images/6/69/Marvel_launch.jpg/revision/latest?cb=20161212092123";

    /**
     * ImmutableMap keeps insertion order, so the keys are tried in the order listed and the first
     * one found wins. For example, a URL containing both starwars and marvel yields the Star Wars
     * image. starwars and jedipedia share one image.
     */
    private static final Map<String, String> IMAGES_MAP = ImmutableMap.<String, String>builder()
            .put("harrypotter", IMAGE_URL_HARRY_POTTER)
            .put("overwatch", IMAGE_URL_OVERWATCH)
            .put("starwars", IMAGE_URL_STAR_WARS)
            .put("jedipedia", IMAGE_URL_STAR_WARS)
            .put("westworld", IMAGE_URL_WESTWORLD)
            .put("dc", IMAGE_URL_DC)
            .put("elderscrolls", IMAGE_URL_ELDERSCROLLS)
            .put("fallout", IMAGE_URL_FALLOUT)
            .put("marvel", IMAGE_URL_MARVEL)
            .build();

    public static String getImageUrl(String wikiUrl, String defaultImageUrl) {
        for(String key : IMAGES_MAP.keySet()) {
            // This is a case-sensitive substring search over the whole URL, host and path alike,
            // and a null wikiUrl throws NullPointerException.
            if (wikiUrl.contains(key)) {
                return IMAGES_MAP.get(key);
            }
        }

        // The default is returned as given, including null.
        return defaultImageUrl;
    }
}
