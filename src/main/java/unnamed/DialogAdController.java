/*
 * Loads and shows full-screen dialog ads through the ad SDK. loadAd registers an event listener
 * and a container config (open_ad_layout and its view ids) for a position, then requests the ad.
 * When the SDK reports it through onAdRequested, the ad is kept in loadedAd. showAd takes that ad,
 * shows it in an OpenAdDialog and tells the Listener; dismissing the dialog reports onAdClose.
 * destroy releases an unshown ad and detaches the controller, so later results are ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.pribenia.mergeall.R;
import com.st.ad.adSdk.AdLoader;
import com.st.ad.adSdk.AdSdk;

/**
 * A dialog ad: loaded through the ad SDK for a position, then shown full-screen in an OpenAdDialog.
 * showing is true while one is on screen.
 */
public class DialogAdController extends NoOpAdEventListener {

    public interface Listener {
        void onAdShow(int adType);

        void onAdClose(int adType);

        void onAdDestroy(AdData adData);

        void onDialogAdShow(int adType);
    }

    /**
     * Static, so it is shared by every controller; while it is true, showAd on any instance
     * returns without showing.
     */
    public static boolean showing = false;

    private Activity activity;
    private Listener listener;
    /**
     * The latest ad the SDK handed over; a later onAdRequested replaces it, and showAd and destroy
     * clear it.
     */
    private Ad loadedAd;

    public DialogAdController(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd(final int adType, final int positionId, int mode, int showScene) {
        AdSdk.getInstance().loadAd(positionId, mode, new AdStateListener() {
            @Override
            public void onAdStarted(AdLoader loader) {
                loader.setStatisticsListener(new AdStatisticsListener());
                onAdFinished(loader);
            }

            @Override
            public void onAdFinished(AdLoader loader) {
                loader.setEventListener(DialogAdController.this);
                loader.setConfigListener(new AdConfigListener() {
                    @Override
                    public void onConfigLoaded(AdContainer container) {
                        // The container takes the type and id given to loadAd and is closeable.
                        container.setAdType(adType);
                        container.setAdId(positionId);
                        container.setCloseable(true);
                        container.setViewBinder(new AdViewBinder.LayoutBuilder(R.layout.open_ad_layout)
                                .setIconId(com.facebook.ads.R.id.icon)
                                .setBannerImageId(R.id.banner_image)
                                .setSummaryId(R.id.Summary)
                                .setTipsId(R.id.tips)
                                .setEnterId(R.id.right_enter)
                                .build());
                    }
                });
            }
        });
        // Requested only after loadAd has registered the listeners, so the SDK has them when it
        // answers.
        AdSdk.getInstance().requestAd(positionId);
    }

    @Override
    public void onAdRequested(int type, Ad ad, boolean fromCache, AdContainer container) {
        // After destroy the activity is null, so ads arriving late are not kept.
        if (activity == null) {
            return;
        }
        loadedAd = ad;
    }

    /**
     * Shows the loaded ad unless one is on screen already; the offset is the game's and not used
     * here.
     */
    public void showAd(final int adType, int positionId, int mode, int showScene, int offset) {
        if (activity == null || showing || loadedAd == null || !loadedAd.isAvailable()) {
            return;
        }
        // The field is cleared before showing, so the same ad cannot be shown by a second call.
        final Ad ad = loadedAd;
        loadedAd = null;
        OpenAdDialog dialog = new OpenAdDialog(activity);
        dialog.initAd(ad, positionId);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Checked because destroy nulls the listener and the dialog may be dismissed after
                // that.
                if (listener != null) {
                    listener.onAdClose(adType);
                }
            }
        });
        dialog.show();
        showing = true;
        ad.show();
        // Both callbacks get the adType passed to this call, not the ad's own type.
        listener.onDialogAdShow(adType);
        listener.onAdShow(adType);
    }

    public void destroy() {
        if (loadedAd != null) {
            loadedAd.destroy();
            loadedAd = null;
            // Listener is told with an empty AdData only when an unshown ad was destroyed.
            listener.onAdDestroy(new AdData());
        }
        activity = null;
        listener = null;
    }
}
