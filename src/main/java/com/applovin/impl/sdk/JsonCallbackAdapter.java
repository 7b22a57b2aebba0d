/*
 * Adapts a JSON request callback onto a JsonPostProcessor, handing the processor either the
 * response or the error code.
 */
package com.applovin.impl.sdk;

import org.json.JSONObject;

class JsonCallbackAdapter
implements RequestCallback<JSONObject> {
    final JsonPostProcessor processor;

    JsonCallbackAdapter(JsonPostProcessor jsonPostProcessor) {
        this.processor = jsonPostProcessor;
    }

    @Override
    public void onSuccess(JSONObject response, int statusCode) {
        // The status code is dropped, and only the response body reaches the processor.
        JsonPostProcessor.access$1800(this.processor, response);
    }

    @Override
    public void onError(int errorCode) {
        JsonPostProcessor.access$1700(this.processor, errorCode);
    }
}
