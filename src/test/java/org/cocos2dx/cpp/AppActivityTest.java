/*
 * Robolectric tests of AppActivity through its map of SDKs, the path from engine to Java
 * (NativeCall) and the path from Java back to Lua (LuaBridge.callLua), both seen through
 * ShadowLuaBridge. launch registers a SpySdk that records lifecycle, exit and handler calls. call
 * sends one engine call by name, runs the main looper, and returns the results recorded for that
 * call id. The tests cover the startup layout, dispatch to handlers, reporting of handler
 * failures, callbacks dropped after destroy, back handling, and how analytics counts install days.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import org.cocos2dx.host.ConfigServer;
import org.cocos2dx.host.ShadowLuaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /** An SDK that records what reaches it. */
    public static class SpySdk extends SdkInterface {
        final List<String> events = new ArrayList<>();
        boolean takesExit;

        /**
         * The handler object that createLuaCallCenter hands out; the tests reach echo and fail by
         * their method names through NativeCall.
         */
        public class Center implements LuaBridge.LuaCallCenter {
            public void echo(LuaBridge.LuaObject obj) {
                // The test passes "2.9" and expects 2 here, so getInt reads that argument as a
                // whole number.
                events.add("echo " + obj.getString() + " " + obj.getInt() + " " + obj.getBool());
            }

            public void fail(LuaBridge.LuaObject obj) {
                // Lets the tests check that a handler's exception is shown in a dialog and logged
                // with this exception as the cause.
                throw new IllegalStateException("broken handler");
            }
        }

        @Override public LuaBridge.LuaCallCenter createLuaCallCenter() { return new Center(); }
        @Override public void onResume(AppActivity activity) { events.add("resume"); }
        @Override public void onPause(AppActivity activity) { events.add("pause"); }
        @Override public boolean exitGame(AppActivity activity) { events.add("exit"); return takesExit; }
    }

    /**
     * setup runs the activity to resumed; the spy is given the activity and builds its call center
     * before it goes into m_sdks, so later calls can find its handlers.
     */
    private static ActivityController<AppActivity> launch(SpySdk spy) {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        spy.init(controller.get());
        spy.initLuaCallCenter();
        controller.get().m_sdks.put("spy", spy);
        return controller;
    }

    /**
     * Package-private and static so SnailGameSdkTest can reuse it; running the main looper before
     * reading results makes sure work the handlers posted there has been done.
     */
    static List<String> call(String name, Object... args) {
        long callId = ShadowLuaBridge.newCall(args);
        NativeCall.call(name, callId);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLuaBridge.results(callId);
    }

    @Test
    public void gameStartsWithSdksAndAdArea() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The key list is compared in order, so m_sdks is expected to iterate in a fixed order.
        assertEquals(List.of("GameAnalyticsSdk", "KingdomSdk", "SnailGameSdk"), new ArrayList<>(activity.m_sdks.keySet()));
        assertTrue(activity.m_sdks.get("KingdomSdk").mMethodList.containsKey("getClipboardText"));
        assertTrue(activity.m_sdks.get("GameAnalyticsSdk").mMethodList.containsKey("logDesignEvent"));
        // Child 0 of the content view is the root frame; the bottom banner layout and the ad close
        // view must be its direct children, and the close view starts hidden.
        View frame = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(frame, activity.getBottomLayout().getParent());
        assertSame(frame, activity.getAdCloseView().getParent());
        assertEquals(View.GONE, activity.getAdCloseView().getVisibility());
    }

    @Test
    public void engineCallsReachHandlersAndFailuresAreReported() {
        SpySdk spy = new SpySdk();
        ActivityController<AppActivity> controller = launch(spy);
        ((ClipboardManager) controller.get().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("code", "INVITE-42"));

        // The clipboard text set just above comes back as the call's only result.
        assertEquals(List.of("INVITE-42"), call("getClipboardText"));
        call("echo", "hello", "2.9", "true");
        // An unknown name adds nothing to the spy's events.
        call("noSuchCall", "x");
        assertEquals(List.of("echo hello 2 true"), spy.events);

        call("fail");
        // The handler's exception surfaces twice: as the message of the latest dialog, and as the
        // cause of the throwable in the first entry under the crash log tag.
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(error).getMessage().toString().contains("broken handler"));
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").get(0).throwable.getCause() instanceof IllegalStateException);

        controller.pause().stop().destroy();
        // After destroy the echo count stays at 1, so calls that arrive late do not reach
        // handlers.
        call("echo", "late", "1", "false");
        assertEquals(1, spy.events.stream().filter(e -> e.startsWith("echo")).count());
    }

    @Test
    public void luaCallbacksReachEngineOnlyWhileActivityLives() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Clears the callbacks made during setup, so only the seven below are compared.
        ShadowLuaBridge.takeCallbacks();
        // Each overload takes a callback id and up to three arguments of mixed types; each
        // callback reaches the engine as "id [args]", in the order it was sent.
        LuaBridge.callLua(1);
        LuaBridge.callLua(2, 99);
        LuaBridge.callLua(3, "a");
        LuaBridge.callLua(4, "a", true);
        LuaBridge.callLua(5, "a", 7);
        LuaBridge.callLua(6, "a", 1.5);
        LuaBridge.callLua(7, "a", "b", "c");
        assertEquals(List.of("1 []", "2 [99]", "3 [a]", "4 [a, true]", "5 [a, 7]", "6 [a, 1.5]", "7 [a, b, c]"),
                ShadowLuaBridge.takeCallbacks());

        controller.pause().stop().destroy();
        // With IsDebug on and the activity destroyed, callbacks are dropped, and the first one
        // dropped is logged as "callLua failed:" followed by its id and arguments.
        AppActivity.IsDebug = true;
        LuaBridge.callLua(3, "dropped");
        LuaBridge.callLua(1);
        assertTrue(ShadowLuaBridge.takeCallbacks().isEmpty());
        assertEquals("callLua failed:3,dropped", ShadowLog.getLogsForTag("AppActivity").get(0).msg);
    }

    @Test
    public void lifecycleReachesSdksAndBackClosesWhenNoSdkTakesIt() {
        SpySdk spy = new SpySdk();
        ActivityController<AppActivity> controller = launch(spy);
        // SnailGameSdk is taken out so that only the remaining SDKs answer the back press.
        controller.get().m_sdks.remove("SnailGameSdk");
        controller.pause().resume();
        assertEquals(List.of("pause", "resume"), spy.events);

        // While some SDK's exitGame returns true the activity keeps running; once none does, back
        // finishes it. exitGame is asked on every press.
        spy.takesExit = true;
        controller.get().onBackPressed();
        assertFalse(controller.get().isFinishing());
        spy.takesExit = false;
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        assertEquals(List.of("pause", "resume", "exit", "exit"), spy.events);
    }

    @Test
    public void analyticsCountsInstallDaysAndTakesMediaSourceFromConfig() throws Exception {
        long now = org.robolectric.shadows.ShadowSystem.currentTimeMillis();
        // An install 36 hours ago counts as day 2, so one whole day elapsed plus one; the install
        // time in seconds must be within 1 of 36 * 3600.
        ReflectionHelpers.setStaticField(GameAnalyticsSdk.class, "s_firstInstallTime", now - 36 * 3600 * 1000L);
        assertEquals(2, GameAnalyticsSdk.getInstallDays());
        assertEquals(36 * 3600, GameAnalyticsSdk.getInstallTimeLong(), 1);
        // An install time in the future still counts as day 1.
        ReflectionHelpers.setStaticField(GameAnalyticsSdk.class, "s_firstInstallTime", now + 1000);
        assertEquals(1, GameAnalyticsSdk.getInstallDays());
        ReflectionHelpers.setStaticField(GameAnalyticsSdk.class, "s_firstInstallTime", -1L);

        GameAnalyticsSdk.s_mediaSource = "";
        // requestConfig fetches in the background; the loop polls for up to 100 * 20 ms = 2 s
        // until config 80 can be read back.
        try (ConfigServer server = new ConfigServer().put(80, "{\"media_source\":\"organic\"}")) {
            unnamed.ABConfigManager.getInstance().requestConfig(80);
            for (int i = 0; i < 100 && unnamed.ABConfigManager.getInstance()
                    .getConfig(80, unnamed.AdSwitchManager.Config.class) == null; i++) {
                Thread.sleep(20);
            }
        }
        // Creating the activity copies media_source from the fetched config into s_mediaSource,
        // which was cleared above.
        Robolectric.buildActivity(AppActivity.class).create();
        assertEquals("organic", GameAnalyticsSdk.s_mediaSource);
        AppActivity.IsDebug = true;
        // With installDays set to 0, logDesignEvent logs its parameters after "logDesignEvent->",
        // joined by ", ", and the purchase logs exactly one of newUser and oldUser.
        ReflectionHelpers.setStaticField(GameAnalyticsSdk.class, "s_installDays", 0);
        call("logDesignEvent", "level_start");
        call("logDesignEvent", "coins", "12.5");
        call("logPaySuccess", "coin099", "0.99");
        List<String> logged = new ArrayList<>();
        ShadowLog.getLogsForTag("AppActivity").forEach(l -> logged.add(l.msg));
        assertTrue(logged.contains("logDesignEvent->level_start"));
        assertTrue(logged.contains("logDesignEvent->coins, 12.5"));
        assertEquals(1, logged.stream().filter(m -> m.equals("newUser") || m.equals("oldUser")).count());
    }
}
