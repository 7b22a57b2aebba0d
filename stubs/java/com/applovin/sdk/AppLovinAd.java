package com.applovin.sdk;

/**
 * Stand-in for AppLovin's public ad type (AppLovin's SDK with this API is not served): an ad knows
 * its size.
 */
public interface AppLovinAd {
    AppLovinAdSize getSize();
}
