/*
 * Native-ad fetch that specializes the base request. It supplies primary and backup URLs for the
 * "nad" endpoint and adds the requested slot count to the base parameters. It builds a native-ad
 * response that carries the load listener, and reports failures to that same listener.
 */
package com.applovin.impl.sdk;

import com.applovin.nativeAds.AppLovinNativeAdLoadListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * This class represents fetching native ads from the remote server.
 */
class NativeAdFetchTask
        extends
        BaseNativeAdRequest {

    // Native ad load listener
    private final AppLovinNativeAdLoadListener nativeAdLoadListener;

    // Number of ads we have requested to fetch
    private final int slotCount;

    public NativeAdFetchTask(final String endpoint, final int slotCount, final AppLovinSdkImpl sdk,
                             final AppLovinNativeAdLoadListener listener) {
        super(UrlBuilder.build(endpoint, sdk), null, sdk);
        this.slotCount = slotCount;
        this.nativeAdLoadListener = listener;
    }

    @Override
    protected String buildFetchUrl(Map<String, String> params) {
        return AdUrlFactory.createUrl("nad", params, this.sdk);
    }

    @Override
    protected AdResponse createAdResponse(JSONObject jsonResponse) {
        return new NativeAdResponse(jsonResponse, this.sdk, this.nativeAdLoadListener);
    }

    @Override
    protected String buildBackupFetchUrl(Map<String, String> params) {
        // Uses the same "nad" endpoint and parameters as the primary URL, but goes through the
        // backup factory method.
        return AdUrlFactory.createBackupUrl("nad", params, this.sdk);
    }

    @Override
    Map<String, String> getRequestParameters() {
        final Map<String, String> requestParams = super.getRequestParameters();
        // The count is sent as decimal text, so 3 slots become slot_count=3, added on top of
        // whatever the base class returned.
        requestParams.put("slot_count", Integer.toString(slotCount));
        return requestParams;
    }

    @Override
    protected void onRequestFailed(final int failureCode) {
        // The listener may be null, in which case the failure is not reported anywhere.
        if (nativeAdLoadListener != null) {
            this.nativeAdLoadListener.onNativeAdsFailedToLoad(failureCode);
        }
    }
}
