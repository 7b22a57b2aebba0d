package com.applovin.impl.sdk;

/**
 * Stand-in for AppLovin's ad context type (AppLovin's SDK is not served); the bundled AppLovin
 * classes only carry it.
 */
public class AdContext {
}
