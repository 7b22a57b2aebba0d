package com.applovin.sdk;

/**
 * Stand-in for AppLovin's public listener of ad clicks (AppLovin's SDK with this API is not served).
 */
public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
