package com.applovin.sdk;

import android.util.Log;

/**
 * Stand-in for AppLovin's SDK logger (AppLovin's SDK with this API is not served): writes errors to
 * the device log under the given tag.
 */
public class AppLovinLogger {
    public void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public void userError(String tag, String message) {
        Log.e(tag, message);
    }

    public void userError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
