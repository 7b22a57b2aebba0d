/*
 * Callback that stores a delivered user agent result in the data collector's shared userAgent
 * reference.
 */
package com.applovin.impl.sdk;

class ResponseCallback implements ResultCallback {
  
  final DataCollector dataCollector;

  ResponseCallback(DataCollector dataCollector) {
    this.dataCollector = dataCollector;
  }

  @Override
  public void onResult(FlagHolder userAgent) {
    dataCollector.userAgent.set(userAgent);
  }
}
