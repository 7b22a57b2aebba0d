package com.applovin.impl.adview;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AppLovin's countdown of a full-length video ad, under its hidden name (AppLovin's SDK
 * is not served): once started it counts the seconds left down on the main thread, one step a
 * second, while its listener says to go on.
 */
class cm {
    private final Handler handler = new Handler(Looper.getMainLooper());
    int secondsLeft;

    cm(int seconds) {
        secondsLeft = seconds;
    }

    void start() {
        scheduleStep(new CountdownListener(this));
    }

    private void scheduleStep(final Wwwwwwwwwwwwwwwwwwwwwww listener) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww()) {
                    listener.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
                    scheduleStep(listener);
                }
            }
        }, 1000);
    }

    boolean shouldContinueFullLengthVideoCountdown() {
        return secondsLeft > 0;
    }

    void handleCountdownStep() {
        secondsLeft--;
    }
}
