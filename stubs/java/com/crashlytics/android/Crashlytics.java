package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for Crashlytics' crash reporting (not served): what would be sent to the crash
 * report is written to the log under the "Crashlytics" tag.
 */
public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Only logcat gets the throwable; real Crashlytics records it as a non-fatal issue for its
     * crash reports.
     */
    public static void logException(Throwable throwable) {
        Log.e(TAG, "non-fatal", throwable);
    }
}
