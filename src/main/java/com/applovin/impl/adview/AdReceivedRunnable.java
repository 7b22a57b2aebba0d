/*
 * Runnable that delivers a loaded ad to the controller's z listener through adReceived, and does
 * nothing when z is null.
 */
package com.applovin.impl.adview;

import com.applovin.sdk.AppLovinAd;

class AdReceivedRunnable
    implements Runnable
{

    final AdViewControllerImpl controller;
    final AppLovinAd ad;

    AdReceivedRunnable(AdViewControllerImpl controller, AppLovinAd ad)
    {
        this.controller = controller;
        this.ad = ad;
    }

    @Override
    public void run()
    {
        try
        {
            if (controller.z != null)
            {
                controller.z.adReceived(ad);
            }
        }
        catch (Throwable throwable)
        {
            // Only the throwable's message is logged, not its stack trace, and the error goes no
            // further than this catch.
            controller.e.userError("AppLovinSdk", "Exception while running ad load callback: " + throwable.getMessage());
        }
    }
}
