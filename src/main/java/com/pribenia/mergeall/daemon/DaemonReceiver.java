/*
 * Broadcast receiver whose onReceive does nothing, so every broadcast it gets is accepted and
 * ignored.
 */
package com.pribenia.mergeall.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DaemonReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
