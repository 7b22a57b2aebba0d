package com.applovin.impl.sdk;

import android.content.DialogInterface;

class PositiveClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final RewardDialogRunnable dialogRunnable;

    PositiveClickListener(RewardDialogRunnable rewarddialogrunnable)
    {
        super();
        dialogRunnable = rewarddialogrunnable;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        // The runnable starts 200 ms after the dismiss, through RetryTask on the launcher's shared
        // timer.
        dialogRunnable.launcher.timer.schedule(new RetryTask(this), 200L);
    }
}
