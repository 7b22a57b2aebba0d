/*
 * Holds everything a reward prompt needs and starts it. showRewardPrompt posts a
 * RewardDialogRunnable to the activity's UI thread. That dialog's decline button reports to the ad
 * tracker, and its accept button schedules the stored runnable on this launcher's timer.
 */
package com.applovin.impl.sdk;

import android.app.Activity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Timer;

class IncentivizedAdLauncher
{

    final Activity activity;
    final SdkAdTracker adTracker;
    final AppLovinSdkImpl sdk;
    final Runnable runnable;
    final AppLovinAdRewardListener rewardListener;
    final Timer timer;

    IncentivizedAdLauncher(IncentivizedAdLauncherBuilder builder)
    {
        sdk = builder.sdk;
        adTracker = builder.adTracker;
        activity = builder.activity;
        runnable = builder.runnable;
        rewardListener = builder.rewardListener;
        // Each launcher creates its own named timer, and the accept button's delayed task runs on
        // that timer's thread.
        timer = new Timer("IncentivizedAdLauncher");
    }

    static IncentivizedAdLauncherBuilder newBuilder()
    {
        return new IncentivizedAdLauncherBuilder();
    }

    void showRewardPrompt(AppLovinAd ad)
    {
        activity.runOnUiThread(new RewardDialogRunnable(this, ad));
    }
}
