package com.applovin.nativeAds;

/**
 * Stand-in for AppLovin's public native ad type (AppLovin's SDK with this API is not served).
 */
public interface AppLovinNativeAd {
}
