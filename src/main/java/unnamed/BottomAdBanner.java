/*
 * Shows an ad in a bottom container and refreshes it on a timer. requestAd reads the A/B config
 * and, after refreshDelay, registers listeners with the ad SDK for slot 1005 and requests an ad.
 * onAdRequested then renders the ad and schedules message 1 on the main-thread handler, and
 * handling that message requests the next ad. pauseTimer and resumeTimer stop and restart that
 * message, keeping the remaining delay in nextTime and startTime. The close button and release run
 * cancelNativeAd, which sets destroyed so the timer methods, onAdRequested and resumeRefresh
 * return early from then on.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.facebook.ads.AdSize;
import com.pribenia.mergeall.MainApp;
import com.pribenia.mergeall.R;
import com.pribenia.mergeall.ad.AdUnits;
import com.pribenia.mergeall.ad.ClientABBean;
import com.snail.utilsdk.LogUtil;
import com.st.ad.adSdk.AdLoader;
import com.st.ad.adSdk.AdSdk;
import com.st.ad.adSdk.view.CombinationAdLayout;

public class BottomAdBanner extends NoOpAdEventListener implements Handler.Callback {
    static boolean sEnabled;
    private ImageView closeButton;
    private ViewGroup container;
    /**
     * roundCount, maxShowCount, showCount and clickCount are copied from the config by loadConfig
     * and passed on to the SDK and to renderAd.
     */
    private int roundCount;
    private int maxShowCount;
    private int showCount;
    private int clickCount;
    /**
     * The ad currently rendered; it is replaced in onAdRequested and destroyed by cancelNativeAd.
     */
    private Ad currentAd;

    private Animation slideAnim;
    /**
     * True while message 1 is not scheduled because the banner is paused; resumeTimer only
     * reschedules when it is set.
     */
    private boolean paused;
    private Handler handler;
    private boolean destroyed = false;
    /**
     * refreshDelay is the wait before the first load; intervalTime is the refresh period in ms,
     * never below 60000.
     */
    private long refreshDelay;
    /**
     * startTime is when the current countdown began; nextTime is the delay still left, with 0
     * meaning the full intervalTime is pending.
     */
    private long startTime;
    private long nextTime;
    private long intervalTime;

    public BottomAdBanner(ViewGroup container, ImageView closeButton) {
        if (LogUtil.isDebug()) {
            LogUtil.log("BottomAdController", "showBanner");
        }
        this.container = container;
        this.closeButton = closeButton;
        slideAnim = AnimationUtils.loadAnimation(this.container.getContext(), R.anim.ad_translate);
        // A main-looper handler, so the delayed load and the refresh message run on the UI thread,
        // with this class handling message 1.
        handler = new Handler(Looper.getMainLooper(), this);
        container.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelNativeAd();
            }
        });

    }

    /**
     * Hides the banner, destroys the current ad and drops any pending load or refresh; destroyed
     * is never reset, so a second call does nothing.
     */
    private void cancelNativeAd() {
        if (destroyed) {
            return;
        }
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        }
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }
        handler.removeCallbacksAndMessages(null);
        destroyed = true;
    }

    /**
     * Reads the config keyed by the bottom_ad_id resource and falls back to
     * ClientABBean.createDefault when none exists or it fails isValid for that id.
     */
    public static ClientABBean fetchConfig() {
        final int bottomAdId = MainApp.getInstance().getResources().getInteger(R.integer.bottom_ad_id);
        ClientABBean config = ABConfigManager.getInstance().getConfig(bottomAdId, ClientABBean.class);
        if (config == null || !config.isValid(bottomAdId)) {
            config = ClientABBean.createDefault(bottomAdId);
            if (LogUtil.isDebug()) {
                LogUtil.log("BottomAdController", "没有下发ab， 采用默认值==", config.toString());
            }
        }
        return config;
    }

    /**
     * If message 1 is pending, it is removed and the time still left is stored. For example,
     * intervalTime 60000 with 20000 ms passed leaves nextTime at 40000. After a resume and another
     * 15000 ms, a second pause leaves 25000.
     */
    public void pauseTimer() {
        if (destroyed) {
            return;
        }
        if (currentAd != null) {
            currentAd.setPaused(true);
        } else {
            paused = true;
        }
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
            paused = true;
            long now = System.currentTimeMillis();
            long passed = now - startTime;

            nextTime = (nextTime == 0 ? intervalTime : nextTime) - passed;
            if (LogUtil.isDebug()) {
                LogUtil.log("BottomAdController", "移除定时消息--mNextTime==" + nextTime);
            }
        }
    }

    /**
     * Reschedules message 1 after nextTime only if a pause stored it, and restarts startTime so
     * the next pause measures from now.
     */
    public void resumeTimer() {
        if (destroyed) {
            return;
        }
        if (currentAd != null) {
            currentAd.setPaused(false);
        }
        if (paused) {
            if (LogUtil.isDebug()) {
                LogUtil.log("BottomAdController", "开启定时消息==nextTime==" + nextTime);
            }
            handler.sendMessageDelayed(handler.obtainMessage(1), nextTime);
            paused = false;
            startTime = System.currentTimeMillis();
        }

    }


    /**
     * Stops the SDK slot when the config is disabled; otherwise loads after refreshDelay. The
     * runnable goes through handler, so cancelNativeAd also removes it if it has not run yet.
     */
    public void requestAd() {
        if (!loadConfig()) {
            if (LogUtil.isDebug()) {
                LogUtil.log("BottomAdController", "没有下发ab");
            }
            destroyNative();
            return;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadNativeAd();
            }
        }, refreshDelay);
    }


    /**
     * Copies config values into fields and turns seconds into ms. intervalTime is floored at
     * 60000, so intervalSeconds 30 gives 60000 and 90 gives 90000, while refreshDelay has no
     * floor.
     */
    private boolean loadConfig() {
        ClientABBean clientABBean = fetchConfig();
        roundCount = clientABBean.roundCount;
        maxShowCount = clientABBean.maxShowCount;
        showCount = clientABBean.showCount;
        clickCount = clientABBean.clickCount;
        intervalTime = clientABBean.intervalSeconds * 1000L;
        intervalTime = Math.max(60000L, intervalTime);
        refreshDelay = clientABBean.refreshSeconds * 1000L;
        return clientABBean.isEnabled();
    }

    /**
     * Registers slot 1005 with AdSdk and then requests it. onAdStarted attaches a statistics
     * listener, this class as event listener, and a config listener setting sizes, layout ids, ad
     * unit and counts; onAdFinished sets a config listener that only reapplies roundCount and
     * clickCount.
     */
    private void loadNativeAd() {
        final int bottomAdId = MainApp.getInstance().getResources().getInteger(R.integer.bottom_ad_id);

        AdSdk.getInstance().loadAd(1005, roundCount, new AdStateListener() {
            @Override
            public void onAdStarted(AdLoader loader) {
                loader.setStatisticsListener(new AdStatisticsListener());
                loader.setEventListener(BottomAdBanner.this);
                loader.setConfigListener(new AdConfigListener() {
                    @Override
                    public void onConfigLoaded(AdContainer config) {
                        config.setAutoLoad(true);
                        config.setCacheEnabled(true);
                        config.setPriority(1);
                        config.setCloseable(true);
                        config.setFbAdSize(new FbAdSize(AdSize.BANNER_HEIGHT_50));
                        config.setAdMobSize(new AdMobBannerSize(com.google.android.gms.ads.AdSize.SMART_BANNER));
                        config.setViewBinder(new AdViewBinder.LayoutBuilder(R.layout.bottom_ad_layout)
                                .setIconId(com.facebook.ads.R.id.icon)
                                .setSummaryId(R.id.Summary)
                                .setTipsId(R.id.tips)
                                .setEnterId(R.id.right_enter).build());
                        config.setAdUnitId(AdUnits.getBottomAdUnitId());
                        config.setClickCount(clickCount);
                        config.setAdId(bottomAdId);
                    }
                });
            }

            @Override
            public void onAdFinished(AdLoader loader) {
                loader.setConfigListener(new AdConfigListener() {
                    @Override
                    public void onConfigLoaded(AdContainer config) {
                        config.setLoadCount(roundCount);
                        config.setClickCount(clickCount);
                    }
                });
            }
        });

        AdSdk.getInstance().requestAd(1005);
    }

    private void destroyNative() {
        AdSdk.getInstance().cancel(1005);
    }

    /**
     * Also cancels slot 1005 and clears views and handler again, which still happens when
     * cancelNativeAd returned early because the banner was already destroyed.
     */
    public void release() {
        cancelNativeAd();
        destroyNative();
        container.removeAllViews();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAdRequested(int type, Ad ad, boolean fromCache, AdContainer adContainer) {
        if (destroyed) {
            return;
        }
        if (LogUtil.isDebug()) {
            LogUtil.log("BottomAdController", "onAdFinish");
        }
        closeButton.setVisibility(View.VISIBLE);
        // Visibility is saved before clearing and restored afterwards, so rendering does not
        // change whether the banner is shown.
        int visibility = container.getVisibility();
        container.removeAllViews();

        Context context = container.getContext();
        final CombinationAdLayout adView;
        // The fb layout and colors are used only when the ad reports isFacebook and the Facebook
        // flag from AdSwitchManager is off.
        if (ad.isFacebook() && !AdSwitchManager.getInstance().getConfig().isFacebookEnabled()) {
            container.setBackgroundResource(R.color.bottom_fb_ad_bg);
            closeButton.setImageResource(R.drawable.ad_fb_buttom_close_icon);
            adView = (CombinationAdLayout) LayoutInflater.from(context).inflate(R.layout.bottom_fb_ad_layout, container, false);
        } else {
            container.setBackgroundResource(R.color.bottom_ad_bg);
            closeButton.setImageResource(R.drawable.ad_buttom_close_icon);
            adView = (CombinationAdLayout) LayoutInflater.from(context).inflate(R.layout.bottom_ad_layout, container, false);
        }

        // The previous ad is released only when a different ad arrives, so a repeated callback
        // with the same ad keeps it alive.
        if (currentAd != null && currentAd != ad) {
            currentAd.release();
        }
        adView.renderAd(ad, 0, container, maxShowCount, showCount);
        currentAd = ad;

        if (!ad.isExpired()) {
            //valid ad
            nextTime = paused ? intervalTime : 0L;
            startTime = System.currentTimeMillis();
            if (!paused) {
                Message message = handler.obtainMessage(1);
                handler.sendMessageDelayed(message, intervalTime);
            }
        }

        container.setVisibility(visibility);
        closeButton.setVisibility(View.VISIBLE);
        container.startAnimation(slideAnim);
        closeButton.startAnimation(slideAnim);

        if (ad.isReady()) {
            ad.show();
        }
    }

    @Override
    public void onAdReady(AdContainer container, Ad ad) {
        // An expired ad is dropped from the banner and a fresh one is asked for.
        if (ad.isExpired()) {
            this.container.removeAllViews();
            closeButton.setVisibility(View.GONE);
            ad.release();
            // This method does not check destroyed, but resumeRefresh does, so after cancellation
            // no new request is sent.
            resumeRefresh();
        }
    }


    /**
     * Requests slot 1005 again without registering listeners anew; skipped once destroyed.
     */
    private void resumeRefresh() {
        if (destroyed) {
            return;
        }
        AdSdk.getInstance().requestAd(1005);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            // 定时刷新
            if (LogUtil.isDebug()) {
                LogUtil.log("BottomAdController", "定时请求native广告");
            }
            resumeRefresh();
        }
        return false;
    }
}
