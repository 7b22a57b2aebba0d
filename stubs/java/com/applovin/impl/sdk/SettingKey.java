package com.applovin.impl.sdk;

/**
 * Stand-in for AppLovin's typed settings key (AppLovin's SDK is not served): it keys a setting whose
 * value is a T.
 */
class SettingKey<T> {
}
