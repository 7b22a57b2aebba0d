package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.cocos2dx.host.ConfigServer;
import org.cocos2dx.host.ShadowLuaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Host stand-in for the device and the cocos2d-x engine: launches AppActivity as the launcher does,
 * then plays the script named by -Dscript=FILE, one line at a time:
 *   name arg arg ...   one engine call (NativeCall.call) with those arguments
 *   !pause, !resume, !back, !destroy   drive the activity
 *   !wait MS           lets that much time pass on the main looper
 *   !click TEXT        clicks the view or dialog button that shows that text
 *   !config ID JSON    the config server serves JSON for config ID (from the start)
 * and prints what the game does in answer: "lua ID [args]", "ret NAME [results]", "start INTENT",
 * "dialog TITLE | MESSAGE | BUTTONS", "notify ID". With -Ddebug=true the app runs as a debug build
 * with logging on. Run: mvn test -Dtest=GameHost -Dscript=examples/start.txt
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {
    private final Set<Dialog> shownDialogs = Collections.newSetFromMap(new IdentityHashMap<Dialog, Boolean>());
    private final Set<Notification> shownNotifications = Collections.newSetFromMap(new IdentityHashMap<Notification, Boolean>());
    private ActivityController<AppActivity> controller;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("debug")) {
            app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
            ShadowLog.setLoggable("utilsdk", Log.DEBUG);
            ShadowLog.stream = System.out;
        }
        List<String> script = Files.readAllLines(Paths.get(System.getProperty("script")));
        try (ConfigServer server = new ConfigServer()) {
            for (String line : script) {
                if (line.startsWith("!config ")) {
                    step(line.trim(), server);
                }
            }
            controller = Robolectric.buildActivity(AppActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
            report();
            for (String line : script) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#") || line.startsWith("!config ")) {
                    continue;
                }
                System.out.println("> " + line);
                step(line, server);
                report();
            }
        }
    }

    private void step(String line, ConfigServer server) throws InterruptedException {
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "!pause": controller.pause(); break;
            case "!resume": controller.resume(); break;
            // Unlike a back key on a device, this calls onBackPressed directly, so any onKeyDown
            // or dispatchKeyEvent override in the activity is skipped.
            case "!back": controller.get().onBackPressed(); break;
            case "!destroy": controller.pause().stop().destroy(); break;
            case "!wait":
                // Threads off the main looper get at most 500 ms of real time, while the main
                // looper's clock moves the whole MS. On a device both advance together, so here
                // "!wait 2000" sleeps 500 ms and then idles the looper for 2000 ms.
                Thread.sleep(Math.min(Long.parseLong(words[1]), 500));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(words[1])));
                break;
            case "!click": click(line.substring("!click".length()).trim()); break;
            case "!config": server.put(Integer.parseInt(words[1]), line.split("\\s+", 3)[2]); break;
            default:
                long callId = ShadowLuaBridge.newCall((Object[]) Arrays.copyOfRange(words, 1, words.length));
                NativeCall.call(words[0], callId);
                List<String> results = ShadowLuaBridge.results(callId);
                if (!results.isEmpty()) {
                    System.out.println("ret " + words[0] + " " + results);
                }
        }
    }

    private void report() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        for (String callback : ShadowLuaBridge.takeCallbacks()) {
            System.out.println("lua " + callback);
        }
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("start " + intent);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && shownDialogs.add(dialog)) {
                List<String> texts = texts(dialog.getWindow().getDecorView(), new ArrayList<String>());
                String title = dialog instanceof AlertDialog
                        ? String.valueOf(shadowOf((AlertDialog) dialog).getTitle()) : dialog.getClass().getSimpleName();
                String message = dialog instanceof AlertDialog
                        ? String.valueOf(shadowOf((AlertDialog) dialog).getMessage()) : "";
                texts.remove(title);
                texts.remove(message);
                System.out.println("dialog " + title + " | " + message + " | " + texts);
            }
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            if (shownNotifications.add(posted.getNotification())) {
                System.out.println("notify " + posted.getId());
            }
        }
    }

    private static List<String> texts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }

    private void click(String text) {
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        Collections.reverse(dialogs);
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing() && click(dialog.getWindow().getDecorView(), text)) {
                return;
            }
        }
        if (!click(controller.get().getWindow().getDecorView(), text)) {
            System.out.println("nothing shows " + text);
        }
    }

    private static boolean click(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString().trim())) {
            // performClick runs only the view's click handling; unlike a tap on a device, no touch
            // events are delivered, so a touch listener on the view does not run.
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
