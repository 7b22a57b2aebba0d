package com.applovin.impl.sdk;

/**
 * Stand-in for AppLovin's URL builder (AppLovin's SDK is not served): a path on the API endpoint of
 * the SDK's settings.
 */
class UrlBuilder {
    static final SettingKey<String> API_ENDPOINT = new SettingKey<>();

    static String build(String path, AppLovinSdkImpl sdk) {
        return sdk.get(API_ENDPOINT) + path;
    }
}
