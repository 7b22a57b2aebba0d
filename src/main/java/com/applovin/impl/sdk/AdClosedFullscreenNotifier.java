/*
 * Wraps one fullscreen-closed callback for an ad view listener in a Runnable; the constructor
 * captures listener, ad, view and SDK, and run() passes the ad and its view to the listener.
 */
package com.applovin.impl.sdk;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinSdk;

final class AdClosedFullscreenNotifier implements Runnable {
    
    final AppLovinAdViewEventListener listener;
    final AppLovinAd ad;
    /**
     * Handed to the listener as given, unlike the ad, which first goes through bz.b.
     */
    final AppLovinAdView view;
    final AppLovinSdk sdk;
    
    AdClosedFullscreenNotifier(final AppLovinAdViewEventListener listener, final AppLovinAd ad,
                               final AppLovinAdView view, final AppLovinSdk sdk) {
        this.listener = listener;
        this.ad = ad;
        this.view = view;
        this.sdk = sdk;
    }
    
    @Override
    public void run() {
        // Failures inside the listener are caught and logged, so they never reach the caller of
        // run().
        try {
            listener.adClosedFullscreen(bz.b(ad), view);
        } catch (final Throwable t) {sdk.getLogger()
                                                    .userError("ListenerCallbackInvoker",
                                                               "Unable to notify ad event listener about fullscreen closed event",
                                                               t);}
    }
}
