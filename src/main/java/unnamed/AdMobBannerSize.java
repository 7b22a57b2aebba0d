package unnamed;

import com.google.android.gms.ads.AdSize;

/**
 * The size of an AdMob banner.
 */
public class AdMobBannerSize {
    public final AdSize size;

    public AdMobBannerSize(AdSize size) {
        // Keeps the given AdSize as it is; null is not refused.
        this.size = size;
    }
}
