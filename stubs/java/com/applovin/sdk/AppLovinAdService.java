package com.applovin.sdk;

/**
 * Stand-in for AppLovin's public ad service (AppLovin's SDK with this API is not served).
 */
public interface AppLovinAdService {
    void loadNextMediatedAd(AppLovinAdSize size, AppLovinAdLoadListener listener);
}
