package com.applovin.impl.sdk;

/**
 * Stand-in for AppLovin's step after a click's postback failed (AppLovin's SDK is not served): the
 * failure is logged and nothing is opened.
 */
class PostbackFailureRunnable implements Runnable {
    final PostbackResultListener listener;

    PostbackFailureRunnable(PostbackResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.adService.sdk.getLogger().userError("AppLovinAdService", "Unable to track the click on " + listener.clickUri);
    }
}
