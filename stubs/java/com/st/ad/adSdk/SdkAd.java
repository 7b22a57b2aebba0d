package com.st.ad.adSdk;

import android.os.SystemClock;

import unnamed.Ad;
import unnamed.AdContainer;
import unnamed.AdViewBinder;

/**
 * Stand-in for an ad that the ad SDK delivered (the SDK is an ad service, not rebuilt): its texts
 * are made from the slot and the settings it was asked with. It expires an hour after delivery.
 */
public class SdkAd implements Ad {
    static final long EXPIRY_MILLIS = 60 * 60 * 1000L;

    final AdSdk sdk;
    final AdSdk.Slot slot;
    final AdContainer config;
    final boolean facebook;
    final String title;
    final String body;
    final String action;
    private final long deliveredAt = SystemClock.elapsedRealtime();
    private boolean shown = false;
    private boolean destroyed = false;
    private boolean paused = false;

    SdkAd(AdSdk sdk, AdSdk.Slot slot, boolean facebook) {
        this.sdk = sdk;
        this.slot = slot;
        this.config = slot.config;
        this.facebook = facebook;
        String network = facebook ? "Facebook" : "AdMob";
        title = network + " ad " + slot.delivered + " for slot " + slot.id;
        body = "type " + config.adType + ", mode " + slot.mode + ", unit " + config.adUnitId;
        action = "Open";
    }

    @Override
    public int getType() {
        return config.adType;
    }

    @Override
    public boolean isFacebook() {
        return facebook;
    }

    @Override
    public boolean isInterstitial() {
        return config.adType == AdSdk.TYPE_INTERSTITIAL;
    }

    @Override
    public boolean isReady() {
        return !destroyed;
    }

    @Override
    public boolean isExpired() {
        return SystemClock.elapsedRealtime() - deliveredAt > EXPIRY_MILLIS;
    }

    @Override
    public boolean isAvailable() {
        return isReady() && !isExpired() && !shown;
    }

    @Override
    public void show() {
        show(true);
    }

    /**
     * Records the ad's one impression with its slot; shown full-screen, an interstitial opens over
     * the activity. A destroyed ad or one shown before records none.
     */
    public void show(boolean fullScreen) {
        if (destroyed || shown) {
            return;
        }
        shown = true;
        sdk.onShown(slot, this, fullScreen);
    }

    public AdViewBinder getViewBinder() {
        return config.viewBinder;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getAction() {
        return action;
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /** Paused in its view, as its banner left it. */
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void release() {
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    /** The user closes the ad in the network's own view. */
    public void close() {
        sdk.onClosed(slot, this);
    }
}
