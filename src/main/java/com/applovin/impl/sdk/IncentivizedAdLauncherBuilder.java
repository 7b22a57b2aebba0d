/*
 * Collects the activity, ad tracker, runnable, reward listener and SDK through chained setters
 * that each return the builder. build then passes the builder to the IncentivizedAdLauncher
 * constructor, which copies these fields and adds its own timer.
 */
package com.applovin.impl.sdk;

import android.app.Activity;

import com.applovin.sdk.AppLovinAdRewardListener;

class IncentivizedAdLauncherBuilder
{

    Activity activity;
    SdkAdTracker adTracker;
    Runnable runnable;
    AppLovinAdRewardListener rewardListener;
    AppLovinSdkImpl sdk;

    IncentivizedAdLauncherBuilder()
    {
    }

    IncentivizedAdLauncherBuilder withActivity(Activity activity)
    {
        this.activity = activity;
        return this;
    }

    IncentivizedAdLauncherBuilder withAdTracker(SdkAdTracker adTracker)
    {
        this.adTracker = adTracker;
        return this;
    }

    /**
     * No field is checked here, so an unset field stays null in the launcher. For example, a
     * missing activity fails only when showRewardPrompt dereferences it.
     */
    IncentivizedAdLauncher build()
    {
        return new IncentivizedAdLauncher(this);
    }

    IncentivizedAdLauncherBuilder withRewardListener(AppLovinAdRewardListener rewardListener)
    {
        this.rewardListener = rewardListener;
        return this;
    }

    IncentivizedAdLauncherBuilder withRunnable(Runnable runnable)
    {
        this.runnable = runnable;
        return this;
    }

    IncentivizedAdLauncherBuilder withSdk(AppLovinSdkImpl sdk)
    {
        this.sdk = sdk;
        return this;
    }
}
