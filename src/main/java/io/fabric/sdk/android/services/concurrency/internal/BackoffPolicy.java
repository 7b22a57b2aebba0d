/*
 * Maps a zero-based attempt number to a delay in milliseconds.
 */
package io.fabric.sdk.android.services.concurrency.internal;

public interface BackoffPolicy {
    public long getDelay(int attempt);
}
