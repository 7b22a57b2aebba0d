package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinAd;

/**
 * Stand-in for AppLovin's ad helpers (AppLovin's SDK is not served): the ad that listeners see is
 * the one the listener invoker gives.
 */
class AdUtils {
    static AppLovinAd getAdInfo(AppLovinAd ad) {
        return bz.b(ad);
    }
}
