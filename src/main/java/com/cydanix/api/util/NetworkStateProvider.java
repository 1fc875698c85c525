package com.cydanix.api.util;

/** Tells whether the device can reach the network now. */
public interface NetworkStateProvider {

    boolean isNetworkAvailable();
}
