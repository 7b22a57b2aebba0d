package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinPostbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AppLovin's persistent postback manager (AppLovin's SDK is not served): it keeps each
 * postback until the postback service has sent it, sending at once when asked to.
 */
class PersistentPostbackManager {
    final AppLovinSdkImpl sdk;
    final List<String[]> pending = new ArrayList<>();

    PersistentPostbackManager(AppLovinSdkImpl sdk) {
        this.sdk = sdk;
    }

    void enqueue(String url, String type, boolean sendNow, String body) {
        synchronized (pending) {
            pending.add(new String[] {url, type, body});
        }
        if (sendNow) {
            sendPending();
        }
    }

    void sendPending() {
        List<String[]> postbacks;
        synchronized (pending) {
            postbacks = new ArrayList<>(pending);
        }
        for (final String[] postback : postbacks) {
            sdk.getPostbackService().dispatchPostbackAsync(postback[0], postback[1], postback[2], new AppLovinPostbackListener() {
                @Override
                public void onPostbackSuccess(String url) {
                    synchronized (pending) {
                        pending.remove(postback);
                    }
                }

                @Override
                public void onPostbackFailure(String url, int errorCode) {
                }
            });
        }
    }
}
