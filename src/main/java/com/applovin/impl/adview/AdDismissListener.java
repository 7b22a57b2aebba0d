/*
 * When the dialog is dismissed, this reaches through the host dialog to its controller and asks it
 * to contract the ad.
 */
package com.applovin.impl.adview;

import android.content.DialogInterface;

class AdDismissListener
    implements android.content.DialogInterface.OnDismissListener
{
    final AdDialog host;

    AdDismissListener(AdDialog host)
    {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface)
    {
        host.controller.contractAd();
    }
}
