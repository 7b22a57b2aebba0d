package com.st.ad.adSdk;

import unnamed.AdConfigListener;
import unnamed.AdEventListener;
import unnamed.AdFilter;
import unnamed.AdStatisticsListener;

/**
 * Stand-in for the ad SDK's loader of one slot (the SDK is an ad service, not rebuilt): holds what
 * the game gives the slot.
 */
public class AdLoader {
    AdStatisticsListener statisticsListener;
    AdEventListener eventListener;
    AdConfigListener configListener;
    AdFilter adFilter;

    public void setStatisticsListener(AdStatisticsListener listener) {
        statisticsListener = listener;
    }

    public void setEventListener(AdEventListener listener) {
        eventListener = listener;
    }

    public void setConfigListener(AdConfigListener listener) {
        configListener = listener;
    }

    /** The filter chain that each request of the slot asks first. */
    public void setAdFilter(AdFilter filter) {
        adFilter = filter;
    }
}
