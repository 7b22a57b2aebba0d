package com.applovin.impl.sdk;

import android.os.Handler;
import android.os.Looper;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

/**
 * Stand-in for AppLovin's listener invoker, under its hidden name (AppLovin's SDK is not served): it
 * runs each notifier on the main thread, and hands listeners the app's ad in place of the SDK's
 * wrapper.
 */
public class bz {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static AppLovinAd b(AppLovinAd ad) {
        return ad instanceof l ? ((l) ad).ad : ad;
    }

    public static void b(AppLovinAdViewEventListener listener, AppLovinAd ad, AppLovinAdView view, AppLovinSdk sdk) {
        MAIN.post(new AdClosedFullscreenNotifier(listener, ad, view, sdk));
    }

    public static void notifyFullscreenOpened(AppLovinAdViewEventListener listener, AppLovinAd ad, AppLovinAdView view, AppLovinSdk sdk) {
        MAIN.post(new AdOpenedFullscreenNotifier(listener, ad, view, sdk));
    }

    public static void notifyLeftApplication(AppLovinAdViewEventListener listener, AppLovinAd ad, AppLovinAdView view, AppLovinSdk sdk) {
        MAIN.post(new AdLeftApplicationNotifier(listener, ad, view, sdk));
    }

    public static void notifyAdClicked(AppLovinAdClickListener listener, AppLovinAd ad, AppLovinSdk sdk) {
        MAIN.post(new AdClickedNotifier(listener, ad, sdk));
    }

    public static void notifyAdDisplayed(AppLovinAdDisplayListener listener, AppLovinAd ad, AppLovinSdk sdk) {
        MAIN.post(new AdDisplayedNotifier(listener, ad, sdk));
    }

    public static void notifyAdHidden(AppLovinAdDisplayListener listener, AppLovinAd ad, AppLovinSdk sdk) {
        MAIN.post(new AdHiddenNotifier(listener, ad, sdk));
    }

    public static void notifyPlaybackBegan(AppLovinAdVideoPlaybackListener listener, AppLovinAd ad, AppLovinSdk sdk) {
        MAIN.post(new VideoPlaybackBeganNotifier(listener, ad, sdk));
    }

    public static void notifyPlaybackEnded(AppLovinAdVideoPlaybackListener listener, AppLovinAd ad, double percentViewed, boolean fullyWatched, AppLovinSdk sdk) {
        MAIN.post(new VideoPlaybackEndedNotifier(listener, ad, percentViewed, fullyWatched, sdk));
    }

    public static void notifyRewardVerified(AppLovinAdRewardListener listener, AppLovinAd ad, Map response, AppLovinSdk sdk) {
        MAIN.post(new RewardVerifiedNotifier(listener, ad, response, sdk));
    }

    public static void notifyOverQuota(AppLovinAdRewardListener listener, AppLovinAd ad, Map response, AppLovinSdk sdk) {
        MAIN.post(new RewardQuotaExceededNotifier(listener, ad, response, sdk));
    }

    public static void notifyRewardRejected(AppLovinAdRewardListener listener, AppLovinAd ad, Map response, AppLovinSdk sdk) {
        MAIN.post(new RewardRejectedNotifier(listener, ad, response, sdk));
    }

    public static void notifyValidationFailed(AppLovinAdRewardListener listener, AppLovinAd ad, int errorCode, AppLovinSdk sdk) {
        MAIN.post(new RewardValidationFailedNotifier(listener, ad, errorCode, sdk));
    }

    public static void notifyRewardDeclined(AppLovinAdRewardListener listener, AppLovinAd ad, AppLovinSdk sdk) {
        MAIN.post(new RewardDeclinedNotifier(listener, ad, sdk));
    }
}
