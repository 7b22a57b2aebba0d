package com.applovin.sdk;

/**
 * Stand-in for AppLovin's public listener of postback results (AppLovin's SDK with this API is not
 * served).
 */
public interface AppLovinPostbackListener {
    void onPostbackSuccess(String url);

    void onPostbackFailure(String url, int errorCode);
}
