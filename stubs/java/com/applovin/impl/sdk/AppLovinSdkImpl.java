package com.applovin.impl.sdk;

import android.content.Context;

import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinLogger;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for AppLovin's SDK (AppLovin's SDK is not served): it answers settings, such as the
 * dialog texts, from the extra parameters of its settings, and holds the services that the bundled
 * AppLovin classes use; its background work runs on threads of an SdkThreadFactory.
 */
public class AppLovinSdkImpl extends AppLovinSdk {
    private final String sdkKey;
    private final Map<SettingKey<?>, Object> settings;
    private final AppLovinLogger logger = new AppLovinLogger();
    private final AppLovinAdServiceImpl adService = new AppLovinAdServiceImpl(this);
    private final PostbackService postbackService = new PostbackService(this);
    private final PersistentPostbackManager persistentPostbackManager = new PersistentPostbackManager(this);
    private final DataCollector dataCollector;
    final ExecutorService executor = Executors.newCachedThreadPool(new SdkThreadFactory(new SdkCore(this), "back"));

    public AppLovinSdkImpl(String sdkKey, AppLovinSdkSettings settings, Context context) {
        this.sdkKey = sdkKey;
        this.settings = settings instanceof SdkSettingsExtras ? ((SdkSettingsExtras) settings).getExtraParameters()
                : new HashMap<SettingKey<?>, Object>();
        this.dataCollector = new DataCollector(context, logger);
    }

    @SuppressWarnings("unchecked")
    <T> T get(SettingKey<T> key) {
        return (T) settings.get(key);
    }

    @Override
    public String getSdkKey() {
        return sdkKey;
    }

    @Override
    public AppLovinLogger getLogger() {
        return logger;
    }

    @Override
    public AppLovinAdService getAdService() {
        return adService;
    }

    PostbackService getPostbackService() {
        return postbackService;
    }

    PersistentPostbackManager getPersistentPostbackManager() {
        return persistentPostbackManager;
    }

    DataCollector getDataCollector() {
        return dataCollector;
    }
}
