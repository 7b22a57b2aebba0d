/*
 * Routes the outcome of a JSON native-ad request back to the owning request. An HTTP 200 response
 * is tagged with timing figures and handed on. Any other status, or a request that fails outright,
 * goes to the owner's failure handler.
 */
package com.applovin.impl.sdk;

import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * This callback wraps fetching an ad from the remote server.
 */
class NativeAdFetchCallback
        extends
        JsonAdRequest<JSONObject> {

    final BaseNativeAdRequest owner;

    NativeAdFetchCallback(final BaseNativeAdRequest owner, final String url, final JSONObject body,
                          final String identifier, final AppLovinSdkImpl sdk) {
        super(url, body, identifier, sdk);
        this.owner = owner;
    }

    @Override
    public void onRequestFailed(final int errorCode) {
        this.owner.handleFetchFailure(errorCode);
    }

    @Override
    public void onResponse(final JSONObject response, final int responseCode) {
        if (responseCode == HttpURLConnection.HTTP_OK) {
            // Latency and response size come from the inherited timing object and are written into
            // the response JSON itself, so the owner reads them as ordinary fields.
            JsonUtils.putLong(response, "fetch_ad_latency_millis", this.timing.getLatencyMillis(),
                    this.sdk);
            JsonUtils.putLong(response, "fetch_ad_response_size", this.timing.getResponseSize(),
                    this.sdk);

            this.owner.handleFetchResponse(response);
        } else {
            // The HTTP status itself becomes the failure code; a 204 or a 500, for example, is
            // reported just like a transport error code.
            this.owner.handleFetchFailure(responseCode);
        }

    }
}
