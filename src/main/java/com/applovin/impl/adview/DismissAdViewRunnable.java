package com.applovin.impl.adview;

import android.view.View;

class DismissAdViewRunnable
    implements Runnable
{

    final AdViewControllerImpl controller;

    DismissAdViewRunnable(AdViewControllerImpl controller)
    {
        this.controller = controller;
    }

    @Override
    public void run()
    {
        // The view may be absent. GONE also gives up its layout space.
        if (controller.l != null)
        {
            controller.l.setVisibility(View.GONE);
        }
    }
}
