package com.applovin.impl.sdk;

import android.content.DialogInterface;

class NegativeClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final RewardDialogRunnable dialogRunnable;

    NegativeClickListener(RewardDialogRunnable rewarddialogrunnable)
    {
        super();
        dialogRunnable = rewarddialogrunnable;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        // Declining closes the prompt, then reports the decline to the reward listener; the
        // launcher's runnable is not run on this path.
        dialogRunnable.launcher.adTracker.notifyRewardDeclined(dialogRunnable.ad, dialogRunnable.launcher.rewardListener);
    }
}
