package com.applovin.impl.sdk;

/**
 * Stand-in for AppLovin's callback of collected device data (AppLovin's SDK is not served).
 */
interface ResultCallback {
    void onResult(FlagHolder result);
}
