/*
 * Holds one placement's A/B config as public int fields, read from a JSON object and written back
 * under the same keys by toJSON. Missing keys read as 0, so an empty object gives a bean with the
 * ad switched off. createDefault starts from that empty bean and fills in fixed values, leaving
 * refreshSeconds and adType at 0. isValid compares the id and isEnabled tests the switch.
 */
package com.pribenia.mergeall.ad;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The A/B config of an ad placement (the bottom banner, the open-screen ad).
 */
public class ClientABBean {
    public int id;
    public int adSwitch;
    public int roundCount;
    public int maxShowCount;
    public int showCount;
    public int clickCount;
    public int intervalSeconds;
    public int refreshSeconds;
    /** Milliseconds. */
    public int timeout;
    public int maxCount;
    public int intervalMinutes;
    public int adType;
    public int titleColor;
    public int buttonColor;

    public ClientABBean(JSONObject json) {
        // optInt gives 0 for a key that is missing or cannot be read as a number. So {"id":7}
        // yields id 7 with every other field 0.
        id = json.optInt("id");
        adSwitch = json.optInt("ad_switch");
        roundCount = json.optInt("round_count");
        maxShowCount = json.optInt("max_show_count");
        showCount = json.optInt("show_count");
        clickCount = json.optInt("click_count");
        intervalSeconds = json.optInt("interval_seconds");
        refreshSeconds = json.optInt("refresh_seconds");
        timeout = json.optInt("timeout");
        maxCount = json.optInt("max_count");
        intervalMinutes = json.optInt("interval_minutes");
        adType = json.optInt("ad_type");
        titleColor = json.optInt("title_color");
        buttonColor = json.optInt("button_color");
    }

    /**
     * The placement's config when the server has none: adSwitch 1; roundCount, showCount and
     * clickCount 1; maxShowCount and maxCount 3; intervalSeconds 60; timeout 5000 ms;
     * intervalMinutes 5; a dark grey title colour and a blue button colour.
     */
    public static ClientABBean createDefault(int id) {
        ClientABBean bean = new ClientABBean(new JSONObject());
        bean.id = id;
        bean.adSwitch = 1;
        bean.roundCount = 1;
        bean.maxShowCount = 3;
        bean.showCount = 1;
        bean.clickCount = 1;
        bean.intervalSeconds = 60;
        bean.timeout = 5000;
        bean.maxCount = 3;
        bean.intervalMinutes = 5;
        // Both colours are ARGB with alpha 0xFF, so they are opaque. As Java ints they are
        // negative, and toJSON writes them out as those negative numbers.
        bean.titleColor = 0xFF212121;
        bean.buttonColor = 0xFF1E88E5;
        return bean;
    }

    /** Whether this is the config of that placement. */
    public boolean isValid(int id) {
        return this.id == id;
    }

    public boolean isEnabled() {
        // Only a switch of exactly 1 turns the ad on. 0, which is also the value when the key is
        // missing, or any other number leaves it off.
        return adSwitch == 1;
    }

    public JSONObject toJSON() {
        try {
            return new JSONObject()
                    .put("id", id)
                    .put("ad_switch", adSwitch)
                    .put("round_count", roundCount)
                    .put("max_show_count", maxShowCount)
                    .put("show_count", showCount)
                    .put("click_count", clickCount)
                    .put("interval_seconds", intervalSeconds)
                    .put("refresh_seconds", refreshSeconds)
                    .put("timeout", timeout)
                    .put("max_count", maxCount)
                    .put("interval_minutes", intervalMinutes)
                    .put("ad_type", adType)
                    .put("title_color", titleColor)
                    .put("button_color", buttonColor);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        // String.valueOf turns a null result from toJSON into the text "null" rather than
        // throwing.
        return String.valueOf(toJSON());
    }
}
