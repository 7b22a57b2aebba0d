package unnamed;

import com.facebook.ads.AdSize;

/**
 * The size of a Facebook ad.
 */
public class FbAdSize {
    /**
     * Set once at construction.
     */
    public final AdSize size;

    public FbAdSize(AdSize size) {
        this.size = size;
    }
}
