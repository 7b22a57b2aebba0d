package com.applovin.impl.sdk;

/**
 * Logs uncaught exceptions thrown on threads created by {@link SdkThreadFactory}.
 */
class SdkThreadExceptionHandler implements Thread.UncaughtExceptionHandler {
  final         SdkThreadFactory  sdkThreadFactory;


  SdkThreadExceptionHandler(SdkThreadFactory sdkThreadFactory) {
    this.sdkThreadFactory = sdkThreadFactory;
  }

  /**
   * Only logs the throwable under the TaskManager tag; the failing thread still ends.
   */
  @Override
  public void uncaughtException(Thread t, Throwable e) {
    sdkThreadFactory.sdk.logger.e("TaskManager", "Caught unhandled exception", e);
  }
}
