package com.applovin.impl.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinLogger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for AppLovin's device data collector (AppLovin's SDK is not served): it collects the
 * WebView's user agent on the main thread (text, and flag set when one was read) and keeps the first
 * one collected.
 */
class DataCollector {
    final Context context;
    final AppLovinLogger logger;
    final AtomicReference<FlagHolder> userAgent = new AtomicReference<>();

    DataCollector(Context context, AppLovinLogger logger) {
        this.context = context;
        this.logger = logger;
    }

    FlagHolder getUserAgent() {
        if (userAgent.get() == null) {
            collectUserAgent(new ResponseCallback(this));
        }
        return userAgent.get();
    }

    void collectUserAgent(ResultCallback callback) {
        AtomicReference<String> reference = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);
        UserAgentCollector collector = new UserAgentCollector(this, reference, latch);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            collector.run();
        } else {
            new Handler(Looper.getMainLooper()).post(collector);
            try {
                latch.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        FlagHolder result = new FlagHolder();
        result.flag = reference.get() != null;
        if (result.flag) {
            result.text = reference.get();
        }
        callback.onResult(result);
    }
}
