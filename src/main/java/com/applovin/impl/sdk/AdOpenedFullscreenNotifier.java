/*
 * Wraps one fullscreen-opened callback for an ad view listener in a Runnable, built like the
 * fullscreen-closed notifier: the same four captured values and the same logged-and-swallowed
 * failure handling.
 */
package com.applovin.impl.sdk;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinSdk;

final class AdOpenedFullscreenNotifier implements Runnable {
    
    final AppLovinAdViewEventListener listener;
    final AppLovinAd ad;
    final AppLovinAdView view;
    final AppLovinSdk sdk;
    
    /**
     * Stores its arguments without checks; a null listener or ad only shows up when run()
     * executes, where the resulting exception is logged.
     */
    AdOpenedFullscreenNotifier(final AppLovinAdViewEventListener listener, final AppLovinAd ad,
                               final AppLovinAdView view, final AppLovinSdk sdk) {
        this.listener = listener;
        this.ad = ad;
        this.view = view;
        this.sdk = sdk;
    }
    
    @Override
    public void run() {
        try {
            listener.adOpenedFullscreen(bz.b(ad), view);
        } catch (final Throwable t) {sdk.getLogger()
                                                    .userError("ListenerCallbackInvoker",
                                                               "Unable to notify ad event listener about fullscreen opened event",
                                                               t);}
    }
}
