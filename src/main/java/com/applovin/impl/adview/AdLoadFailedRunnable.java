/*
 * Runnable that reports a load failure by passing its stored error code to the controller's z
 * listener through failedToReceiveAd.
 */
package com.applovin.impl.adview;

class AdLoadFailedRunnable
    implements Runnable
{

    final AdViewControllerImpl controller;
    final int errorCode;

    AdLoadFailedRunnable(AdViewControllerImpl controller, int errorCode)
    {
        this.controller = controller;
        this.errorCode = errorCode;
    }

    @Override
    public void run()
    {
        try
        {
            // A null z means no listener, so the failure is dropped.
            if (controller.z != null)
            {
                controller.z.failedToReceiveAd(errorCode);
            }
        }
        catch (Throwable throwable)
        {
            // Any throwable from the listener is logged here instead of escaping run.
            controller.e.userError("AppLovinAdView", "Exception while running app load  callback", throwable);
        }
    }
}
