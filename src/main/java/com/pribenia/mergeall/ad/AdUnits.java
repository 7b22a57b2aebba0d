/*
 * Reads the bottom ad unit id from string resources through the application context.
 */
package com.pribenia.mergeall.ad;

import com.pribenia.mergeall.MainApp;
import com.pribenia.mergeall.R;

public class AdUnits {
    public static String getBottomAdUnitId() {
        return MainApp.getContext().getString(R.string.ad_unit_bottom);
    }
}
