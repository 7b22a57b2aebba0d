package com.applovin.impl.sdk;

/**
 * Stand-in for AppLovin's generic callback of a network request (AppLovin's SDK is not served). It
 * stands under its own name: in the game the name ResponseCallback belongs to another type.
 */
interface RequestCallback<T> {
    void onSuccess(T response, int statusCode);

    void onError(int errorCode);
}
