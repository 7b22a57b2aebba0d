/*
 * Dialog button handler that tells the activity in the owning task's dialog state to skip the
 * video, then resume its reward reporting task.
 */
package com.applovin.impl.sdk;

import android.content.DialogInterface;

class SkipVideoClickListener implements DialogInterface.OnClickListener {
    final ShowSkipVideoDialogTask owner;

    SkipVideoClickListener(ShowSkipVideoDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.adDialogState.activity.skipVideo();
        this.owner.adDialogState.activity.resumeReportRewardTask();
    }
}
