package com.applovin.adview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for AppLovin's public ad view (AppLovin's SDK with this API is not served): the layout
 * that an ad view controller fills with the ad's view.
 */
public class AppLovinAdView extends FrameLayout {
    public AppLovinAdView(Context context) {
        super(context);
    }
}
