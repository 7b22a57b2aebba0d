/*
 * Decides from the config read under id 92 whether the exit dialog shows a banner for ad slot
 * 1020, and renders that banner into the dialog given to setDialog. requestAd renders a cached ad
 * at once when one is available. Otherwise loadAd registers this object as the loader's event
 * listener and asks the SDK for a new ad, which comes back through onAdRequested to the same
 * renderAd. Each step rereads the config, so a change applies to the next call. setDialog must
 * come before any render, since renderAd looks up views in that dialog.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdSize;
import com.pribenia.mergeall.R;
import com.pribenia.mergeall.ad.AdConfig;
import com.pribenia.mergeall.ad.ExitDialogABBean;
import com.snail.utilsdk.LogUtil;
import com.st.ad.adSdk.AdLoader;
import com.st.ad.adSdk.AdSdk;
import com.st.ad.adSdk.view.CombinationAdLayout;

/**
 * Shows the exit-dialog banner ad for slot 1020 inside the dialog's views. Ads that load later
 * arrive through onAdRequested and are rendered there.
 */
public class ExitBannerAd extends NoOpAdEventListener {

    private ExitDialog dialog = null;
    /**
     * Static, so every instance shares one fallback bean; it is created on first need and then
     * reused.
     */
    private static ExitDialogABBean exitDialogBean;

    public void setDialog(ExitDialog dialog) {
        this.dialog = dialog;
    }

    public ExitDialogABBean getDefaultBean() {
        if (exitDialogBean == null) {
            exitDialogBean = new ExitDialogABBean();
        }
        if (LogUtil.isDebug()) {
            LogUtil.log("ExitDialog","ExitDialogABBean:default");
        }
        return exitDialogBean;
    }

    public boolean isExitAdEnabled() {
        // Only a value of exactly 1 enables the ad; 0 or any other value turns off requests and
        // renders.
        return readBean().adSwitch == 1;
    }

    public void requestAd() {
        if (!isExitAdEnabled()) {
            return;
        }
        // An available cached ad skips loading; a null or unavailable one falls through to loadAd.
        Ad ad = AdSdk.getInstance().getAd(1020);
        if (ad != null && ad.isAvailable()) {
            renderAd(ad);
        } else {
            loadAd();
        }
    }

    private ExitDialogABBean readBean() {
        ExitDialogABBean exitDialogABBean = ABConfigManager.getInstance().getConfig(92, ExitDialogABBean.class);

        if (exitDialogABBean == null)
            exitDialogABBean = getDefaultBean();
        // serverId is written onto whichever bean was found, the shared default included.
        // onConfigLoaded later passes it to the container as the ad id.
        exitDialogABBean.serverId = 92;
        if (LogUtil.isDebug())
            LogUtil.log("ExitDialog","ad_switch:" + exitDialogABBean.adSwitch + "," + exitDialogABBean.showType + "," + exitDialogABBean.loadCount + "," + exitDialogABBean.timeoutSeconds);

        return exitDialogABBean;
    }

    private void loadAd() {

        // Configuration happens in two steps. On start the container gets its full setup and the
        // filter chain. On finish only counts, timeout, type and cache limit are set again, from a
        // fresh read of the config.
        AdSdk.getInstance().loadAd(1020, readBean().showType, new AdStateListener() {
            @Override
            public void onAdStarted(AdLoader loader) {
                // Setting this object as event listener is what routes a loaded ad to
                // onAdRequested.
                loader.setStatisticsListener(new AdStatisticsListener());
                loader.setEventListener(ExitBannerAd.this);
                loader.setConfigListener(new AdConfigListener() {
                    @Override
                    public void onConfigLoaded(AdContainer adContainer) {
                        ExitDialogABBean bean = readBean();
                        adContainer.setLoadCount(bean.loadCount);
                        // Seconds become milliseconds as a long, e.g. 8 gives 8000; the 1000L
                        // keeps the product from overflowing int.
                        adContainer.setTimeout(bean.timeoutSeconds * 1000L);
                        adContainer.setCloseable(true);
                        adContainer.setShowable(true);
                        adContainer.setFbAdSize(new FbAdSize(AdSize.RECTANGLE_HEIGHT_250));
                        adContainer.setAdMobSize(new AdMobBannerSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE));
                        adContainer.setViewBinder(new AdViewBinder.LayoutBuilder(R.layout.exit_banner_ad_layout)
                                .setBannerImageId(R.id.banner_image)
                                .setIconId(com.facebook.ads.R.id.icon)
                                .setSummaryId(R.id.Summary)
                                .setTipsId(R.id.tips)
                                .setEnterId(R.id.right_enter)
                                .build());
                        adContainer.setAdChannel(AdConfig.getAdChannel());
                        adContainer.setMaxCount(bean.cacheLimit);
                        adContainer.setAdId(bean.serverId);
                        // The chain is built from the container configured just above, so its
                        // count and time filters get that container.
                        loader.setAdFilter(createAdChain(adContainer));
                    }
                });
            }

            @Override
            public void onAdFinished(AdLoader loader) {
                loader.setEventListener(ExitBannerAd.this);
                loader.setConfigListener(new AdConfigListener() {
                    @Override
                    public void onConfigLoaded(AdContainer adContainer) {
                        ExitDialogABBean bean = readBean();
                        adContainer.setLoadCount(bean.loadCount);
                        adContainer.setTimeout(bean.timeoutSeconds * 1000L);
                        adContainer.setAdType(bean.showType);
                        adContainer.setMaxCount(bean.cacheLimit);
                    }
                });
            }
        });
        // The request goes out after loadAd has registered the state listener, so the callbacks
        // above are in place before the ad arrives.
        AdSdk.getInstance().requestAd(1020);
    }

    private AdFilter createAdChain(AdContainer container) {
        // Each filter wraps the one built before it. NetworkAdFilter is outermost, then
        // TimeIntervalAdFilter, then CountLimitAdFilter, then PassAdFilter; the time and count
        // filters also take the container.
        PassAdFilter passAdFilter = new PassAdFilter();
        CountLimitAdFilter countLimitAdFilter = new CountLimitAdFilter(passAdFilter, container);
        TimeIntervalAdFilter timeIntervalAdFilter = new TimeIntervalAdFilter(countLimitAdFilter, container, false);
        return new NetworkAdFilter(timeIntervalAdFilter);
    }

    public void removeAdListener() {
        // Detaches this listener from slot 1020, so later loads no longer reach onAdRequested.
        AdSdk.getInstance().removeAdListener(1020, this);
    }

    /**
     * Needs a dialog whose views contain exit_banner_ad and exit_ad_normal_bg. Clearing the
     * container keeps a second render from stacking on the first.
     */
    private void renderAd(final Ad adObj) {
        // Checked here too, because onAdRequested calls renderAd without checking the switch.
        if (!isExitAdEnabled()) {
            return;
        }
        ExitDialogABBean bean = readBean();

        final ViewGroup adContainer = dialog.findViewById(R.id.exit_banner_ad);
        adContainer.removeAllViews();

        ViewGroup normalBackground = dialog.findViewById(R.id.exit_ad_normal_bg);
        // The normal background now sizes to its content instead of keeping a fixed height.
        normalBackground.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        CombinationAdLayout adView = (CombinationAdLayout) LayoutInflater.from(dialog.getContext()).inflate(R.layout.exit_banner_ad_layout,adContainer,false);
        adView.renderAd(adObj,0, adContainer,bean.width,bean.height);

        final View closeView = adView.findViewById(R.id.ad_buttom_close);
        // The close button setup and the zero bottom margin apply only when the inflated layout
        // has ad_buttom_close.
        if (closeView != null) {

            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    closeView.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                    adContainer.removeAllViews();
                    adObj.destroy();
                    // The ad is destroyed before removeAdListener is called for slot 1020 with this
                    // listener.
                    ExitBannerAd.this.removeAdListener();
                }
            });

            ViewGroup.MarginLayoutParams exitAdLP = (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();
            if(exitAdLP != null) {
                exitAdLP.bottomMargin = 0;
            }
        }
        // 类型34的广告隐藏图片
        if(adObj.getType() == 34){
            // Looked up in the dialog's views, not in the inflated layout. INVISIBLE keeps its
            // space in the layout.
            View bannerImage = dialog.findViewById(R.id.banner_image);
            if (bannerImage != null) {
                bannerImage.setVisibility(View.INVISIBLE);
            }
        }

        // Tells the dialog the ad type after every render, re-renders included.
        dialog.onAdRendered(adObj.getType());
    }

    @Override
    public void onAdRequested(int eventType, Ad ad, boolean fromCache, AdContainer adContainer) {
        // Any exception from rendering is caught and printed here, so it never propagates back
        // into the SDK callback; a null ad is ignored.
        try {
            if(LogUtil.isDebug())
                LogUtil.log("ExitDialog","onAdFinish");

            if (ad !=null) {
                renderAd(ad);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
