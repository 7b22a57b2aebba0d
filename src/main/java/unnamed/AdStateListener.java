package unnamed;

import com.st.ad.adSdk.AdLoader;

/**
 * Sets up a slot's loader: onAdStarted the first time the slot is loaded, onAdFinished on each
 * later load, to refresh its settings.
 */
public interface AdStateListener {
    void onAdStarted(AdLoader loader);

    /**
     * May run many times for one loader, so setup here must be repeatable.
     */
    void onAdFinished(AdLoader loader);
}
