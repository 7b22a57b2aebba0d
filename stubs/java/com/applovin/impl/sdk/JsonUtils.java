package com.applovin.impl.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for AppLovin's JSON helpers (AppLovin's SDK is not served).
 */
class JsonUtils {
    static void putLong(JSONObject json, String key, long value, AppLovinSdkImpl sdk) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            sdk.getLogger().e("JsonUtils", "Unable to put " + key, e);
        }
    }
}
