package com.applovin.impl.sdk;

/**
 * Stand-in for AppLovin's step after a click's postback went through (AppLovin's SDK is not
 * served): the ad view controller opens the click's destination.
 */
class PostbackSuccessRunnable implements Runnable {
    final PostbackResultListener listener;

    PostbackSuccessRunnable(PostbackResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.adViewController.openClickDestination(listener.clickUri);
    }
}
