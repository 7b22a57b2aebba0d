package com.applovin.impl.adview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for AppLovin's base of the controllers that load an ad and show it over an activity
 * (AppLovin's SDK is not served; the ad's content is not drawn): the ad is cached, rendered as a
 * view over the activity, and the app's listener told on the UI thread.
 */
abstract class AdControllerBase {
    final AppLovinSdk sdk;
    final Activity activity;
    AppLovinAdLoadListener adListener;
    AppLovinAd cachedAd;
    View renderedView;

    AdControllerBase(AppLovinSdk sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    protected abstract void loadAd(AppLovinAdLoadListener adLoadListener);

    void show(String zoneId) {
        loadAd(new RenderingAdLoadListener(this, zoneId));
    }

    void cacheAd(AppLovinAd ad) {
        cachedAd = ad;
    }

    void showAndRender(AppLovinAd ad, String zoneId) {
        activity.runOnUiThread(new AdRenderTask(this, activity));
        activity.runOnUiThread(new AdReceivedNotifier(this, ad));
    }

    void renderAd(Context context) {
        renderedView = new View(context);
        renderedView.setTag(cachedAd);
        activity.addContentView(renderedView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void adReceptionFailed(final int errorCode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.failedToReceiveAd(errorCode);
                }
            }
        });
    }
}
