package unnamed;

/**
 * Ignores every ad event; subclasses override the ones they need.
 */
public class NoOpAdEventListener implements AdEventListener {
    /**
     * All three are empty; a subclass that overrides one leaves the other two ignored.
     */
    @Override
    public void onAdRequested(int type, Ad ad, boolean fromCache, AdContainer container) {
    }

    @Override
    public void onAdReady(AdContainer container, Ad ad) {
    }

    @Override
    public void onAdClosed(AdContainer container, Ad ad) {
    }
}
