package com.snail.utilsdk;

import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the maker's log utility (not served): logging is on when the "utilsdk" tag is
 * loggable at DEBUG (on a device: adb shell setprop log.tag.utilsdk DEBUG).
 */
public class LogUtil {
    private static final String TAG = "utilsdk";

    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void log(String tag, String... messages) {
        Log.d(tag, TextUtils.join(" ", messages));
    }

    public static void print(String message) {
        log(TAG, message);
    }
}
