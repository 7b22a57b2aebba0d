/*
 * SDK settings subclass that also carries a map of extra parameters keyed by setting key.
 */
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinSdkSettings;

import java.util.HashMap;
import java.util.Map;

class SdkSettingsExtras extends AppLovinSdkSettings {
    private final Map<SettingKey<?>, Object> extraParameters = new HashMap<SettingKey<?>, Object>();
    private ExtraSettings extraSettings;

    Map<SettingKey<?>, Object> getExtraParameters() {
        // Returns the field itself, so changes callers make land directly in these settings.
        return extraParameters;
    }

    ExtraSettings getExtraSettings() {
        return extraSettings;
    }
}
