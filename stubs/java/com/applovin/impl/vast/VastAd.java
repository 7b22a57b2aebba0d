package com.applovin.impl.vast;

import com.applovin.impl.sdk.AdContext;
import com.applovin.impl.sdk.AppLovinSdkImpl;
import com.applovin.impl.sdk.TreeNode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for AppLovin's VAST ad (AppLovin's SDK is not served): the VAST responses gathered for
 * one ad.
 */
public class VastAd {
    public final List<TreeNode> vastResponses = new ArrayList<>();

    protected VastAd(JSONObject preInitVastAdResponses, JSONObject postInitVastAdResponses, AdContext adContext, AppLovinSdkImpl sdk) {
    }
}
