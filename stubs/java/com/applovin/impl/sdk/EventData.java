package com.applovin.impl.sdk;

import java.util.Map;

/**
 * Stand-in for AppLovin's tracked event (AppLovin's SDK is not served): a type and its parameters.
 */
class EventData {
    private final String type;
    final Map<String, String> parameters;

    EventData(String type, Map<String, String> parameters) {
        this.type = type;
        this.parameters = parameters;
    }

    String getType() {
        return type;
    }

    @Override
    public String toString() {
        return type + parameters;
    }
}
