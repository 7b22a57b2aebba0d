/*
 * Hands the launcher's runnable over to the activity's UI thread once the delay set by the
 * positive button has passed.
 */
package com.applovin.impl.sdk;

import android.app.Activity;

import java.util.TimerTask;

class DelayedRunnableTask extends TimerTask
{

    final PositiveClickListener positiveListener;

    DelayedRunnableTask(PositiveClickListener positiveListener)
    {
        super();
        this.positiveListener = positiveListener;
    }

    @Override
    public void run()
    {
        Activity activity = positiveListener.dialogRunnable.launcher.activity;
        Runnable runnable = positiveListener.dialogRunnable.launcher.runnable;
        // Timer tasks run on the timer's own thread, so the runnable is posted to the UI thread
        // rather than called directly.
        activity.runOnUiThread(runnable);
    }
}
