/*
 * A controller variant whose loads request the next mediated ad of interstitial size from the
 * SDK's ad service and report the outcome to the listener it is given.
 */
package com.applovin.impl.adview;

import android.app.Activity;

import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

class InterstitialAdLoader
    extends AdControllerBase
{
    
    InterstitialAdLoader(AppLovinSdk sdk, Activity activity)
    {
        super(sdk, activity);
    }

    @Override
    protected void loadAd(AppLovinAdLoadListener adLoadListener)
    {
        sdk.getAdService().loadNextMediatedAd(AppLovinAdSize.INTERSTITIAL, adLoadListener);
    }
}
