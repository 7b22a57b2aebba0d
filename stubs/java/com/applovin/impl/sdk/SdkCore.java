package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinLogger;
import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for AppLovin's SDK core (AppLovin's SDK is not served): the SDK with its logger, as the
 * SDK's threads see them.
 */
class SdkCore {
    final AppLovinSdk appLovinSdk;
    final AppLovinLogger logger;

    SdkCore(AppLovinSdk appLovinSdk) {
        this.appLovinSdk = appLovinSdk;
        this.logger = appLovinSdk.getLogger();
    }
}
