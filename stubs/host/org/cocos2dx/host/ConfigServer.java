package org.cocos2dx.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Host stand-in for the A/B config server, on this machine at the port of R.string.ab_config_url:
 * GET /config?id=N answers the JSON object given for N with put, or 404.
 */
public class ConfigServer implements HttpHandler, AutoCloseable {
    public static final int PORT = 18090;

    private final Map<String, String> mConfigs = new ConcurrentHashMap<>();
    private final HttpServer mServer;

    public ConfigServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        mServer.createContext("/config", this);
        mServer.start();
    }

    public ConfigServer put(int id, String json) {
        mConfigs.put(String.valueOf(id), json);
        return this;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String json = query != null && query.startsWith("id=") ? mConfigs.get(query.substring(3)) : null;
        byte[] body = (json == null ? "no config" : json).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(json == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        mServer.stop(0);
    }
}
