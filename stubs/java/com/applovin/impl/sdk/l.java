package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdSize;

/**
 * Stand-in for AppLovin's internal ad, under its hidden name (AppLovin's SDK is not served): the
 * SDK's wrapper around the app's ad while the SDK shows it.
 */
public class l implements AppLovinAd {
    final AppLovinAd ad;

    public l(AppLovinAd ad) {
        this.ad = ad;
    }

    @Override
    public AppLovinAdSize getSize() {
        return ad.getSize();
    }
}
