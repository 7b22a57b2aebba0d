package com.applovin.impl.sdk;

import android.content.DialogInterface;

class PositiveClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final RewardDialogRunnable dialogRunnable;

    PositiveClickListener(RewardDialogRunnable dialogRunnable)
    {
        super();
        this.dialogRunnable = dialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // The runnable starts 200 ms after the dismiss, through DelayedRunnableTask on the
        // launcher's shared timer.
        dialogRunnable.launcher.timer.schedule(new DelayedRunnableTask(this), 200L);
    }
}
