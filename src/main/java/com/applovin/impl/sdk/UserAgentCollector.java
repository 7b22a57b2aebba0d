/*
 * Runnable that reads the default WebView user agent string into a shared reference. It counts
 * down the latch in every case, so a waiting thread is released on success or failure.
 */
package com.applovin.impl.sdk;

import android.webkit.WebView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

class UserAgentCollector implements Runnable {
  
  final DataCollector dataCollector;
  final AtomicReference reference;
  final CountDownLatch latch;

  UserAgentCollector(DataCollector dataCollector, AtomicReference reference, CountDownLatch latch) {
    this.dataCollector = dataCollector;
    this.reference = reference;
    this.latch = latch;
  }

  @Override
  public void run() {
    try {
      // If creating the WebView throws, the reference stays unset and the failure is only logged.
      WebView webView = new WebView(dataCollector.context);
      reference.set(webView.getSettings().getUserAgentString());
    } catch (Throwable th) {
      dataCollector.logger.e("DataCollector", "Unable to collect user agent string", th);
    } finally {
      latch.countDown();
    }
  }
}
