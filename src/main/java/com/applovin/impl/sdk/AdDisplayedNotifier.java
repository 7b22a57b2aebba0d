/*
 * Runnable that tells an app's display listener an ad was shown, passing the ad through bz.b
 * first. Anything the listener throws, errors included, is caught and logged as a user error
 * through the SDK logger, so it never leaves run.
 */
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

final class AdDisplayedNotifier implements Runnable {
    final AppLovinAdDisplayListener displayListener;
    final AppLovinAd                ad;
    final AppLovinSdk               sdk;

    AdDisplayedNotifier(final AppLovinAdDisplayListener displayListener, final AppLovinAd ad, final AppLovinSdk sdk) {
        this.displayListener = displayListener;
        this.ad = ad;
        this.sdk = sdk;
    }


    @Override
    public void run() {
        try {
            displayListener.adDisplayed(bz.b(ad));
        } catch (Throwable t) {
            sdk.getLogger().userError("ListenerCallbackInvoker", "Unable to notify ad event listener about ad being displayed", t);
        }
    }
}
