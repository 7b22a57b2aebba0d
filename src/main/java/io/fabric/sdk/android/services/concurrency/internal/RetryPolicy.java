/*
 * Marker type with no methods, used as a retry policy.
 */
package io.fabric.sdk.android.services.concurrency.internal;

public interface RetryPolicy {
}
