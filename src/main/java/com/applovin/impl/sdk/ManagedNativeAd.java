/*
 * Marker type that adds no members to the AppLovin native ad interface.
 */
package com.applovin.impl.sdk;

import com.applovin.nativeAds.AppLovinNativeAd;

interface ManagedNativeAd extends AppLovinNativeAd {

}
