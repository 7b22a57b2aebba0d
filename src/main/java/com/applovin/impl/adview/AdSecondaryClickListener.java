/*
 * Clicks on the attached view are forwarded to the controller's secondary click handler, whichever
 * view was clicked.
 */
package com.applovin.impl.adview;

import android.view.View;

class AdSecondaryClickListener
    implements android.view.View.OnClickListener
{
    final AdViewController controller;

    AdSecondaryClickListener(AdViewController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onClick(View view)
    {
        controller.handleSecondaryClick();
    }
}
