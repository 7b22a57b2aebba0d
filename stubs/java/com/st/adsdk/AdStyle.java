package com.st.adsdk;

/**
 * Stand-in for the ad SDK's ad style type (the SDK is an ad service, not rebuilt): AdCountdown only
 * holds one.
 */
public class AdStyle {
}
