/*
 * Dialog button handler that dismisses the activity held in the owning exit-confirm task's dialog
 * state, ignoring which button or dialog fired it.
 */
package com.applovin.impl.sdk;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final ShowExitConfirmDialogTask owner;

    DismissDialogClickListener(ShowExitConfirmDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.adDialogState.activity.dismiss();
    }
}
