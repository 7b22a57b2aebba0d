/*
 * Runnable that tells an app's reward listener a reward was verified. It passes the ad through
 * bz.b, along with the reward data map captured at construction. If the listener throws any
 * Throwable, it is caught and logged as a user error, so run itself does not fail.
 */
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

final class RewardVerifiedNotifier implements Runnable {
    final AppLovinAdRewardListener rewardListener;
    final AppLovinAd               ad;
    final Map                      rewardData;
    final AppLovinSdk              sdk;

    RewardVerifiedNotifier(final AppLovinAdRewardListener rewardListener, final AppLovinAd ad, final Map rewardData, final AppLovinSdk sdk) {
        this.rewardListener = rewardListener;
        this.ad = ad;
        this.rewardData = rewardData;
        this.sdk = sdk;
    }

    @Override
    public void run() {
        try {
            rewardListener.userRewardVerified(bz.b(ad), rewardData);
        } catch (Throwable t) {
            sdk.getLogger().userError("ListenerCallbackInvoker", "Unable to notify ad reward listener about successful reward validation request", t);
        }
    }
}
