package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribenia.mergeall.MainApp;

/**
 * The ad filters' counters, flags and times, kept in the app's preferences.
 */
public class FilterStore {

    private static SharedPreferences preferences() {
        // Each call looks up the "ad_filter" file. Writes use apply, so a read right after a put
        // already sees the new value.
        return MainApp.getContext().getSharedPreferences("ad_filter", Context.MODE_PRIVATE);
    }

    /**
     * True once the stored count (def when there is none) has reached the limit.
     */
    public static boolean checkCount(String key, int limit, int def) {
        // Example: limit 3, def 0 and nothing stored gives false; after three addInt calls, 3 >= 3
        // gives true.
        return getInt(key, def) >= limit;
    }

    public static int getInt(String key, int def) {
        return preferences().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    /** Adds one to the stored count, def when there is none. */
    public static void addInt(String key, int def) {
        // Example: nothing stored with def 0 stores 1.
        putInt(key, getInt(key, def) + 1);
    }

    public static void resetInt(String key, int value) {
        putInt(key, value);
    }

    public static boolean contains(String key) {
        return preferences().contains(key);
    }

    public static boolean getBoolean(String key, boolean def) {
        return preferences().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    /**
     * True once interval milliseconds have passed since the time stored under the key, or since
     * lastTime when none is stored; on NTP time when useNtp.
     */
    public static boolean checkTime(String key, long lastTime, boolean useNtp, long interval) {
        long since = preferences().getLong(key, lastTime);
        // Example: stored 10000, now 70000 and interval 60000 gives true. An interval of 0 or less
        // is always true.
        return now(useNtp) - since >= interval;
    }

    /** Stores the time now under the key. */
    public static void putTime(String key, boolean useNtp) {
        // Check and store should use the same useNtp for a key, or the difference is off by the
        // NTP offset.
        preferences().edit().putLong(key, now(useNtp)).apply();
    }

    private static long now(boolean useNtp) {
        // NTP time is device time plus the last fetched offset, so before any fetch succeeds both
        // are the same.
        return useNtp ? TimeSource.getInstance().getNtpTime() : System.currentTimeMillis();
    }
}
