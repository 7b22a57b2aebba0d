package com.applovin.impl.sdk;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinAdSize;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AppLovin's ad service (AppLovin's SDK is not served; no ad server is rebuilt): it
 * serves the ads preloaded into it, the next one of the size asked for, or fails with 204 (no
 * fill); its handler runs on the main thread.
 */
public class AppLovinAdServiceImpl implements AppLovinAdService {
    static final int NO_FILL = 204;

    final AppLovinSdkImpl sdk;
    final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AppLovinAd> preloadedAds = new ArrayList<>();

    AppLovinAdServiceImpl(AppLovinSdkImpl sdk) {
        this.sdk = sdk;
    }

    public synchronized void preloadAd(AppLovinAd ad) {
        preloadedAds.add(ad);
    }

    @Override
    public void loadNextMediatedAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        AppLovinAd next = null;
        synchronized (this) {
            for (AppLovinAd ad : preloadedAds) {
                if (ad.getSize().equals(size)) {
                    next = ad;
                    preloadedAds.remove(ad);
                    break;
                }
            }
        }
        if (next != null) {
            listener.adReceived(next);
        } else {
            listener.failedToReceiveAd(NO_FILL);
        }
    }
}
