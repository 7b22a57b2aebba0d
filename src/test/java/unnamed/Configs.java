package unnamed;

import org.cocos2dx.host.ConfigServer;
import org.robolectric.shadows.ShadowLooper;

/** Puts A/B configs in the app's cache the way the game gets them: fetched from the config server. */
public class Configs {
    public static void serve(int id, String json) throws Exception {
        boolean[] done = {false};
        ABConfigManager.getInstance().addListener(id, (configId, ok) -> done[0] = true, false);
        try (ConfigServer server = new ConfigServer().put(id, json)) {
            ABConfigManager.getInstance().requestConfig(id);
            // Waits at most 250 × 20 ms = 5 s; release then drops the listener, while the fetched
            // config stays cached.
            for (int i = 0; i < 250 && !done[0]; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
        }
        ABConfigManager.getInstance().release();
    }
}
