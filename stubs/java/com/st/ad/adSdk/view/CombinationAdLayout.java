package com.st.ad.adSdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.st.ad.adSdk.SdkAd;

import unnamed.Ad;
import unnamed.AdViewBinder;

/**
 * Stand-in for the ad SDK's ad view (the SDK is an ad service, not rebuilt): the root of an ad
 * layout, which puts the ad's texts into the views of its slot's view binder and itself into the
 * container, and records the ad's impression.
 */
public class CombinationAdLayout extends FrameLayout {

    public CombinationAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param bannerBackground the banner image's drawable, 0 for none
     * @param extra1 the placement's own value (sizes, choices, colours or counts)
     * @param extra2 the placement's own value
     */
    public void renderAd(Ad ad, int bannerBackground, ViewGroup container, int extra1, int extra2) {
        SdkAd sdkAd = (SdkAd) ad;
        AdViewBinder binder = sdkAd.getViewBinder();
        if (binder != null) {
            setText(binder.summaryId, sdkAd.getTitle());
            setText(binder.tipsId, sdkAd.getBody());
            setText(binder.enterId, sdkAd.getAction());
            View banner = findViewById(binder.bannerImageId);
            if (banner != null && bannerBackground != 0) {
                banner.setBackgroundResource(bannerBackground);
            }
        }
        if (getParent() == null) {
            container.addView(this);
        }
        sdkAd.show(false);
    }

    private void setText(int id, String text) {
        View view = id == 0 ? null : findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
