/*
 * Wraps a user-declined-to-view-ad reward callback in a Runnable; run() reports the captured ad to
 * the captured reward listener.
 */
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;

final class RewardDeclinedNotifier implements Runnable {
    
    final AppLovinAdRewardListener listener;
    final AppLovinAd ad;
    final AppLovinSdk sdk;
    
    RewardDeclinedNotifier(final AppLovinAdRewardListener listener, final AppLovinAd ad, final AppLovinSdk sdk) {
        this.listener = listener;
        this.ad = ad;
        this.sdk = sdk;
    }
    
    @Override
    public void run() {
        // Catching Throwable rather than Exception also traps Errors thrown by the listener, so
        // run() returns normally unless the logging itself fails.
        try {
            listener.userDeclinedToViewAd(bz.b(ad));
        } catch (final Throwable t) {sdk.getLogger()
                                                    .userError("ListenerCallbackInvoker",
                                                               "Unable to notify ad reward listener about user declining to view ad",
                                                               t);}
    }
}
