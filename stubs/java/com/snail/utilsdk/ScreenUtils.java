package com.snail.utilsdk;

import android.view.View;
import android.view.Window;

/**
 * Stand-in for the maker's screen utility (not served).
 */
public class ScreenUtils {
    /** Full screen: the status and navigation bars hide until the user swipes them in. */
    public static void hideSystemUi(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
