package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinPostbackListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for AppLovin's task that posts JSON and processes the JSON answer (AppLovin's SDK is not
 * served): a 2xx answer is a success, anything else or no answer (-1) an error, each told to the
 * postback listener, if any. The access$ methods are its hidden accessors.
 */
class JsonPostProcessor implements Runnable {
    final String url;
    final String body;
    final AppLovinSdkImpl sdk;
    final AppLovinPostbackListener listener;

    JsonPostProcessor(String url, String body, AppLovinSdkImpl sdk, AppLovinPostbackListener listener) {
        this.url = url;
        this.body = body;
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void run() {
        RequestCallback<JSONObject> callback = new JsonCallbackAdapter(this);
        StringBuilder answer = new StringBuilder();
        try {
            int status = PostbackService.send(url, body, answer);
            if (status / 100 == 2) {
                callback.onSuccess(PostbackService.toJson(answer), status);
            } else {
                callback.onError(status);
            }
        } catch (IOException | JSONException e) {
            sdk.getLogger().e("JsonPostProcessor", "Unable to post to " + url, e);
            callback.onError(-1);
        }
    }

    static void access$1800(JsonPostProcessor processor, JSONObject response) {
        processor.processResponse(response);
    }

    static void access$1700(JsonPostProcessor processor, int errorCode) {
        processor.handleError(errorCode);
    }

    private void processResponse(JSONObject response) {
        if (listener != null) {
            listener.onPostbackSuccess(url);
        }
    }

    private void handleError(int errorCode) {
        if (listener != null) {
            listener.onPostbackFailure(url, errorCode);
        }
    }
}
