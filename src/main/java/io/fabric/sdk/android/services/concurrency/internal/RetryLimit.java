/*
 * Stores a retry count, which is one when no count is given.
 */
package io.fabric.sdk.android.services.concurrency.internal;

public class RetryLimit implements RetryPolicy {
    private final int count;

    public RetryLimit() {
        this(1);
    }

    public RetryLimit(int count) {
        this.count = count;
    }
}
