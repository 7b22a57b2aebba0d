package unnamed;

import android.util.Log;

/**
 * The steps the ad filters pass, logged when a filter runs in debug.
 */
public class FilterLog {
    public static void log(String step) {
        // Debug level, tag "FilterLog"; NTP failures are logged here too.
        Log.d("FilterLog", step);
    }
}
