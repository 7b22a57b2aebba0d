/*
 * Handles the decline button of the reward dialog. It closes the dialog, then reports the decline
 * for the dialog's ad to the launcher's ad tracker, together with the launcher's reward listener.
 */
package com.applovin.impl.sdk;

import android.content.DialogInterface;

class NegativeClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final RewardDialogRunnable dialogRunnable;

    NegativeClickListener(RewardDialogRunnable dialogRunnable)
    {
        super();
        this.dialogRunnable = dialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        dialogRunnable.launcher.adTracker.notifyRewardDeclined(dialogRunnable.ad, dialogRunnable.launcher.rewardListener);
    }
}
