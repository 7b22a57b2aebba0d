package unnamed;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * The game's analytics events, each with its parameters read from the JSON the game sends, go to
 * the analytics log ("Analytics"). JSON that does not read is reported there and the event dropped.
 */
public class AnalyticsManager {
    private static final String TAG = "Analytics";
    public static void init() {
        Log.i(TAG, "session start");
    }

    public static void logAppsFlyer(String eventName) {
        // Logs an empty parameter map, in the same shape as the JSON variants.
        Log.i(TAG, "AppsFlyer " + eventName + " {}");
    }

    public static void logAppsFlyerJson(String eventName, String json) {
        log("AppsFlyer", eventName, json);
    }

    public static void logEvent(String eventName, String json) {
        log("event", eventName, json);
    }

    /**
     * A list of events: [{"name": "...", "params": {...}}, ...].
     */
    public static void logEventJson(String json) {
        try {
            JSONArray events = new JSONArray(json);
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.getJSONObject(i);
                // An element that is not an object, or one without "name", throws and drops the
                // rest of the list; events before it are already logged. An event without "params"
                // logs {}.
                Log.i(TAG, "event " + event.getString("name") + " " + params(event.optJSONObject("params")));
            }
        } catch (JSONException e) {
            Log.w(TAG, "bad event list: " + json, e);
        }
    }

    private static void log(String sink, String eventName, String json) {
        try {
            Log.i(TAG, sink + " " + eventName + " " + params(new JSONObject(json)));
        } catch (JSONException e) {
            Log.w(TAG, "bad parameters of " + eventName + ": " + json, e);
        }
    }

    /**
     * A null object gives an empty map.
     */
    private static Map<String, Object> params(JSONObject json) throws JSONException {
        // A TreeMap logs the keys in sorted order, so the same parameters always read the same
        // whatever their order in the JSON.
        Map<String, Object> params = new TreeMap<>();
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, json.get(key));
            }
        }
        return params;
    }
}
