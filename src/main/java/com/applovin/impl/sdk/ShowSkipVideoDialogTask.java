/*
 * Runnable that shows a non-cancelable skip-video alert over the activity in the shared dialog
 * state, labels it from that state's strings, and stores the shown dialog there.
 */
package com.applovin.impl.sdk;

import android.app.AlertDialog;

class ShowSkipVideoDialogTask implements Runnable {
    final AdDialogState adDialogState;

    ShowSkipVideoDialogTask(AdDialogState adDialogState) {
        this.adDialogState = adDialogState;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adDialogState.activity);
        builder.setTitle(this.adDialogState.labels.get(DialogStringKeys.SKIP_DIALOG_TITLE));
        builder.setMessage(this.adDialogState.labels.get(DialogStringKeys.SKIP_DIALOG_MESSAGE));
        // With cancelation off, the user has to pick one of the two buttons, and both of them
        // resume the reward reporting task.
        builder.setCancelable(false);
        builder.setPositiveButton(this.adDialogState.labels.get(DialogStringKeys.SKIP_DIALOG_POSITIVE_BUTTON),
                new ContinueVideoClickListener(this));
        builder.setNegativeButton(this.adDialogState.labels.get(DialogStringKeys.SKIP_DIALOG_NEGATIVE_BUTTON),
                new SkipVideoClickListener(this));
        this.adDialogState.dialog = builder.show();
    }
}
