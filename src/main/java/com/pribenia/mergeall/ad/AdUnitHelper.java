/*
 * Reads the default ad unit id from string resources through the application context.
 */
package com.pribenia.mergeall.ad;

import com.pribenia.mergeall.MainApp;
import com.pribenia.mergeall.R;

public class AdUnitHelper {
    public static String getDefaultUnitId() {
        return MainApp.getContext().getString(R.string.ad_unit_default);
    }
}
