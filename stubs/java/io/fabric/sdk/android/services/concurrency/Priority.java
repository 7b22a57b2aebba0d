package io.fabric.sdk.android.services.concurrency;

/**
 * Stand-in for Fabric's Priority (Fabric is not served). Declared from lowest to highest.
 */
public enum Priority {
    LOW,
    NORMAL,
    HIGH,
    IMMEDIATE;

    /**
     * Orders higher priorities first; an object without a priority counts as NORMAL.
     */
    static <Y> int compareTo(PriorityProvider self, Y other) {
        Priority otherPriority = other instanceof PriorityProvider
                ? ((PriorityProvider) other).getPriority() : NORMAL;
        return otherPriority.ordinal() - self.getPriority().ordinal();
    }
}
