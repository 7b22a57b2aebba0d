/*
 * Plain bag of settings and device details. The two Boolean flags are objects, so they stay null
 * until set, while the primitive fields default to zero or false.
 */
package com.applovin.impl.sdk;

import java.util.Locale;

class SdkSettingsSnapshot {
  SelectionIndices policy;
  boolean verbose;
  Boolean debugFlag;
  Boolean enabledFlag;
  int timeoutSeconds;
  int retryCount;
  boolean fallbackEnabled;
  boolean cacheEnabled;
  int maxBitrate;
  double backoffFactor;
  Locale locale;
  String languageCode;
  String countryCode;
  String deviceModel;
  String osVersion;
  int appVersion;
  float scale;
  String sessionToken;
  String sdkVersion;
  String userAgent;
  String packageName;
  String installerName;
  String bundleId;
  String advertisingId;
}
