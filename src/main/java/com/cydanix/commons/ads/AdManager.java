package com.cydanix.commons.ads;

import android.util.Log;

/**
 * Stand-in for an ad network manager: ad networks are not rebuilt here, so no ad is fetched or
 * shown. It keeps and logs what it is asked to do for its placement.
 */
public class AdManager {

    private static final String TAG = "AdManager";

    private final String placement;
    private boolean loadRequested;
    private boolean destroyed;

    public AdManager(String placement) {
        this.placement = placement;
    }

    /**
     * Ignored once destroyed.
     */
    public void loadAds() {
        if (!destroyed && !loadRequested) {
            loadRequested = true;
            Log.d(TAG, "load requested for " + placement);
        }
    }

    /**
     * Safe to call more than once.
     */
    public void onDestroy() {
        if (!destroyed) {
            destroyed = true;
            Log.d(TAG, "destroyed " + placement);
        }
    }
}
