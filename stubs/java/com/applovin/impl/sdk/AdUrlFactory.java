package com.applovin.impl.sdk;

import android.net.Uri;

import java.util.Map;

/**
 * Stand-in for AppLovin's ad URL factory (AppLovin's SDK is not served): a path with its query on
 * the SDK's API endpoint, or on its backup endpoint.
 */
class AdUrlFactory {
    static final SettingKey<String> BACKUP_API_ENDPOINT = new SettingKey<>();

    static String createUrl(String path, Map<String, String> params, AppLovinSdkImpl sdk) {
        return withQuery(UrlBuilder.build(path, sdk), params);
    }

    static String createBackupUrl(String path, Map<String, String> params, AppLovinSdkImpl sdk) {
        return withQuery(sdk.get(BACKUP_API_ENDPOINT) + path, params);
    }

    private static String withQuery(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }
}
