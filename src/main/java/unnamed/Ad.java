package unnamed;

/**
 * One ad that the ad SDK delivered.
 */
public interface Ad {
    /** The network's ad type. */
    int getType();

    boolean isFacebook();

    boolean isInterstitial();

    /** Loaded and not destroyed. */
    boolean isReady();

    /**
     * An expired ad is never available, even when ready.
     */
    boolean isExpired();

    /** Ready, not expired and not shown yet. */
    boolean isAvailable();

    void show();

    /** Whether it is paused in its view. */
    void setPaused(boolean paused);

    /** Lets go of its view; the ad can be bound again. */
    void release();

    /**
     * Afterwards isReady, and so isAvailable, report false.
     */
    void destroy();
}
