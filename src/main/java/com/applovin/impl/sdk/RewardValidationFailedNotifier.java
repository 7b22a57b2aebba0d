/*
 * Runnable that tells an app's reward listener a reward validation request failed. It passes the
 * ad through bz.b together with the stored integer error code. Anything the listener throws is
 * caught and written to the SDK logger as a user error instead of propagating.
 */
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;

final class RewardValidationFailedNotifier implements Runnable {
    final AppLovinAdRewardListener rewardListener;
    final AppLovinAd               ad;
    final int errorCode;
    final AppLovinSdk              sdk;

    RewardValidationFailedNotifier(final AppLovinAdRewardListener rewardListener, final AppLovinAd ad, final int errorCode, final AppLovinSdk sdk) {
        this.rewardListener = rewardListener;
        this.ad = ad;
        this.errorCode = errorCode;
        this.sdk = sdk;
    }

    @Override
    public void run() {
        try {
            rewardListener.validationRequestFailed(bz.b(ad), errorCode);
        } catch (Throwable t) {
            sdk.getLogger().userError("ListenerCallbackInvoker", "Unable to notify ad reward listener about reward validation request failing", t);
        }
    }
}
