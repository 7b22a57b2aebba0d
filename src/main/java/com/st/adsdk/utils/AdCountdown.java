/*
 * Runs a one-shot timeout on a daemon Timer thread for a given style and tag. start cancels any
 * earlier timer, clears the fired flag, binds the task to this countdown and schedules it. When
 * the task runs it calls onTimeout only if the flag was not already set.
 */
package com.st.adsdk.utils;

import com.st.adsdk.AdStyle;

import java.util.Timer;
import java.util.TimerTask;

public class AdCountdown {

    private AdStyle style;
    private Timer timer;
    private boolean fired = false;
    private byte[] lock = new byte[0];
    private Object tag = null;
    private long delayMillis;

    public AdCountdown(AdStyle style) {
        this.style = style;
    }

    public void start(long delayMillis, TimeoutTask task, Object tag) {
        this.tag = tag;
        this.delayMillis = delayMillis;
        // Cancelling first means a restart replaces the earlier schedule instead of leaving two
        // timers running.
        cancel();
        setFired(false);
        task.setCountdown(this);
        // The daemon flag keeps this timer thread from holding the process open.
        timer = new Timer(AdCountdown.class.getName(), true);
        // A TimerTask can be scheduled only once, so each start needs a fresh task instance.
        timer.schedule(task, delayMillis);
    }

    /**
     * Does not touch the fired flag.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public abstract static class TimeoutTask extends TimerTask {

        private AdCountdown countdown;

        public void setCountdown(AdCountdown countdown) {
            this.countdown = countdown;
        }

        @Override
        public void run() {
            // A task whose countdown was never set does nothing.
            if (countdown != null && !countdown.fired()) {
                countdown.setFired(true);
                onTimeout();
            }
        }

        public abstract void onTimeout();
    }

    public AdStyle getStyle() {
        return style;
    }

    public Object getTag() {
        return tag;
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    public boolean fired() {
        synchronized (lock) {
            return fired;
        }
    }

    private void setFired(boolean fired) {
        synchronized (lock) {
            this.fired = fired;
        }
    }
}
