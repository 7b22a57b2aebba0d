package com.applovin.impl.sdk;

/**
 * Stand-in for AppLovin's ad request type (AppLovin's SDK is not served); the bundled AppLovin
 * classes only carry it.
 */
class AdRequest {
}
