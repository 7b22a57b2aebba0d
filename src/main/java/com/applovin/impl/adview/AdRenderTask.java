/*
 * A Runnable that, when run, asks the controller to render its ad with the context captured at
 * construction.
 */
package com.applovin.impl.adview;

import android.content.Context;

class AdRenderTask
    implements Runnable
{

    final AdControllerBase controller;
    final Context context;

    AdRenderTask(AdControllerBase controller, Context context)
    {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void run()
    {
        controller.renderAd(context);
    }
}
