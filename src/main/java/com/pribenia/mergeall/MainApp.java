/*
 * Holds the single application object in a static field so the rest of the app can reach it as a
 * Context, and records when the ad SDK has finished starting. init gives the SDK a callback that
 * sets that flag and then tells the one registered listener, if there is one.
 */
package com.pribenia.mergeall;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.st.ad.adSdk.AdSdk;

public class MainApp extends Application {

    public interface MopubInitListener {
        void onMopubInitializationFinished();
    }

    private static MainApp sInstance;
    private boolean mMopubInitialized = false;
    private MopubInitListener mInitListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in onCreate, so getInstance and getContext return null until the application has
        // been created.
        sInstance = this;
    }

    public static MainApp getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    /**
     * Starts the ad SDK; the init listener hears when it is up.
     */
    public static void init(Activity activity) {
        // The callback reads sInstance, so onCreate must have run first. A listener set after the
        // callback has run is not called, but isMopubInitialized then returns true.
        AdSdk.init(activity, new Runnable() {
            @Override
            public void run() {
                sInstance.mMopubInitialized = true;
                if (sInstance.mInitListener != null) {
                    sInstance.mInitListener.onMopubInitializationFinished();
                }
            }
        });
    }

    public boolean isMopubInitialized() {
        return mMopubInitialized;
    }

    public void setInitListener(MopubInitListener listener) {
        mInitListener = listener;
    }
}
