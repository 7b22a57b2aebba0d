package com.applovin.sdk;

import java.util.Map;

/**
 * Stand-in for AppLovin's public listener of rewarded ads (AppLovin's SDK with this API is not
 * served).
 */
public interface AppLovinAdRewardListener {
    void userRewardVerified(AppLovinAd ad, Map response);

    void userOverQuota(AppLovinAd ad, Map response);

    void userRewardRejected(AppLovinAd ad, Map response);

    void validationRequestFailed(AppLovinAd ad, int errorCode);

    void userDeclinedToViewAd(AppLovinAd ad);
}
