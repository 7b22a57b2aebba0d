package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;

/**
 * Stand-in for AppLovin's public listener of an ad view's events (AppLovin's SDK with this API is
 * not served).
 */
public interface AppLovinAdViewEventListener {
    void adOpenedFullscreen(AppLovinAd ad, AppLovinAdView view);

    void adClosedFullscreen(AppLovinAd ad, AppLovinAdView view);

    void adLeftApplication(AppLovinAd ad, AppLovinAdView view);
}
