package com.applovin.impl.sdk;

import android.app.AlertDialog;

/**
 * Stand-in for AppLovin's state of the dialogs over a fullscreen ad (AppLovin's SDK is not served):
 * the ad's activity, the SDK whose settings give the labels, and the dialog shown.
 */
class AdDialogState {
    final AdDisplayController activity;
    final AppLovinSdkImpl labels;
    AlertDialog dialog;

    AdDialogState(AdDisplayController activity, AppLovinSdkImpl labels) {
        this.activity = activity;
        this.labels = labels;
    }
}
