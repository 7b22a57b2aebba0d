package com.applovin.impl.sdk;

import android.app.Activity;

import com.applovin.sdk.AppLovinAdRewardListener;

/**
 * Gathers launcher settings; each setter returns this for chaining, and nothing is checked, so a
 * field left unset reaches IncentivizedAdLauncher as null.
 */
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

    IncentivizedAdLauncherBuilder withActivity(Activity activity1)
    {
        activity = activity1;
        return this;
    }

    IncentivizedAdLauncherBuilder withAdTracker(SdkAdTracker sdkadtracker)
    {
        adTracker = sdkadtracker;
        return this;
    }

    /**
     * Every call makes a new launcher, each with its own Timer.
     */
    IncentivizedAdLauncher build()
    {
        return new IncentivizedAdLauncher(this);
    }

    IncentivizedAdLauncherBuilder withRewardListener(AppLovinAdRewardListener applovinadrewardlistener)
    {
        rewardListener = applovinadrewardlistener;
        return this;
    }

    IncentivizedAdLauncherBuilder withRunnable(Runnable runnable1)
    {
        runnable = runnable1;
        return this;
    }

    IncentivizedAdLauncherBuilder withSdk(AppLovinSdkImpl applovinsdkimpl)
    {
        sdk = applovinsdkimpl;
        return this;
    }
}
