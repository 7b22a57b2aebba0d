package com.applovin.impl.adview;

class DismissAdViewRunnable
    implements Runnable
{

    final AdViewControllerImpl controller;

    DismissAdViewRunnable(AdViewControllerImpl adviewcontrollerimpl)
    {
        controller = adviewcontrollerimpl;
    }

    @Override
    public void run()
    {
        // The view may be absent. 8 is View.GONE, so it also gives up its layout space.
        if (controller.l != null)
        {
            controller.l.setVisibility(8);
        }
    }
}
