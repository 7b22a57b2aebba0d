/*
 * Fires a single callback after a delay, using an AlarmManager alarm and a receiver registered at
 * runtime. start registers the receiver for an action built from this instance, sends the alarm
 * only to this app's package, and sets it on elapsed-realtime time. When the broadcast arrives,
 * the receiver unregisters itself and then calls the callback.
 */
package com.st.adsdk.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;

public class AdTimer {

    private Context context;
    private AMReceiver receiver;
    private TimerCallback callback;

    public class AMReceiver extends BroadcastReceiver {

        AdTimer owner;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering before the callback ensures that the receiver is removed even if the
            // callback throws.
            owner.unregister();
            if (owner.callback != null) {
                owner.callback.onFinished();
            }
        }
    }

    /**
     * Calls back once, when the alarm goes off delayMillis from now.
     */
    public void start(Context context, long delayMillis, TimerCallback callback) {
        // The application context is used so the registration is not tied to a shorter-lived
        // context.
        this.context = context.getApplicationContext();
        this.callback = callback;
        receiver = new AMReceiver();
        receiver.owner = this;
        // Appending the identity hash keeps timers from different instances on separate actions.
        String action = AdTimer.class.getName() + "." + System.identityHashCode(this);
        // From Android 13 the flag is available and keeps other apps from reaching this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.context.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(receiver, new IntentFilter(action));
        }
        Intent intent = new Intent(action).setPackage(this.context.getPackageName());
        // The intent is matched by action, so a second start on the same instance gets this same
        // PendingIntent, and the new alarm replaces the earlier one.
        PendingIntent operation = PendingIntent.getBroadcast(this.context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts time spent asleep but does not wake the device, so the alarm is
        // delivered once the device is next awake.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delayMillis, operation);
    }

    private void unregister() {
        // Exceptions are swallowed, such as the one raised when the receiver is no longer
        // registered.
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
    }

    public interface TimerCallback {
        void onFinished();
    }
}
