package com.pribenia.mergeall.ad;

import org.json.JSONObject;

/**
 * The A/B config of the exit dialog's banner ad; all 0 (the ad off) when there is none.
 */
public class ExitDialogABBean {
    public int adSwitch;
    public int showType;
    public int loadCount;
    public int timeoutSeconds;
    public int cacheLimit;
    public int serverId;
    public int width;
    public int height;

    public ExitDialogABBean() {
        // An empty object reads as all fields 0, so the ad switch is off.
        this(new JSONObject());
    }

    public ExitDialogABBean(JSONObject json) {
        adSwitch = json.optInt("ad_switch");
        showType = json.optInt("show_type");
        loadCount = json.optInt("load_count");
        timeoutSeconds = json.optInt("timeout_seconds");
        cacheLimit = json.optInt("cache_limit");
        // The server's key is "id", stored here as serverId.
        serverId = json.optInt("id");
        width = json.optInt("width");
        height = json.optInt("height");
    }
}
