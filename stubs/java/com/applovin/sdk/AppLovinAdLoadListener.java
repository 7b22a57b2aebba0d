package com.applovin.sdk;

/**
 * Stand-in for AppLovin's public listener of ad loads (AppLovin's SDK with this API is not served).
 */
public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
