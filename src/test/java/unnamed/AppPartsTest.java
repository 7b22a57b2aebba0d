/*
 * Robolectric tests that check three app parts through their public calls. A handler registered
 * with the receiver dispatcher for an action hears MainReceiver's broadcasts of that action only,
 * and hears nothing from DaemonReceiver. A last-alive time set on one FloatingState is read back
 * by a fresh instance. ABConfigManager fetches configs from the local config server, tells each
 * id's listener whether its fetch worked, hands cached configs out as the requested bean type, and
 * tells listeners nothing after release.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.BroadcastReceiver;
import android.content.Intent;
import com.pribenia.mergeall.daemon.DaemonReceiver;
import com.pribenia.mergeall.daemon.MainReceiver;
import java.util.ArrayList;
import java.util.List;
import org.cocos2dx.host.ConfigServer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppPartsTest {

    /**
     * Bean that ABConfigManager builds from a fetched config through its JSONObject constructor;
     * with org.json's optString, a config without "name" gives an empty string rather than null.
     */
    public static class Bean {
        final String name;

        public Bean(JSONObject json) {
            name = json.optString("name");
        }
    }

    @Test
    public void mainReceiverDispatchesByAction() {
        List<String> seen = new ArrayList<>();
        ReceiverDispatcher.Handler handler = (receiver, intent) -> seen.add(receiver.getClass().getSimpleName() + " " + intent.getAction());
        ReceiverDispatcher.getInstance().register("a.ping", handler);
        BroadcastReceiver receiver = new MainReceiver();
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("a.ping"));
        // Only the first send may land in seen: a.other has no handler registered, and the a.ping
        // sent to DaemonReceiver must not reach the handler either.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("a.other"));
        new DaemonReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("a.ping"));
        assertEquals(List.of("MainReceiver a.ping"), seen);
    }

    @Test
    public void floatingStateKeepsLastAliveTime() {
        new FloatingState().setLastAliveTime(1234L);
        // The second instance reads back the value only if it is kept outside the instance that
        // set it.
        assertEquals(1234L, new FloatingState().getLastAliveTime());
    }

    @Test
    public void abConfigFetchesCachesAndTellsListenersOfItsId() throws Exception {
        List<String> heard = new ArrayList<>();
        ABConfigManager manager = ABConfigManager.getInstance();
        manager.addListener(301, (id, ok) -> heard.add(id + " " + ok), false);
        manager.addListener(302, (id, ok) -> heard.add(id + " " + ok), false);
        // Only id 301 is put on the server, so the request for 302 gets a 404 and its listener
        // must be told false.
        try (ConfigServer server = new ConfigServer().put(301, "{\"name\":\"blue\"}")) {
            manager.requestConfig(301);
            manager.requestConfig(302);
            // Polls up to 100 times, 20 ms apart (about 2 s of real time), because the fetch
            // finishes in real time and listeners are reached only when the main looper is idled.
            for (int i = 0; i < 100 && heard.size() < 2; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
        }
        assertEquals(List.of("301 true", "302 false"), heard);
        assertEquals("blue", manager.getConfig(301, Bean.class).name);
        assertNull(manager.getConfig(302, Bean.class));
        // Asking for 301 as String, a type other than the bean, must give null rather than throw.
        assertNull(manager.getConfig(301, String.class));
        // After release a new request must reach no listener, so the count stays at the two calls
        // heard before.
        manager.release();
        manager.requestConfig(301);
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals(2, heard.size());
    }
}
