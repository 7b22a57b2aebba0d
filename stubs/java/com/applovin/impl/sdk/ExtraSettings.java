package com.applovin.impl.sdk;

/**
 * Stand-in for AppLovin's extra settings type (AppLovin's SDK is not served).
 */
class ExtraSettings {
}
