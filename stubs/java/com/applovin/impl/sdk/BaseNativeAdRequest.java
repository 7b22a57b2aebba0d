package com.applovin.impl.sdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for AppLovin's base of native ad requests (AppLovin's SDK is not served): it builds the
 * request's parameters and URLs, fetches them, and keeps the ad response made from a good answer
 * (the native ad service that takes it on is not rebuilt) or reports the failure.
 */
abstract class BaseNativeAdRequest implements Runnable {
    final String identifier;
    final JSONObject body;
    final AppLovinSdkImpl sdk;
    AdResponse adResponse;

    BaseNativeAdRequest(String identifier, JSONObject body, AppLovinSdkImpl sdk) {
        this.identifier = identifier;
        this.body = body;
        this.sdk = sdk;
    }

    protected abstract String buildFetchUrl(Map<String, String> params);

    protected abstract String buildBackupFetchUrl(Map<String, String> params);

    protected abstract AdResponse createAdResponse(JSONObject jsonResponse);

    protected abstract void onRequestFailed(int failureCode);

    Map<String, String> getRequestParameters() {
        Map<String, String> params = new HashMap<>();
        params.put("sdk_key", sdk.getSdkKey());
        return params;
    }

    @Override
    public void run() {
        Map<String, String> params = getRequestParameters();
        NativeAdFetchCallback request = new NativeAdFetchCallback(this, buildFetchUrl(params), body, identifier, sdk);
        request.backupUrl = buildBackupFetchUrl(params);
        request.run();
    }

    void handleFetchResponse(JSONObject response) {
        adResponse = createAdResponse(response);
    }

    void handleFetchFailure(int errorCode) {
        onRequestFailed(errorCode);
    }
}
