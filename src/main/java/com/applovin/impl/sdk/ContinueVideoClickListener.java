/*
 * Dialog button handler that, whichever button or dialog fired it, tells the activity in the
 * owning task's dialog state to continue the video and then resume its reward reporting task.
 */
package com.applovin.impl.sdk;

import android.content.DialogInterface;

class ContinueVideoClickListener implements DialogInterface.OnClickListener {
    final ShowSkipVideoDialogTask owner;

    ContinueVideoClickListener(ShowSkipVideoDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.adDialogState.activity.continueVideo();
        this.owner.adDialogState.activity.resumeReportRewardTask();
    }
}
