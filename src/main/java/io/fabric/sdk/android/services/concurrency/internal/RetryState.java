/*
 * An immutable pair of an attempt number with a backoff and a retry policy. getDelayMillis asks
 * the backoff for the delay at the current attempt. nextState returns a copy one attempt further
 * on, so 0 becomes 1. nextAttempt returns a copy back at attempt zero that keeps both policies.
 */
package io.fabric.sdk.android.services.concurrency.internal;

public class RetryState {
    private final int attempt;

    private final BackoffPolicy backoff;
    private final RetryPolicy policy;

    public RetryState(BackoffPolicy backoff, RetryPolicy policy) {
        this(0, backoff, policy);
    }

    public RetryState(int attempt, BackoffPolicy backoff, RetryPolicy policy ) {
        this.attempt = attempt;
        this.backoff = backoff;
        this.policy =  policy;
    }

    /**
     * Returns the time to pause for this attempt in milliseconds.
     */
    public long getDelayMillis() {
        return backoff.getDelay(attempt);
    }

    public RetryState nextState() {
        return new RetryState(attempt+1, backoff, policy);
    }

    public RetryState nextAttempt() {
        return new RetryState(backoff, policy); //keeps current policies, resets count.
    }
}
