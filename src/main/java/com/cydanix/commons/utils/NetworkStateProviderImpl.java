/*
 * Reports whether the device has an active network that is connected, using the system
 * connectivity service looked up once at construction.
 */
package com.cydanix.commons.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cydanix.api.util.NetworkStateProvider;

/**
 * Reads the network state from the system ConnectivityManager.
 */
public class NetworkStateProviderImpl implements NetworkStateProvider {

    private final ConnectivityManager connectivityManager;

    public NetworkStateProviderImpl(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public boolean isNetworkAvailable() {
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null info, which counts as offline, as does a network that is
        // still connecting.
        return networkInfo != null && networkInfo.isConnected();
    }
}
