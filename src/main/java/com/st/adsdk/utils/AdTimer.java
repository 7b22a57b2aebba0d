package com.st.adsdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AdTimer {

    private Context context;
    private AMReceiver receiver;
    private TimerCallback callback;

    public class AMReceiver extends BroadcastReceiver {

        AdTimer owner;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters before the callback so a later broadcast does not reach it again.
            // Failures such as an already unregistered receiver are ignored.
            owner.unregister();
            if (owner.callback != null) {
                owner.callback.onFinished();
            }
        }
    }

    private void unregister() {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
    }

    public interface TimerCallback {
        void onFinished();
    }
}
