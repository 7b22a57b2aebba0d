package com.applovin.sdk;

/**
 * Stand-in for AppLovin's public listener of video ad playback (AppLovin's SDK with this API is not
 * served).
 */
public interface AppLovinAdVideoPlaybackListener {
    void videoPlaybackBegan(AppLovinAd ad);

    void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}
