package com.applovin.impl.adview;

/**
 * Stand-in for AppLovin's ad view controller type (AppLovin's SDK is not served): what the ad
 * view's click listeners call.
 */
interface AdViewController {
    void handleAdClick();

    void handleCloseClick();

    void handleSecondaryClick();
}
