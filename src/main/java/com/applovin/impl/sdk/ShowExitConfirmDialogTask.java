/*
 * Runnable that builds a non-cancelable exit-confirmation alert over the activity in the shared
 * dialog state. It takes its title, message and button text from that state's labels, and stores
 * the shown dialog back into the state.
 */
package com.applovin.impl.sdk;

import android.app.AlertDialog;

class ShowExitConfirmDialogTask implements Runnable {
    final AdDialogState adDialogState;

    ShowExitConfirmDialogTask(AdDialogState adDialogState) {
        this.adDialogState = adDialogState;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adDialogState.activity);
        builder.setTitle(this.adDialogState.labels.get(DialogStringKeys.EXIT_DIALOG_TITLE));
        builder.setMessage(this.adDialogState.labels.get(DialogStringKeys.EXIT_DIALOG_MESSAGE));
        builder.setCancelable(false);
        // A null listener means the positive button only closes the dialog, while the negative
        // button also dismisses the activity.
        builder.setPositiveButton(this.adDialogState.labels.get(DialogStringKeys.EXIT_DIALOG_POSITIVE_BUTTON),
                null);
        builder.setNegativeButton(this.adDialogState.labels.get(DialogStringKeys.EXIT_DIALOG_NEGATIVE_BUTTON),
                new DismissDialogClickListener(this));
        this.adDialogState.dialog = builder.show();
    }
}
