/*
 * Every click on the attached view goes straight to the controller's ad click handler; which view
 * fired is ignored.
 */
package com.applovin.impl.adview;

import android.view.View;

class AdClickListener
    implements android.view.View.OnClickListener
{

    final AdViewController controller;

    AdClickListener(AdViewController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onClick(View view)
    {
        controller.handleAdClick();
    }
}
