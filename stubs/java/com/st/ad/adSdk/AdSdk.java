package com.st.ad.adSdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.Ad;
import unnamed.AdContainer;
import unnamed.AdEventListener;
import unnamed.AdStateListener;

/**
 * Stand-in for the ad SDK (an ad service, not rebuilt). It keeps per slot id the loader that the
 * game sets up, the slot's settings and its listeners. A request asks the slot's filter chain, then
 * delivers on the main looper a stand-in ad made from the slot and its settings: from Facebook and
 * AdMob in turn, as far as the settings give each a size; an ad of type TYPE_INTERSTITIAL shows
 * full-screen in a dialog with a close button.
 */
public class AdSdk {
    public static final int TYPE_INTERSTITIAL = 2;

    private static AdSdk sInstance;
    private static Context sContext;
    private static WeakReference<Activity> sActivity = new WeakReference<>(null);

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final SparseArray<Slot> mSlots = new SparseArray<>();
    private boolean mFullscreenShowing = false;

    static class Slot {
        final int id;
        final AdLoader loader = new AdLoader();
        final AdContainer config = new AdContainer();
        final List<AdEventListener> listeners = new ArrayList<>();
        int mode;
        int delivered;
        SdkAd ad;

        Slot(int id) {
            this.id = id;
        }
    }

    public static synchronized AdSdk getInstance() {
        if (sInstance == null) {
            sInstance = new AdSdk();
        }
        return sInstance;
    }

    /**
     * Starts the SDK anew for the app; full-screen ads show over the activity. onReady runs on the
     * main looper once it is up.
     */
    public static synchronized void init(Activity activity, Runnable onReady) {
        sInstance = new AdSdk();
        sContext = activity.getApplicationContext();
        sActivity = new WeakReference<>(activity);
        sInstance.mHandler.post(onReady);
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Sets up the slot through the listener (onAdStarted the first time, onAdFinished after), then
     * loads its settings.
     */
    public void loadAd(int slotId, int mode, AdStateListener listener) {
        Slot slot = mSlots.get(slotId);
        if (slot == null) {
            slot = new Slot(slotId);
            mSlots.put(slotId, slot);
            listener.onAdStarted(slot.loader);
        } else {
            listener.onAdFinished(slot.loader);
        }
        slot.mode = mode;
        if (slot.loader.configListener != null) {
            slot.loader.configListener.onConfigLoaded(slot.config);
        }
        if (slot.loader.adFilter != null) {
            slot.loader.adFilter.setConfig(slot.config);
        }
    }

    /**
     * Delivers an ad to the slot's event listener when its filter chain allows.
     */
    public void requestAd(int slotId) {
        final Slot slot = mSlots.get(slotId);
        if (slot == null || mFullscreenShowing) {
            return;
        }
        if (slot.loader.adFilter != null && !slot.loader.adFilter.isAllowed()) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mSlots.get(slot.id) != slot) {
                    return;
                }
                boolean facebook = slot.config.fbAdSize != null
                        && (slot.config.adMobSize == null || slot.delivered % 2 == 0);
                slot.delivered++;
                slot.ad = new SdkAd(AdSdk.this, slot, facebook);
                if (slot.loader.eventListener != null) {
                    slot.loader.eventListener.onAdRequested(slot.ad.getType(), slot.ad, false, slot.config);
                }
            }
        });
    }

    /** Drops the slot with its pending request and its ad. */
    public void cancel(int slotId) {
        Slot slot = mSlots.get(slotId);
        mSlots.remove(slotId);
        if (slot != null && slot.ad != null) {
            slot.ad.destroy();
        }
    }

    /** Destroys every ad delivered. */
    public void destroy() {
        for (int i = 0; i < mSlots.size(); i++) {
            Slot slot = mSlots.valueAt(i);
            if (slot.ad != null) {
                slot.ad.destroy();
                slot.ad = null;
            }
        }
    }

    /** The slot's last ad, or null. */
    public Ad getAd(int slotId) {
        Slot slot = mSlots.get(slotId);
        return slot == null ? null : slot.ad;
    }

    /** The listener hears when the user closes the slot's ads. */
    public void addAdListener(int slotId, AdEventListener listener) {
        Slot slot = mSlots.get(slotId);
        if (slot == null) {
            slot = new Slot(slotId);
            mSlots.put(slotId, slot);
        }
        slot.listeners.add(listener);
    }

    public void removeAdListener(int slotId, AdEventListener listener) {
        Slot slot = mSlots.get(slotId);
        if (slot != null) {
            slot.listeners.remove(listener);
        }
    }

    /** The full-screen ad is gone: requests are served again. */
    public void markReady() {
        mFullscreenShowing = false;
    }

    void onShown(Slot slot, final SdkAd ad, boolean fullScreen) {
        if (slot.loader.adFilter != null) {
            slot.loader.adFilter.onShown();
        }
        Activity activity = sActivity.get();
        if (!fullScreen || !ad.isInterstitial() || activity == null) {
            return;
        }
        mFullscreenShowing = true;
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(activity);
        text.setText(ad.title + "\n" + ad.body);
        Button close = new Button(activity);
        close.setText("Close ad");
        close.setOnClickListener(v -> {
            dialog.dismiss();
            ad.close();
        });
        layout.addView(text);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.show();
    }

    void onClosed(Slot slot, SdkAd ad) {
        List<AdEventListener> listeners = new ArrayList<>(slot.listeners);
        if (slot.loader.eventListener != null && !listeners.contains(slot.loader.eventListener)) {
            listeners.add(0, slot.loader.eventListener);
        }
        for (AdEventListener listener : listeners) {
            listener.onAdClosed(slot.config, ad);
        }
    }
}
