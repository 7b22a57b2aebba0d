package com.applovin.impl.sdk;

import android.app.Activity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

/**
 * Stand-in for AppLovin's activity that shows a fullscreen video ad (AppLovin's SDK is not served;
 * no video is played): it tells the display listener when the ad is shown and hidden, and asks
 * before the user skips the video or leaves the ad, pausing the video and the reward reporting
 * meanwhile.
 */
public class AdDisplayController extends Activity {
    AppLovinSdkImpl sdk;
    AppLovinAd ad;
    AppLovinAdDisplayListener displayListener;
    boolean videoPlaying;
    boolean videoSkipped;
    boolean reportingReward;

    void showAd(AppLovinSdkImpl sdk, AppLovinAd ad, AppLovinAdDisplayListener displayListener) {
        this.sdk = sdk;
        this.ad = ad;
        this.displayListener = displayListener;
        videoPlaying = true;
        reportingReward = true;
        runOnUiThread(new FullscreenAdDisplayedNotifier(this, displayListener, ad));
    }

    void confirmSkip() {
        videoPlaying = false;
        reportingReward = false;
        runOnUiThread(new ShowSkipVideoDialogTask(new AdDialogState(this, sdk)));
    }

    @Override
    public void onBackPressed() {
        videoPlaying = false;
        reportingReward = false;
        runOnUiThread(new ShowExitConfirmDialogTask(new AdDialogState(this, sdk)));
    }

    void continueVideo() {
        videoPlaying = true;
    }

    void skipVideo() {
        videoPlaying = false;
        videoSkipped = true;
    }

    void resumeReportRewardTask() {
        reportingReward = true;
    }

    void dismiss() {
        finish();
        runOnUiThread(new FullscreenAdHiddenNotifier(this, displayListener, ad));
    }
}
