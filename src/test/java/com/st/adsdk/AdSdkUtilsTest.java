/*
 * Checks ad timing and network utilities. AdCountdown must fire only the timeout of its latest
 * start, exactly once, while cancel stops any firing and clears fired. AdTimer's callback must run
 * once through its AlarmManager broadcast. The network receiver's static listener registry must
 * pass the connected state for each connectivity broadcast, and only while the listener is
 * registered.
 */
package com.st.adsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import com.st.adsdk.receiver.NetWorkDynamicBroadcastReceiver;
import com.st.adsdk.utils.AdCountdown;
import com.st.adsdk.utils.AdTimer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdSdkUtilsTest {

    /**
     * Each timeout counts itself and releases the latch, so the test can wait for a firing instead
     * of sleeping a fixed time.
     */
    static AdCountdown.TimeoutTask task(AtomicInteger fired, CountDownLatch latch) {
        return new AdCountdown.TimeoutTask() {
            @Override
            public void onTimeout() {
                fired.incrementAndGet();
                latch.countDown();
            }
        };
    }

    @Test
    public void countdownFiresOnceAndOnlyForTheLatestStart() throws Exception {
        AdStyle style = new AdStyle();
        AdCountdown countdown = new AdCountdown(style);
        AtomicInteger old = new AtomicInteger();
        AtomicInteger latest = new AtomicInteger();
        CountDownLatch latch = new CountDownLatch(1);
        countdown.start(100, task(old, new CountDownLatch(1)), "old");
        // The second start replaces the first before either delay ends, so only "latest" may fire.
        countdown.start(50, task(latest, latch), "latest");
        assertTrue(latch.await(2, TimeUnit.SECONDS));
        // Sleeping past the first start's 100 delay would let a leftover "old" timeout show up.
        Thread.sleep(200);
        assertEquals(0, old.get());
        assertEquals(1, latest.get());
        // fired and the tag reflect the latest start; the style is the instance given to the
        // constructor.
        assertTrue(countdown.fired());
        assertEquals("latest", countdown.getTag());
        assertSame(style, countdown.getStyle());

        AtomicInteger cancelled = new AtomicInteger();
        // A null tag is accepted.
        countdown.start(50, task(cancelled, new CountDownLatch(1)), null);
        countdown.cancel();
        Thread.sleep(200);
        assertEquals(0, cancelled.get());
        // Cancel must also reset fired to false.
        assertFalse(countdown.fired());
    }

    @Test
    public void timerAlarmCallsBackOnceAndNetworkChangesReachListeners() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicInteger finished = new AtomicInteger();
        new AdTimer().start(app, 60_000, finished::incrementAndGet);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The scheduled alarm's PendingIntent is unwrapped to its Intent, so broadcasting it acts
        // like the alarm firing without waiting 60 s.
        Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        app.sendBroadcast(alarm);
        ShadowLooper.idleMainLooper();
        // A second delivery of the same alarm must not call back again.
        app.sendBroadcast(alarm);
        ShadowLooper.idleMainLooper();
        assertEquals(1, finished.get());

        List<Boolean> states = new ArrayList<>();
        NetWorkDynamicBroadcastReceiver.NetworkChangeListener listener = states::add;
        NetWorkDynamicBroadcastReceiver.addListener(listener);
        NetWorkDynamicBroadcastReceiver receiver = new NetWorkDynamicBroadcastReceiver();
        // The default active network counts as connected and adds true; after the active network
        // info is set to null, the next broadcast adds false.
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Other actions are ignored, and after removal the listener receives nothing more.
        receiver.onReceive(app, new Intent("other"));
        NetWorkDynamicBroadcastReceiver.removeListener(listener);
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(List.of(true, false), states);
    }
}
