/*
 * Runnable that dismisses whichever of the controller's t or s fields is set, clears that field,
 * and hands the ad taken from it to bz.b along with the controller's B, b and c fields.
 */
package com.applovin.impl.adview;

import com.applovin.adview.AppLovinAdView;
import com.applovin.impl.sdk.bz;
import com.applovin.impl.sdk.l;

class AdCloseRunnable
    implements Runnable
{

    final AdViewControllerImpl controller;

    AdCloseRunnable(AdViewControllerImpl controller)
    {
        this.controller = controller;
    }

    @Override
    public void run()
    {
        // When both fields are null, nothing is dismissed and bz.b is not called.
        if (controller.t != null || controller.s != null)
        {
            l dismissedAd;
            // t is checked first, so if both are set only t is handled and s waits for a later
            // run.
            if (controller.t != null)
            {
                dismissedAd = controller.t.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
                controller.t.dismiss();
                // Nulling the field after dismiss stops a repeated run from dismissing the same
                // object twice.
                controller.t = null;
            } else
            if (controller.s != null)
            {
                dismissedAd = controller.s.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
                controller.s.dismiss();
                controller.s = null;
            } else
            {
                dismissedAd = null;
            }
            // A non-null b must be an AppLovinAdView here, or this cast throws ClassCastException.
            bz.b(controller.B, dismissedAd, (AppLovinAdView)controller.b, controller.c);
        }
    }
}
