package com.snail.utilsdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Stand-in for the maker's intent utility (not served).
 */
public class IntentUtil {
    /**
     * Opens the url in the app that handles it; with newTask, in a task of its own.
     */
    public static void openUrl(Activity activity, String url, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("IntentUtil", "nothing opens " + url, e);
        }
    }
}
