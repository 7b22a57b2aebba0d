/*
 * Fetches A/B config JSON by numeric id on one background thread. Each good answer is stored in
 * the "ab_config" preferences under the id as a string, and can be read back as any class with a
 * public JSONObject constructor. Listeners are kept per id and are told on the main thread after
 * every fetch, whether it succeeded or failed. A failed fetch leaves any earlier cached value in
 * place, so getConfig keeps returning the last good config.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.pribenia.mergeall.MainApp;
import com.pribenia.mergeall.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The A/B configs, one JSON object per config id, fetched from the config server named by
 * R.string.ab_config_url and cached in the app's preferences. A bean class reads its config
 * through a constructor that takes the JSONObject.
 */
public class ABConfigManager {

    public interface Listener {
        void onGetSuccess(int id, boolean success);
    }

    private static ABConfigManager sInstance;
    /**
     * Every access synchronizes on the map itself, because deliveries read it on the main thread
     * while other methods change it.
     */
    private final Map<Integer, List<Listener>> mListeners = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread runs the fetches one after another in request order, so two requests for the same
     * id write the cache in that order.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static synchronized ABConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new ABConfigManager();
        }
        return sInstance;
    }

    /**
     * With requestNow the config is fetched at once, and the listener hears of it.
     */
    public void addListener(int id, Listener listener, boolean requestNow) {
        // Duplicates are kept, so a listener added twice hears each result twice.
        synchronized (mListeners) {
            List<Listener> listeners = mListeners.get(id);
            if (listeners == null) {
                listeners = new ArrayList<>();
                mListeners.put(id, listeners);
            }
            listeners.add(listener);
        }
        if (requestNow) {
            requestConfig(id);
        }
    }

    public void requestConfig(final int id) {
        final Context context = MainApp.getContext();
        // For id 12 the address is the resource URL followed by "?id=12".
        final String url = context.getString(R.string.ab_config_url) + "?id=" + id;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String json = fetch(url);
                final boolean success = json != null;
                if (success) {
                    // apply writes to disk in the background, but the in-memory preferences change
                    // at once. So getConfig called from a listener already sees the new value.
                    preferences(context).edit().putString(String.valueOf(id), json).apply();
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<Listener> listeners;
                        synchronized (mListeners) {
                            listeners = mListeners.get(id);
                            // The list is copied under the lock and walked outside it, so a
                            // listener may add listeners or call release while it is being called.
                            listeners = listeners == null ? new ArrayList<Listener>() : new ArrayList<>(listeners);
                        }
                        for (Listener listener : listeners) {
                            listener.onGetSuccess(id, success);
                        }
                    }
                });
            }
        });
    }

    /**
     * The cached config of the id as a beanClass, or null when there is none or it does not read.
     */
    public <T> T getConfig(int id, Class<T> beanClass) {
        String json = preferences(MainApp.getContext()).getString(String.valueOf(id), null);
        if (json == null) {
            return null;
        }
        try {
            // Needs a public constructor that takes exactly one JSONObject. A missing constructor,
            // bad cached JSON or an exception in the constructor all become null.
            return beanClass.getConstructor(JSONObject.class).newInstance(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    public void release() {
        synchronized (mListeners) {
            mListeners.clear();
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("ab_config", Context.MODE_PRIVATE);
    }

    /** The body of a 200 answer that is a JSON object, else null. */
    private static String fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200, including another 2xx code, counts as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            String body = out.toString("UTF-8");
            // Parsed only to check that the body is a JSON object. An array or plain text throws
            // here and gives null, so it is never cached.
            new JSONObject(body);
            return body;
        } catch (Exception e) {
            return null;
        } finally {
            // The connection is released on both the success path and the failure path.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
