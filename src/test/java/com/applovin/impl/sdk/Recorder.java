/*
 * One dynamic proxy implements eight listener interfaces, so a single object can be handed to any
 * listener parameter in these tests; it appends each call to calls or throws when asked. names
 * maps chosen objects to short labels by identity, and views print as "view", so recorded calls
 * read as fixed strings. waitFor polls a condition while draining the main looper so that queued
 * callbacks get a chance to run.
 */
package com.applovin.impl.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.*;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** One object that is every AppLovin listener: records each call as "method[arguments]" (named ones by name, views as "view"), or throws. */
public class Recorder {
    /**
     * Synchronized so appends from any thread and reads by the test do not race.
     */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    /**
     * Identity keys: an equal but different object is not given the label.
     */
    public final Map<Object, String> names = new IdentityHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T listener(boolean throwing) {
        // The unchecked cast lets the caller receive any of the eight interfaces; a type outside
        // them fails with ClassCastException where the result is assigned.
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {AppLovinAdClickListener.class,
                AppLovinAdDisplayListener.class, AppLovinAdViewEventListener.class, AppLovinAdVideoPlaybackListener.class,
                AppLovinAdRewardListener.class, AppLovinAdLoadListener.class, AppLovinPostbackListener.class,
                AppLovinNativeAdLoadListener.class}, (proxy, method, args) -> {
                    if (throwing) {
                        // Thrown before recording, so a throwing listener adds nothing to calls.
                        throw new IllegalStateException("listener fails");
                    }
                    // Example: adClicked with the labelled ad gives "adClicked[ad]", since a List
                    // prints as bracketed, comma-separated items.
                    calls.add(method.getName() + Arrays.stream(args).map(arg -> names.containsKey(arg) ? names.get(arg)
                            : arg instanceof View ? "view" : arg).collect(Collectors.toList()));
                    return null;
                });
    }

    public <T> T listener() {
        return listener(false);
    }

    /** Waits up to 5 s for the condition, running the main thread's tasks meanwhile. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms sleep plus a looper idle, roughly 5 s before giving up.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so that a timeout fails the test instead of returning quietly.
        assertTrue(condition.getAsBoolean());
    }
}
