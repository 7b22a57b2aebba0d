package unnamed;

/**
 * The settings of a slot as the ad filters read them. Counters and times are stored under keys
 * that start with the key prefix.
 */
public interface AdRequest {
    /**
     * Two slots with the same prefix share their counters and times.
     */
    String getKeyPrefix();

    /** Shows a day after which the slot is allowed. */
    int getDailyCount();

    /** The most requests allowed before a show resets the count; 0 allows none. */
    int getLimitCount();

    /** Milliseconds that must pass between shows. */
    long getInterval();

    /** The time the interval counts from before the first show. */
    long getLastTime();

    long getInstallTime();

    /** Settings changes after which the slot stops. */
    int getSettingLimitCount();
}
