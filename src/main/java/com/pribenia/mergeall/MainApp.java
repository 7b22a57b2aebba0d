package com.pribenia.mergeall;

import android.app.Application;
import android.content.Context;

public class MainApp extends Application {

    private static MainApp sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static MainApp getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }
}
