/*
 * A Runnable that, when run, passes the ad captured at construction to the controller's ad
 * listener.
 */
package com.applovin.impl.adview;

import com.applovin.sdk.AppLovinAd;

class AdReceivedNotifier
    implements Runnable
{

    final AdControllerBase controller;
    final AppLovinAd ad;

    AdReceivedNotifier(AdControllerBase controller, AppLovinAd ad)
    {
        this.controller = controller;
        this.ad = ad;
    }

    @Override
    public void run()
    {
        // The listener is read at run time, not at construction, and a null listener makes the run
        // do nothing.
        if(controller.adListener != null)
            controller.adListener.adReceived(ad);
    }
}
