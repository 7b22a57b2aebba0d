/*
 * Delay is baseMillis times multiplier raised to the attempt. With base 1000, multiplier 2 and
 * attempt 3, it gives 8000 ms, cut down to a long.
 */
package io.fabric.sdk.android.services.concurrency.internal;

public class ExponentialBackoff implements BackoffPolicy {
    private final long baseMillis;
    private final int multiplier;
    public ExponentialBackoff(long baseMillis, int multiplier) {
        this.baseMillis = baseMillis;
        this.multiplier = multiplier;
    }

    @Override
    public long getDelay(int attempt) {
        return (long)(baseMillis* Math.pow(multiplier, attempt));
    }
}
