/*
 * Wraps a video-playback-ended callback in a Runnable that carries the viewing result along with
 * the ad: run() hands the listener the ad, the percent viewed and the fully-watched flag captured
 * at construction.
 */
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

final class VideoPlaybackEndedNotifier implements Runnable {
    
    final AppLovinAdVideoPlaybackListener listener;
    final AppLovinAd ad;
    /**
     * Forwarded exactly as given, with no clamping or range check, so a caller passing, say, 120.0
     * delivers 120.0 to the listener.
     */
    final double percentViewed;
    final boolean fullyWatched;
    final AppLovinSdk sdk;
    
    VideoPlaybackEndedNotifier(final AppLovinAdVideoPlaybackListener listener, final AppLovinAd ad,
                               final double percentViewed, final boolean fullyWatched, final AppLovinSdk sdk) {
        this.listener = listener;
        this.ad = ad;
        this.percentViewed = percentViewed;
        this.fullyWatched = fullyWatched;
        this.sdk = sdk;
    }
    
    @Override
    public void run() {
        try {
            listener.videoPlaybackEnded(bz.b(ad), percentViewed, fullyWatched);
        } catch (final Throwable t) {sdk.getLogger()
                                                    .userError("ListenerCallbackInvoker",
                                                               "Unable to notify ad event listener about ad playback ended",
                                                               t);}
    }
}
