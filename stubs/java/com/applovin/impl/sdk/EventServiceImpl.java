package com.applovin.impl.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AppLovin's event service (AppLovin's SDK is not served): it tracks an event with the
 * device's user agent, filling the URL and body templates of its settings, where each "{name}"
 * stands for a parameter.
 */
class EventServiceImpl {
    static final SettingKey<String> URL_TEMPLATE = new SettingKey<>();
    static final SettingKey<String> BODY_TEMPLATE = new SettingKey<>();

    final AppLovinSdkImpl sdk;

    EventServiceImpl(AppLovinSdkImpl sdk) {
        this.sdk = sdk;
    }

    void trackEvent(EventData event, boolean persistent) {
        new EventTrackingTask(this, event, persistent).onResult(sdk.getDataCollector().getUserAgent());
    }

    HashMap<String, String> buildParams(EventData event, FlagHolder userAgent) {
        HashMap<String, String> params = new HashMap<>(event.parameters);
        params.put("type", event.getType());
        params.put("user_agent", userAgent.text);
        return params;
    }

    String resolveTemplate(String template, Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            template = template.replace("{" + param.getKey() + "}", param.getValue());
        }
        return template;
    }

    String getUrlTemplate() {
        return sdk.get(URL_TEMPLATE);
    }

    String getBodyTemplate() {
        return sdk.get(BODY_TEMPLATE);
    }
}
