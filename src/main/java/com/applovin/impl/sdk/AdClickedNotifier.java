/*
 * Wraps one ad-click callback in a Runnable: the constructor captures the listener, ad and SDK,
 * and run() delivers the event.
 */
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinSdk;

final class AdClickedNotifier implements Runnable {
    
    final AppLovinAdClickListener listener;
    final AppLovinAd ad;
    final AppLovinSdk sdk;
    
    AdClickedNotifier(final AppLovinAdClickListener listener, final AppLovinAd ad, final AppLovinSdk sdk) {
        this.listener = listener;
        this.ad = ad;
        this.sdk = sdk;
    }
    
    @Override
    public void run() {
        // Any Throwable from the callback, including a NullPointerException for a null listener,
        // is logged through the SDK's logger instead of escaping run().
        try {
            listener.adClicked(bz.b(ad));
        } catch (final Throwable t) {sdk.getLogger()
                                                    .userError("ListenerCallbackInvoker",
                                                               "Unable to notify ad event listener about ad being clicked",
                                                               t);}
    }
}
