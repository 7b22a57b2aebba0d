/*
 * Runnable that tells an app's reward listener the user is over quota for an ad. It passes the ad
 * through bz.b, along with the reward data map it was built with. Any Throwable from the listener,
 * errors included, is caught and logged as a user error rather than propagated.
 */
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

final class RewardQuotaExceededNotifier implements Runnable {
    final AppLovinAdRewardListener rewardListener;
    final AppLovinAd               ad;
    final Map                      rewardData;
    final AppLovinSdk              sdk;

    RewardQuotaExceededNotifier(final AppLovinAdRewardListener rewardListener, final AppLovinAd ad, final Map rewardData, final AppLovinSdk sdk) {
        this.rewardListener = rewardListener;
        this.ad = ad;
        this.rewardData = rewardData;
        this.sdk = sdk;
    }

    @Override
    public void run() {
        try {
            rewardListener.userOverQuota(bz.b(ad), rewardData);
        } catch (Throwable t) {
            sdk.getLogger().userError("ListenerCallbackInvoker", "Unable to notify ad reward listener about exceeding quota", t);
        }
    }
}
