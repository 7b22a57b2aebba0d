/*
 * Runs the owner's task once on a Timer thread, then clears the owner's pending timer under the
 * owner's lock.
 */
package com.applovin.impl.sdk;

import java.util.TimerTask;

class ScheduledTimerTask
extends TimerTask {
    final TimerController owner;

    ScheduledTimerTask(TimerController timerController) {
        this.owner = timerController;
    }

    @Override
    public void run() {
        try {
            try {
                this.owner.task.run();
            }
            catch (Throwable throwable) {
                if (this.owner.sdk != null) {
                    this.owner.sdk.getLogger().e("Timer", "Encountered error while executing timed task", throwable);
                }
            }
        }
        finally {
            // The task has finished, so the owner no longer holds a pending timer.
            synchronized (this.owner.lock) {
                this.owner.timer = null;
            }
        }
    }
}
