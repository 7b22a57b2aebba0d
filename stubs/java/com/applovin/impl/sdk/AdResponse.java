package com.applovin.impl.sdk;

import org.json.JSONObject;

/**
 * Stand-in for AppLovin's ad server response (AppLovin's SDK is not served): the answer's JSON.
 */
abstract class AdResponse {
    final JSONObject response;
    final AppLovinSdkImpl sdk;

    AdResponse(JSONObject response, AppLovinSdkImpl sdk) {
        this.response = response;
        this.sdk = sdk;
    }
}
