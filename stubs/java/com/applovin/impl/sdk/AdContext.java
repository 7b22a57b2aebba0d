package com.applovin.impl.sdk;

/**
 * Stand-in for AppLovin's ad context type (AppLovin's SDK is not served); the pieces only carry it.
 */
public class AdContext {
}
