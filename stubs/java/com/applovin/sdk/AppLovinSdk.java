package com.applovin.sdk;

/**
 * Stand-in for AppLovin's public SDK entry point (AppLovin's SDK with this API is not served): its
 * key, its logger and its ad service.
 */
public abstract class AppLovinSdk {
    public abstract String getSdkKey();

    public abstract AppLovinLogger getLogger();

    public abstract AppLovinAdService getAdService();
}
