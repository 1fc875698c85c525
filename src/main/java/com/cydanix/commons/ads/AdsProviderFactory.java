/*
 * Hands out one AdManager per placement for the whole process. The first request for "homeFeed" or
 * "homeCategory" creates the manager, asks it to load ads and caches it in a static map; later
 * requests get the same instance.
 */
package com.cydanix.commons.ads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad stand-in (see AdManager): app-wide home providers that start loading when first asked for.
 */
public final class AdsProviderFactory {

    private static final Map<String, AdManager> PROVIDERS = new HashMap<>();

    private AdsProviderFactory() {
    }

    public static AdManager getHomeFeedAdsProvider(Context context) {
        return getProvider("homeFeed");
    }

    public static AdManager getHomeCategoryAdsProvider(Context context) {
        return getProvider("homeCategory");
    }

    /**
     * Synchronized because the HashMap is shared, so two first calls cannot each create and load a
     * manager for the same placement.
     */
    private static synchronized AdManager getProvider(String placement) {
        AdManager provider = PROVIDERS.get(placement);
        if (provider == null) {
            provider = new AdManager(placement);
            provider.loadAds();
            PROVIDERS.put(placement, provider);
        }
        return provider;
    }
}
