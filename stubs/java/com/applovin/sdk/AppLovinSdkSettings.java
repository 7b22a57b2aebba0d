package com.applovin.sdk;

/**
 * Stand-in for AppLovin's public SDK settings (AppLovin's SDK with this API is not served); the
 * internal settings build on it.
 */
public class AppLovinSdkSettings {
}
