package com.cydanix.commons.ads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out ad providers; part of the ad stand-in (see AdManager). The home feed and home
 * category providers are app-wide and start loading when first asked for, so asking early (as
 * the splash does) prefetches.
 */
public final class AdsProviderFactory {

    private static final String PLACEMENT_HOME_FEED = "homeFeed";
    private static final String PLACEMENT_HOME_CATEGORY = "homeCategory";

    private static final Map<String, AdManager> SHARED_PROVIDERS = new HashMap<>();

    private AdsProviderFactory() {
    }

    public static AdManager getHomeFeedAdsProvider(Context context) {
        return getSharedProvider(PLACEMENT_HOME_FEED);
    }

    public static AdManager getHomeCategoryAdsProvider(Context context) {
        return getSharedProvider(PLACEMENT_HOME_CATEGORY);
    }

    private static synchronized AdManager getSharedProvider(String placement) {
        AdManager provider = SHARED_PROVIDERS.get(placement);
        if (provider == null) {
            provider = new AdManager(placement);
            provider.loadAds();
            SHARED_PROVIDERS.put(placement, provider);
        }
        return provider;
    }
}
