package com.applovin.impl.sdk;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for AppLovin's JSON request to the ad server (AppLovin's SDK is not served): it asks its
 * URL, and its backup URL when the first gives no answer, and hands on the answer as JSON with its
 * status, timed; an error status (400 and up) goes on with no body. A non-error answer that is not
 * JSON counts as no answer; when neither URL answers it fails with -1.
 */
abstract class JsonAdRequest<T> implements Runnable {
    final String url;
    final JSONObject body;
    final String identifier;
    final AppLovinSdkImpl sdk;
    final Timing timing = new Timing();
    String backupUrl;

    JsonAdRequest(String url, JSONObject body, String identifier, AppLovinSdkImpl sdk) {
        this.url = url;
        this.body = body;
        this.identifier = identifier;
        this.sdk = sdk;
    }

    abstract void onResponse(T response, int responseCode);

    abstract void onRequestFailed(int errorCode);

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        for (String target : new String[] {url, backupUrl}) {
            if (target == null) {
                continue;
            }
            StringBuilder answer = new StringBuilder();
            long start = System.currentTimeMillis();
            try {
                int status = PostbackService.send(target, body == null ? null : body.toString(), answer);
                timing.latencyMillis = System.currentTimeMillis() - start;
                timing.responseSize = answer.length();
                onResponse((T) (status < 400 ? PostbackService.toJson(answer) : null), status);
                return;
            } catch (IOException | JSONException e) {
                sdk.getLogger().e(identifier, "Unable to fetch " + target, e);
            }
        }
        onRequestFailed(-1);
    }

    static class Timing {
        long latencyMillis;
        long responseSize;

        long getLatencyMillis() {
            return latencyMillis;
        }

        long getResponseSize() {
            return responseSize;
        }
    }
}
