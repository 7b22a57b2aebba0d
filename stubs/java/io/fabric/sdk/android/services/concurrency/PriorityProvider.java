package io.fabric.sdk.android.services.concurrency;

/**
 * Stand-in for Fabric's PriorityProvider (Fabric is not served): something with a Priority that
 * orders itself against others by it.
 */
public interface PriorityProvider<T> extends Comparable<T> {
    Priority getPriority();
}
