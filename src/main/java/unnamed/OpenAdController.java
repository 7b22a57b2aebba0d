/*
 * Drives an opening-screen ad for one activity. postLoadAd queues a task on the main looper that
 * skips the very first launch by flipping a stored flag, and otherwise loads through the ad SDK
 * when the A/B config enables it. The SDK callbacks make this object the event listener and fill
 * the ad container with limits, interval, layout binding and a filter chain taken from that
 * config. onAdRequested either shows a delivered ad at once, when showOnLoad is set, or keeps it
 * in pendingAd for showPendingAd or showOrLoadAd. onResume and onPause toggle active, which
 * decides whether an interstitial shows directly or inside OpenScreenAdDialog.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pribenia.mergeall.MainApp;
import com.pribenia.mergeall.R;
import com.pribenia.mergeall.ad.AdUnitHelper;
import com.pribenia.mergeall.ad.ClientABBean;
import com.google.android.gms.ads.AdSize;
import com.snail.utilsdk.LogUtil;
import com.snail.utilsdk.SpUtils;
import com.st.ad.adSdk.AdSdk;
import com.st.ad.adSdk.AdLoader;

public class OpenAdController extends NoOpAdEventListener implements AdEventListener {

    private static final String TAG = "OpenAdController";

    private Activity activity;
    /**
     * Starts true, so an interstitial can show directly before any onResume call.
     */
    private boolean active = true;
    private int placementId;
    private int openAdId;
    private ClientABBean abConfig;
    /**
     * Holds an ad that arrived while showOnLoad was false; it is cleared after one show attempt,
     * whether or not it was ready.
     */
    private Ad pendingAd;
    private Handler handler;

    public OpenAdController(Activity activity) {
        this.activity = activity;
        this.placementId = 1021;
        this.openAdId = MainApp.getInstance().getResources().getInteger(R.integer.ad_id_open);
        this.abConfig = loadAbConfig();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The load runs later on the main thread, but showOnLoad is cleared right away, so a caller
     * that wants show-on-arrival must set it after this call.
     */
    public void postLoadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {

                //这里就是说第一次启动不显示
                if (SpUtils.get(activity.getApplicationContext()).getBoolean("key_un_need_open_ad", true)) {
                    SpUtils.get(activity.getApplicationContext()).putBoolean("key_un_need_open_ad", false);
                    if (LogUtil.isDebug()) {
                        LogUtil.log(TAG, "首次不展示");
                    }
                    return;
                }

                // When the config is disabled nothing is requested, so no ad ever reaches
                // onAdRequested.
                if (abConfig.isEnabled()) {
                    if (LogUtil.isDebug()) {
                        LogUtil.log(TAG, "load");
                    }

                    OpenAdController.this.loadAd();
                }
            }
        } );
        showOnLoad = false;
    }

    public void onResume() {
        active = true;
    }

    public void onPause() {
        active = false;
    }

    /**
     * Falls back to a default built for openAdId when the config is missing or fails its validity
     * check for that id.
     */
    private ClientABBean loadAbConfig() {
        ClientABBean bean = ABConfigManager.getInstance().getConfig(openAdId, ClientABBean.class);
        if (bean == null || !bean.isValid(openAdId)) {
            bean = ClientABBean.createDefault(openAdId);
            if (LogUtil.isDebug()) {
                LogUtil.log(TAG, "没有下发ab， 采用默认值==", bean.toString());
            }
        }
        return bean;
    }

    private void loadAd() {
        AdSdk.getInstance().loadAd(placementId, abConfig.timeout, new AdStateListener() {
            @Override
            public void onAdStarted(final AdLoader loader) {
                loader.setEventListener(OpenAdController.this);
                loader.setStatisticsListener(new AdStatisticsListener());
                loader.setConfigListener(new AdConfigListener() {
                    @Override
                    public void onConfigLoaded(AdContainer container) {
                        container.setSkipEnabled(true);
                        container.setAutoLoad(true);
                        container.setRetryCount(1);
                        container.setMaxCount(abConfig.maxCount);
                        // The long literal makes the product a long, so large minute counts cannot
                        // overflow int; 30 minutes becomes 1,800,000 ms.
                        container.setIntervalMillis(abConfig.intervalMinutes * 60000L);
                        container.setAdMobSize(new AdMobBannerSize(AdSize.MEDIUM_RECTANGLE));
                        container.setAdUnitId(AdUnitHelper.getDefaultUnitId());
                        container.setViewBinder(new AdViewBinder.LayoutBuilder(R.layout.open_ad_layout)
                                .setIconId(com.facebook.ads.R.id.icon)
                                .setBannerImageId(R.id.banner_image)
                                .setSummaryId(R.id.Summary)
                                .setTipsId(R.id.tips)
                                .setEnterId(R.id.right_enter)
                                .build());
                        container.setAdType(abConfig.adType);
                        container.setAdId(openAdId);
                        // The count-limit and interval filters receive this container only after
                        // it has been configured.
                        loader.setAdFilter(createAdChain(container));
                    }
                });
            }

            // Re-attaches this listener but sets only count, interval, timeout and type; unlike
            // onAdStarted, it adds no statistics listener or layout.
            @Override
            public void onAdFinished(final AdLoader loader) {
                loader.setEventListener(OpenAdController.this);

                loader.setConfigListener(new AdConfigListener() {
                    @Override
                    public void onConfigLoaded(AdContainer container) {
                        container.setMaxCount(abConfig.maxCount);
                        container.setIntervalMillis(abConfig.intervalMinutes * 60000L);
                        container.setTimeout(abConfig.timeout);
                        container.setAdType(abConfig.adType);
                    }
                });
            }
        });
        // Issued after loadAd has registered the state listener for the same placementId.
        AdSdk.getInstance().requestAd(placementId);
    }


    /**
     * Each filter wraps the one before, so NetworkAdFilter is outermost and PassAdFilter
     * innermost.
     */
    private AdFilter createAdChain(AdContainer container) {
        AdFilter filter = new PassAdFilter();
        // Limit
        filter = new CountLimitAdFilter(filter, container);
        // interval
        filter = new TimeIntervalAdFilter(filter, container, false);
        // Network
        filter = new NetworkAdFilter(filter);
        return filter;
    }

    private void showAd(Ad ad) {
        if (ad == null) {
            return;
        }

        // A non-interstitial ad, or any ad while the activity is paused, goes to the dialog
        // instead.
        if (ad.isInterstitial() && active) {
            ad.show();
        } else {
            OpenScreenAdDialog dialog = new OpenScreenAdDialog(activity);
            dialog.bindAd(ad, placementId, abConfig);
            dialog.show();
        }
    }

    public void setSkipAd(boolean skipAd) {
        if (skipAd) {
            cancelLoad();
        } else {
            AdSdk.getInstance().removeAdListener(placementId, this);
        }
        // Both branches drop every queued task on the handler, including a load posted by postLoadAd
        // that has not run yet.
        handler.removeCallbacksAndMessages(null);
    }

    private void cancelLoad() {
        AdSdk.getInstance().cancel(placementId);
    }

    @Override
    public void onAdRequested(int adType, Ad ad, boolean fromCache, AdContainer container) {
        if (LogUtil.isDebug()) {
            LogUtil.log(TAG, "onAdFinish");
        }
        if (showOnLoad) {
            showAd(ad);
        } else {
            pendingAd = ad;
        }
        handler.removeMessages(1);
    }

    @Override
    public void onAdClosed(AdContainer container, Ad ad) {
        // Only interstitials call markReady; ads shown through the dialog are closed by the
        // dialog's own listener.
        if (ad.isInterstitial()) {
            AdSdk.getInstance().markReady();
        }


    }


    /**
     * An ad that is no longer ready is dropped rather than kept for a later call.
     */
    public void showPendingAd() {
        if (pendingAd != null) {
            if (pendingAd.isReady()) {
                showAd(pendingAd);
            }
            pendingAd = null;
        }
    }

    /**
     * Set only by showOrLoadAd and reset by postLoadAd.
     */
    private boolean showOnLoad = false;

    /**
     * When a pending ad exists but is not ready, it is discarded and no new load starts on this
     * call.
     */
    public void showOrLoadAd() {
        if (pendingAd != null) {
            if (pendingAd.isReady()) {
                showAd(pendingAd);
            }
            pendingAd = null;
        } else {
            postLoadAd();
            // Must follow postLoadAd, which resets the flag to false.
            showOnLoad = true;
        }
    }


}
