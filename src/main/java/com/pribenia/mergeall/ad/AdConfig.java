/*
 * Reads the ad channel string from resources through the application context.
 */
package com.pribenia.mergeall.ad;

import com.pribenia.mergeall.MainApp;
import com.pribenia.mergeall.R;

public class AdConfig {
    public static String getAdChannel() {
        return MainApp.getContext().getString(R.string.ad_channel);
    }
}
