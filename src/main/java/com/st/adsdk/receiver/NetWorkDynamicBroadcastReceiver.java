/*
 * Passes connectivity-change broadcasts on to a process-wide list of listeners, reporting true
 * when an active network is available. Listeners join and leave through static methods that share
 * one lock with onReceive, so list changes from other threads wait until the current round of
 * callbacks ends.
 */
package com.st.adsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class NetWorkDynamicBroadcastReceiver extends BroadcastReceiver {

    private static byte[] lock = new byte[0];
    private static List<NetworkChangeListener> listeners;

    @Override
    public void onReceive(Context context, Intent intent) {
        // 如果相等的话就说明网络状态发生了变化
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // The manager is looked up once per receiver instance and reused on later broadcasts.
            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            networkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network, as in airplane mode, gives null and so reports false.
            boolean netState = (networkInfo != null && networkInfo.isAvailable());
            synchronized (lock) {
                if (listeners != null) {
                    for (NetworkChangeListener listener : listeners) {
                        listener.onNetworkChanged(netState);
                    }
                }
            }
        }
    }

    private ConnectivityManager connectivityManager;
    private NetworkInfo networkInfo;

    /**
     * The list is created on first add; adding the same listener twice makes it get called twice
     * per broadcast.
     */
    public static void addListener(NetworkChangeListener listener) {
        synchronized (lock) {
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            listeners.add(listener);
        }
    }

    /**
     * Removes one occurrence and does nothing if the listener was never added.
     */
    public static void removeListener(NetworkChangeListener listener) {
        synchronized (lock) {
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    public interface NetworkChangeListener {
        void onNetworkChanged(boolean netState);
    }
}
