package unnamed;

/**
 * What the ad SDK tells of one slot's ads.
 */
public interface AdEventListener {
    /** An ad arrived for the request. */
    void onAdRequested(int type, Ad ad, boolean fromCache, AdContainer container);

    /**
     * Takes the container first, unlike onAdRequested.
     */
    void onAdReady(AdContainer container, Ad ad);

    /** The user closed the ad. */
    void onAdClosed(AdContainer container, Ad ad);
}
