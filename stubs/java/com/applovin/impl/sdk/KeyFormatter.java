package com.applovin.impl.sdk;

/**
 * Stand-in for AppLovin's key formatter (AppLovin's SDK is not served): a key shows only its last
 * four characters.
 */
class KeyFormatter {
    static String formatKey(String key) {
        return key.length() > 4 ? "..." + key.substring(key.length() - 4) : key;
    }
}
