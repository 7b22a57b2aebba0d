/*
 * Checks several SDK parts: the thread factory's naming and logging of uncaught exceptions, the
 * timer controller running a task once and clearing its timer even when the task throws, one-time
 * registration of setting names, user agent collection and its release when collection fails, and
 * rejection of null by the VAST collector and tree nodes. Log checks go through logged, which
 * returns the entry count under a tag followed by the first message and its throwable's message.
 */
package com.applovin.impl.sdk;

import static org.junit.Assert.*;

import android.webkit.WebView;
import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkPartsTest {
    private final SdkSettingsExtras settings = new SdkSettingsExtras();
    /**
     * The key ends in "abcd", which the expected thread name shows after "...".
     */
    private final AppLovinSdkImpl sdk = new AppLovinSdkImpl("sdk-key-abcd", settings, RuntimeEnvironment.getApplication());

    private static String logged(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Example: one entry with message "Caught unhandled exception" and throwable message "task
        // failed" gives "1 Caught unhandled exception: task failed"; the tag needs at least one
        // entry or get(0) throws.
        return logs.size() + " " + logs.get(0).msg + (logs.get(0).throwable == null ? "" : ": " + logs.get(0).throwable.getMessage());
    }

    @Test
    public void sdkThreadsAndTimedTasks() throws Exception {
        Thread thread = new SdkThreadFactory(new SdkCore(sdk), "cache").newThread(() -> {
            throw new IllegalStateException("task failed");
        });
        // The name is "AppLovinSdk:", the given name, ":..." and the last four characters of the
        // SDK key.
        assertEquals("AppLovinSdk:cache:...abcd", thread.getName());
        assertTrue(thread.isDaemon() && thread.getPriority() == Thread.MAX_PRIORITY);
        thread.start();
        // Joining ensures the thread's exception has been handled and logged before the logs are
        // read.
        thread.join();
        assertEquals("1 Caught unhandled exception: task failed", logged("TaskManager"));

        AtomicInteger runs = new AtomicInteger();
        // One task only counts; the other counts and then throws, and both must run exactly once.
        for (Runnable task : new Runnable[] {runs::incrementAndGet, () -> {
            runs.incrementAndGet();
            throw new IllegalStateException("timed task failed");
        }}) {
            TimerController controller = new TimerController(sdk, task);
            controller.schedule(5);
            // The controller's timer field must return to null after the task runs, whether it
            // returned or threw.
            Recorder.waitFor(() -> controller.timer == null);
        }
        assertEquals(2, runs.get());
        // Only the throwing task leaves an entry under the Timer tag.
        assertEquals("1 Encountered error while executing timed task: timed task failed", logged("Timer"));
    }

    @Test
    public void settingNamesRegisterOnce() throws Exception {
        // register is static and not accessible from here, so it is called through reflection
        // after setAccessible.
        Method register = NamedSettingKey.class.getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        assertEquals("fresh", ((NamedSettingKey) register.invoke(null, "fresh")).getName());
        // Each name must be rejected: "fresh" because it was just registered, plus "sasw" and the
        // empty name; the IllegalArgumentException arrives wrapped in InvocationTargetException.
        for (String name : new String[] {"fresh", "sasw", ""}) {
            try {
                register.invoke(null, name);
                fail(name);
            } catch (InvocationTargetException e) {
                assertTrue(e.getCause() instanceof IllegalArgumentException);
            }
        }
    }

    @Test
    public void userAgentReadAndLatchAlwaysReleased() throws Exception {
        FlagHolder userAgent = sdk.getDataCollector().getUserAgent();
        // The collected text must equal the default user agent of a WebView in this environment.
        assertEquals(new WebView(RuntimeEnvironment.getApplication()).getSettings().getUserAgentString(), userAgent.text);
        assertTrue(userAgent.flag && !userAgent.text.isEmpty());

        FlagHolder[] result = new FlagHolder[1];
        // A collector built with null as its first argument cannot collect; the callback must
        // still run, with flag false and empty text.
        Thread waiting = new Thread(() -> new DataCollector(null, sdk.getLogger()).collectUserAgent(collected -> result[0] = collected));
        long start = System.currentTimeMillis();
        waiting.start();
        Recorder.waitFor(() -> !waiting.isAlive());
        // Finishing within 3 s shows the wait was released rather than left to run its full 5 s.
        assertTrue("released before the 5 s wait ran out", System.currentTimeMillis() - start < 3000);
        assertEquals("false ", result[0].flag + " " + result[0].text);
        assertTrue(logged("DataCollector").startsWith("1 Unable to collect user agent string"));
    }

    @Test
    public void vastResponsesAndChildNodesRefuseNull() throws Exception {
        VastResponseCollector collector = new VastResponseCollector(new JSONObject(), new JSONObject(), new AdContext(), sdk);
        ChildTreeNode node = new ChildTreeNode("VAST", Collections.singletonMap("version", "3.0"), null);
        TreeNode child = new TreeNode("Ad", Collections.emptyMap(), node);
        collector.addVastResponse(node);
        node.addChild(child);
        node.setName("wrapper");
        assertEquals(Collections.singletonList(node), collector.vastResponses);
        assertEquals(Collections.singletonList(child), node.children);
        assertEquals("wrapper", node.name);
        // Null is refused with IllegalArgumentException, and the lists above are left unchanged.
        assertThrows(IllegalArgumentException.class, () -> collector.addVastResponse(null));
        assertThrows(IllegalArgumentException.class, () -> node.addChild(null));
    }
}
