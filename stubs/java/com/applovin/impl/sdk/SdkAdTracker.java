package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;

/**
 * Stand-in for AppLovin's ad tracker (AppLovin's SDK is not served): it reports the user's answers
 * to a rewarded ad through the listener invoker.
 */
class SdkAdTracker {
    final AppLovinSdkImpl sdk;

    SdkAdTracker(AppLovinSdkImpl sdk) {
        this.sdk = sdk;
    }

    void notifyRewardDeclined(AppLovinAd ad, AppLovinAdRewardListener listener) {
        bz.notifyRewardDeclined(listener, ad, sdk);
    }
}
