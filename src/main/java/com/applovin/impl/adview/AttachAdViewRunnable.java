/*
 * Runnable that calls the controller's d first, then attaches view l to b and applies p's size to
 * it.
 */
package com.applovin.impl.adview;

class AttachAdViewRunnable
    implements Runnable
{

    final AdViewControllerImpl controller;

    AttachAdViewRunnable(AdViewControllerImpl controller)
    {
        this.controller = controller;
    }

    @Override
    public void run()
    {
        controller.d();
        // Android rejects adding a view that already has a parent, so an already attached l is
        // skipped.
        if (controller.b != null && controller.l != null && controller.l.getParent() == null)
        {
            controller.b.addView(controller.l);
            AdViewControllerImpl.b(controller.l, controller.p.getSize());
        }
    }
}
