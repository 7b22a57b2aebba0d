package com.applovin.impl.sdk;

import com.applovin.nativeAds.AppLovinNativeAdLoadListener;

import org.json.JSONObject;

/**
 * Stand-in for AppLovin's native ad response (AppLovin's SDK is not served): the answer with the
 * listener it is meant for.
 */
class NativeAdResponse extends AdResponse {
    final AppLovinNativeAdLoadListener listener;

    NativeAdResponse(JSONObject response, AppLovinSdkImpl sdk, AppLovinNativeAdLoadListener listener) {
        super(response, sdk);
        this.listener = listener;
    }
}
