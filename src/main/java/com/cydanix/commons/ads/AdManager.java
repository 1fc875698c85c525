package com.cydanix.commons.ads;

import android.util.Log;

/**
 * Stand-in for an ad network manager (ad networks are not rebuilt): shows no ad, logs requests.
 */
public class AdManager {

    private final String placement;
    private boolean loadRequested;
    private boolean destroyed;

    public AdManager(String placement) {
        this.placement = placement;
    }

    public void loadAds() {
        if (!destroyed && !loadRequested) {
            loadRequested = true;
            Log.d("AdManager", "load requested for " + placement);
        }
    }

    public void onDestroy() {
        destroyed = true;
    }
}
