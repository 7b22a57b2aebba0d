package io.fabric.sdk.android.services.concurrency;

import java.util.concurrent.Executor;

/**
 * Stand-in for Fabric's own AsyncTask (Fabric is not served): runs doInBackground once on the
 * executor it is given, moving its status from PENDING to RUNNING to FINISHED.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    public enum Status {
        PENDING,
        RUNNING,
        FINISHED
    }

    private volatile Status status = Status.PENDING;

    protected abstract Result doInBackground(Params... params);

    public final Status getStatus() {
        return status;
    }

    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, final Params... params) {
        if (status != Status.PENDING) {
            throw new IllegalStateException("Cannot execute task: the task is " + status);
        }
        status = Status.RUNNING;
        exec.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Unlike Fabric, no onPreExecute or onPostExecute runs, and the result is
                    // dropped.
                    doInBackground(params);
                } finally {
                    status = Status.FINISHED;
                }
            }
        });
        return this;
    }
}
