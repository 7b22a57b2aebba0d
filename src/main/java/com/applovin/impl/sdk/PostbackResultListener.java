/*
 * Receives a postback result and posts a matching success or failure runnable onto the ad
 * service's handler, so the follow-up work runs on that handler's thread. The click URI, request,
 * view and controller are held here, and each runnable is given this listener.
 */
package com.applovin.impl.sdk;

import android.net.Uri;

import com.applovin.adview.AppLovinAdView;
import com.applovin.impl.adview.AdViewControllerImpl;
import com.applovin.sdk.AppLovinPostbackListener;

class PostbackResultListener
implements AppLovinPostbackListener {
    final AppLovinAdServiceImpl adService;
    final AdViewControllerImpl adViewController;
    final Uri clickUri;
    final AdRequest adRequest;
    final AppLovinAdView adView;

    PostbackResultListener(AppLovinAdServiceImpl appLovinAdServiceImpl, AdViewControllerImpl adViewControllerImpl, Uri uri, AdRequest adRequest, AppLovinAdView appLovinAdView) {
        this.adService = appLovinAdServiceImpl;
        this.adViewController = adViewControllerImpl;
        this.clickUri = uri;
        this.adRequest = adRequest;
        this.adView = appLovinAdView;
    }

    @Override
    public void onPostbackSuccess(String url) {
        // The URL is not passed on, and the runnable gets only this listener.
        this.adService.handler.post(new PostbackSuccessRunnable(this));
    }

    @Override
    public void onPostbackFailure(String url, int errorCode) {
        // Neither the URL nor the error code reaches the failure runnable.
        this.adService.handler.post(new PostbackFailureRunnable(this));
    }
}
