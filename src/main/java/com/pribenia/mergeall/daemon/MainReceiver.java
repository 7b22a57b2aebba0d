/*
 * Broadcast receiver that does no work itself: each broadcast it gets is handed, together with
 * this receiver, to the shared ReceiverDispatcher instance.
 */
package com.pribenia.mergeall.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ReceiverDispatcher;

public class MainReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ReceiverDispatcher.getInstance().dispatch(this, intent);
    }
}
