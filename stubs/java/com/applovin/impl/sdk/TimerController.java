package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinSdk;

import java.util.Timer;

/**
 * Stand-in for AppLovin's timed task (AppLovin's SDK is not served): it runs a task once after a
 * delay on its own timer, which it holds while the task is pending.
 */
class TimerController {
    final AppLovinSdk sdk;
    final Runnable task;
    final Object lock = new Object();
    Timer timer;

    TimerController(AppLovinSdk sdk, Runnable task) {
        this.sdk = sdk;
        this.task = task;
    }

    void schedule(long delayMillis) {
        synchronized (lock) {
            timer = new Timer("AppLovinSdk:timer", true);
            timer.schedule(new ScheduledTimerTask(this), delayMillis);
        }
    }
}
