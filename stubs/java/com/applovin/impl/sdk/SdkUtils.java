package com.applovin.impl.sdk;

import android.text.TextUtils;

/**
 * Stand-in for AppLovin's SDK helpers (AppLovin's SDK is not served).
 */
public class SdkUtils {
    public static boolean isValidString(String value) {
        return !TextUtils.isEmpty(value);
    }
}
