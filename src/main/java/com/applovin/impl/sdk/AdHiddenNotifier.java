/*
 * Wraps one ad-hidden callback for a display listener in a Runnable; run() reports the captured ad
 * to the captured listener.
 */
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

final class AdHiddenNotifier implements Runnable {
    
    final AppLovinAdDisplayListener listener;
    final AppLovinAd ad;
    /**
     * Used only in the catch block to log a callback failure, so it must be non-null for that
     * logging to work.
     */
    final AppLovinSdk sdk;
    
    AdHiddenNotifier(final AppLovinAdDisplayListener listener, final AppLovinAd ad, final AppLovinSdk sdk) {
        this.listener = listener;
        this.ad = ad;
        this.sdk = sdk;
    }
    
    @Override
    public void run() {
        try {
            listener.adHidden(bz.b(ad));
        } catch (final Throwable t) {sdk.getLogger()
                                                    .userError("ListenerCallbackInvoker",
                                                               "Unable to notify ad event listener about ad being hidden",
                                                               t);}
    }
}
