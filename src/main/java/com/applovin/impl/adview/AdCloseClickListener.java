/*
 * Clicks on the attached view are routed into the controller's close handler; the clicked view
 * itself is not examined.
 */
package com.applovin.impl.adview;

import android.view.View;

class AdCloseClickListener
    implements android.view.View.OnClickListener
{

    final AdViewController controller;

    AdCloseClickListener(AdViewController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onClick(View view)
    {
        controller.handleCloseClick();
    }
}
