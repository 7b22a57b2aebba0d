package com.applovin.impl.adview;

import android.app.Dialog;

import com.applovin.impl.sdk.l;

/**
 * Stand-in for AppLovin's dialog that shows an ad expanded or fullscreen (AppLovin's SDK is not
 * served): it holds the ad, under its hidden getter, and contracts the ad when dismissed.
 */
class AdDialog extends Dialog {
    final AdViewControllerImpl controller;
    private final l ad;

    AdDialog(AdViewControllerImpl controller, l ad) {
        super(controller.b.getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.controller = controller;
        this.ad = ad;
        setOnDismissListener(new AdDismissListener(this));
    }

    l Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww() {
        return ad;
    }
}
