/*
 * Wraps a video-playback-began callback in a Runnable; the constructor captures listener, ad and
 * SDK, and run() forwards the ad after passing it through bz.b.
 */
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

final class VideoPlaybackBeganNotifier implements Runnable {
    
    final AppLovinAdVideoPlaybackListener listener;
    final AppLovinAd ad;
    final AppLovinSdk sdk;
    
    VideoPlaybackBeganNotifier(final AppLovinAdVideoPlaybackListener listener, final AppLovinAd ad,
                               final AppLovinSdk sdk) {
        this.listener = listener;
        this.ad = ad;
        this.sdk = sdk;
    }
    
    @Override
    public void run() {
        // A throwing listener is reported through the SDK logger under the ListenerCallbackInvoker
        // tag instead of propagating to whatever executes this Runnable.
        try {
            listener.videoPlaybackBegan(bz.b(ad));
        } catch (final Throwable t) {sdk.getLogger()
                                                    .userError("ListenerCallbackInvoker",
                                                               "Unable to notify ad event listener about ad playback began",
                                                               t);}
    }
}
