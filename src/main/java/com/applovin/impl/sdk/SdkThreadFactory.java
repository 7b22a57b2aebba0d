package com.applovin.impl.sdk;

import java.util.concurrent.ThreadFactory;

/**
 * A factory to enable monitoring of uncaught exceptions on SDK threads.
 */
class SdkThreadFactory implements ThreadFactory {
  final         SdkCore sdk;
  private final String  threadPrefix;

  /**
   * Threads created by this factory are named with the given prefix and the formatted SDK key.
   */
  public SdkThreadFactory(SdkCore sdk, String threadPrefix) {
    this.sdk = sdk;
    this.threadPrefix = threadPrefix;
  }

  /**
   * Creates named daemon threads with maximum priority.
   */
  @Override
  public Thread newThread(Runnable r) {
    // The SDK key is read on every call, so each thread's name reflects the key at creation time.
    String threadName = "AppLovinSdk:" + threadPrefix + ":" + KeyFormatter.formatKey(sdk.appLovinSdk.getSdkKey());
    Thread taskManagerThread = new Thread(r, threadName);
    // Daemon threads never keep the JVM alive on their own.
    taskManagerThread.setDaemon(true);
    taskManagerThread.setPriority(Thread.MAX_PRIORITY);
    taskManagerThread.setUncaughtExceptionHandler(new SdkThreadExceptionHandler(this));
    return taskManagerThread;
  }
}
