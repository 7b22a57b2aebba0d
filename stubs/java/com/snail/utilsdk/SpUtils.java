package com.snail.utilsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's preference utility (not served): one shared preferences file of the
 * app.
 */
public class SpUtils {
    private final SharedPreferences mPreferences;

    private SpUtils(Context context) {
        mPreferences = context.getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    public static SpUtils get(Context context) {
        return new SpUtils(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }
}
