package com.applovin.sdk;

/**
 * Stand-in for AppLovin's public listener of an ad being shown and hidden (AppLovin's SDK with this
 * API is not served).
 */
public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
