/*
 * Wraps one left-application callback for an ad view listener in a Runnable; the constructor
 * captures listener, ad, view and SDK, and each run() call notifies the listener once.
 */
package com.applovin.impl.sdk;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinSdk;

final class AdLeftApplicationNotifier implements Runnable {
    
    final AppLovinAdViewEventListener listener;
    final AppLovinAd ad;
    final AppLovinAdView view;
    final AppLovinSdk sdk;
    
    AdLeftApplicationNotifier(final AppLovinAdViewEventListener listener, final AppLovinAd ad,
                              final AppLovinAdView view, final AppLovinSdk sdk) {
        this.listener = listener;
        this.ad = ad;
        this.view = view;
        this.sdk = sdk;
    }
    
    @Override
    public void run() {
        try {
            // The ad goes through bz.b while the view is passed as given; if either the bz.b call
            // or the listener throws, the Throwable is logged and swallowed.
            listener.adLeftApplication(bz.b(ad), view);
        } catch (final Throwable t) {sdk.getLogger()
                                                    .userError("ListenerCallbackInvoker",
                                                               "Unable to notify ad event listener about application leave event",
                                                               t);}
    }
}
