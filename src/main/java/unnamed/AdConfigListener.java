package unnamed;

/**
 * Fills in a slot's settings when the ad SDK loads them.
 */
public interface AdConfigListener {
    /**
     * Set the slot's values on the given container through its setters.
     */
    void onConfigLoaded(AdContainer container);
}
