package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinPostbackListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for AppLovin's postback service (AppLovin's SDK is not served): it sends a postback over
 * HTTP on one of the SDK's threads and tells the listener, if any, how it went.
 */
class PostbackService {
    final AppLovinSdkImpl sdk;

    PostbackService(AppLovinSdkImpl sdk) {
        this.sdk = sdk;
    }

    void dispatchPostbackAsync(String url, String type, String body, AppLovinPostbackListener listener) {
        sdk.executor.execute(new JsonPostProcessor(url, body, sdk, listener));
    }

    /**
     * POSTs the body as JSON (GETs without one), appends the answer to the given builder and
     * returns the HTTP status.
     */
    static int send(String url, String body, StringBuilder answer) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    char[] buffer = new char[4096];
                    for (int read; (read = reader.read(buffer)) > 0; ) {
                        answer.append(buffer, 0, read);
                    }
                }
            }
            return status;
        } finally {
            connection.disconnect();
        }
    }

    static JSONObject toJson(StringBuilder answer) throws JSONException {
        return answer.length() == 0 ? new JSONObject() : new JSONObject(answer.toString());
    }
}
