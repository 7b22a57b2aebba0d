/*
 * A load callback that feeds results into the controller: a received ad is cached, then shown and
 * rendered for the zone fixed at construction, while a failure hands its error code to the
 * controller.
 */
package com.applovin.impl.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

class RenderingAdLoadListener
    implements AppLovinAdLoadListener
{
    
    final AdControllerBase controller;
    final String zoneId;

    RenderingAdLoadListener(AdControllerBase controller, String zoneId)
    {
        this.controller = controller;
        this.zoneId = zoneId;
    }

    @Override
    public void adReceived(AppLovinAd ad)
    {
        // Caching comes first, so the ad is already stored when showAndRender runs.
        controller.cacheAd(ad);
        controller.showAndRender(ad, zoneId);
    }

    @Override
    public void failedToReceiveAd(int errorCode)
    {
        controller.adReceptionFailed(errorCode);
    }
}
