/*
 * Builds and shows the reward prompt on the UI thread, reading its title, message and button texts
 * from the SDK. Both button listeners get this runnable, so they reach the same launcher and ad.
 */
package com.applovin.impl.sdk;

import android.app.AlertDialog;

import com.applovin.sdk.AppLovinAd;

class RewardDialogRunnable
    implements Runnable
{

    final AppLovinAd ad;
    final IncentivizedAdLauncher launcher;

    RewardDialogRunnable(IncentivizedAdLauncher launcher, AppLovinAd ad)
    {
        super();
        this.launcher = launcher;
        this.ad = ad;
    }

    @Override
    public void run()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(launcher.activity);
        builder.setTitle(launcher.sdk.get(DialogStringKeys.TITLE));
        builder.setMessage(launcher.sdk.get(DialogStringKeys.MESSAGE));
        // Back presses and taps outside cannot cancel the dialog, so the user has to choose one of
        // the two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton(launcher.sdk.get(DialogStringKeys.POSITIVE_BUTTON), new PositiveClickListener(this));
        builder.setNegativeButton(launcher.sdk.get(DialogStringKeys.NEGATIVE_BUTTON), new NegativeClickListener(this));
        builder.show();
    }
}
