/*
 * Builds a VAST ad from pre-init and post-init response JSON, then lets callers append responses
 * to the inherited vastResponses collection.
 */
package com.applovin.impl.sdk;

import com.applovin.impl.vast.VastAd;
import org.json.JSONObject;

final class VastResponseCollector extends VastAd {
  VastResponseCollector(JSONObject preInitVastAdResponses, JSONObject postInitVastAdResponses,
      AdContext adContext, AppLovinSdkImpl sdk) {
    super(preInitVastAdResponses, postInitVastAdResponses, adContext, sdk);
  }

  void addVastResponse(TreeNode vastResponse) {
    // Null is rejected before adding, so vastResponses never gains a null entry.
    if (vastResponse == null) {
      throw new IllegalArgumentException("No aggregated vast response specified");
    }

    vastResponses.add(vastResponse);
  }
}
