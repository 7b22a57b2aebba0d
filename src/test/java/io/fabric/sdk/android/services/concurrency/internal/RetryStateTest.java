/*
 * Checks that a retry state's delay grows by backoff with each retry, that nextState leaves the
 * original state unchanged, and that nextAttempt starts the count again.
 */
package io.fabric.sdk.android.services.concurrency.internal;

import static org.junit.Assert.*;

import org.junit.Test;

public class RetryStateTest {
    @Test
    public void delayGrowsPerAttemptAndRestartsAtZero() {
        RetryState state = new RetryState(new ExponentialBackoff(1000, 2), new RetryLimit(3));
        assertEquals(1000, state.getDelayMillis());
        RetryState third = state.nextState().nextState().nextState();
        // Three retries give 1000 * 2^3 = 8000.
        assertEquals(8000, third.getDelayMillis());
        assertEquals(1000, state.getDelayMillis());
        assertEquals(1000, third.nextAttempt().getDelayMillis());
        // At 70 retries, 2^70 times 1000 is too large for a long, so the delay is expected to stop
        // at Long.MAX_VALUE.
        assertEquals(Long.MAX_VALUE, new RetryState(70, new ExponentialBackoff(1000, 2), new RetryLimit()).getDelayMillis());
    }
}
