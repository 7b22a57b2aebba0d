/*
 * Wraps one ad-hidden callback as a Runnable, so anything that runs Runnables can later tell the
 * listener that the given ad was hidden.
 */
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

class FullscreenAdHiddenNotifier
implements Runnable {
    /**
     * The controller is stored here, but run uses only the listener and the ad.
     */
    final AdDisplayController controller;
    final AppLovinAdDisplayListener listener;
    final AppLovinAd ad;

    FullscreenAdHiddenNotifier(AdDisplayController adDisplayController, AppLovinAdDisplayListener appLovinAdDisplayListener, AppLovinAd appLovinAd) {
        this.controller = adDisplayController;
        this.listener = appLovinAdDisplayListener;
        this.ad = appLovinAd;
    }

    @Override
    public void run() {
        this.listener.adHidden(this.ad);
    }
}
