package io.fabric.sdk.android.services.concurrency;

/**
 * Stand-in for Fabric's Task (Fabric is not served): a unit of work that records whether it has
 * finished and what it threw.
 */
public interface Task {
    void setFinished(boolean finished);
    boolean isFinished();
    void setException(Throwable throwable);
}
