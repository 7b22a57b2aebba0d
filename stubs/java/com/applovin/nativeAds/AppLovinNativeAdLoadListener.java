package com.applovin.nativeAds;

/**
 * Stand-in for AppLovin's public listener of native ad loads (AppLovin's SDK with this API is not
 * served).
 */
public interface AppLovinNativeAdLoadListener {
    void onNativeAdsFailedToLoad(int errorCode);
}
