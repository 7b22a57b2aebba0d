/*
 * Robolectric tests of the engine calls handled by the activity's built-in SDKs: purchases,
 * analytics and error reports, AB config data, device actions, and banner, video, open-screen,
 * dialog and exit ads. start launches the activity, runs the main looper, discards the callbacks
 * made during setup, and can click the positive button of the latest dialog, which the tests treat
 * as consent. lua runs the looper and takes the callbacks sent to Lua since the last take. Engine
 * calls go through AppActivityTest.call, and the billing stub's static paid flag is reset after
 * every test.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.AppActivityTest.call;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.View;
import com.android.vending.billing.InAppBillingService;
import com.pribenia.mergeall.R;
import com.pribenia.mergeall.pay.PayManager;
import com.st.ad.adSdk.AdSdk;
import com.st.ad.adSdk.SdkAd;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.cocos2dx.host.ShadowLuaBridge;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import unnamed.Configs;
import unnamed.ExitDialog;
import unnamed.OpenAdDialog;
import unnamed.OpenScreenAdDialog;

@RunWith(RobolectricTestRunner.class)
public class SnailGameSdkTest {
    /**
     * Kept so a test can pause, stop or destroy the activity after start returns.
     */
    private ActivityController<AppActivity> controller;

    @After
    public void unpaid() {
        // The paid flag is static on the billing stub, so without this reset one test's purchases
        // would carry into the next.
        InAppBillingService.setPaid(false);
    }

    private AppActivity start(boolean consent) {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        ShadowLooper.idleMainLooper();
        ShadowLuaBridge.takeCallbacks();
        if (consent) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        return controller.get();
    }

    /**
     * Runs the looper first, so callbacks posted to it are included.
     */
    private static List<String> lua() {
        ShadowLooper.idleMainLooper();
        return ShadowLuaBridge.takeCallbacks();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        ShadowLog.getLogsForTag(tag).forEach(l -> messages.add(l.msg));
        return messages;
    }

    @Test
    public void purchasesAnswerLuaAndEverySdk() {
        AppActivity activity = start(true);
        // Records the product id from the call and from PayInfo, and whether a pay id was given.
        AppActivityTest.SpySdk spy = new AppActivityTest.SpySdk() {
            @Override public void onIAPPaySuccess(String productID, String orderID, String payID, PayInfo info) {
                events.add("paid " + productID + " " + info.productID + " " + !payID.isEmpty());
            }
        };
        activity.m_sdks.put("spy", spy);
        call("recharge", "coin099", "0.99", "USD", "1");
        // Before the stub is paid, recharge answers with a 1002 callback holding the failure
        // message and two empty fields.
        assertEquals(List.of("1002 [purchase failed: 1, , ]"), lua());
        InAppBillingService.setPaid(true);
        // Once paid: the purchase succeeds, the first querySUBS finds vip not owned, and after
        // rechargeSUBS the query finds it. The spy hears onIAPPaySuccess for each 1001 answer and
        // for neither failure.
        call("recharge", "coin099", "0.99", "USD", "1");
        call("querySUBS", "vip", "4.99", "USD", "1");
        call("rechargeSUBS", "vip", "4.99", "USD", "1");
        call("querySUBS", "vip", "4.99", "USD", "1");
        assertEquals(List.of("1001 [coin099, , ]", "1002 [not owned: vip, , ]", "1001 [vip, , ]", "1001 [vip, , ]"), lua());
        assertEquals(List.of("paid coin099 coin099 true", "paid vip vip true", "paid vip vip true"), spy.events);

        // A canceled result for the purchase request code sends one failure callback to Lua by
        // itself.
        controller.get().onActivityResult(PayManager.REQUEST_CODE_PURCHASE, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(List.of("1002 [purchase failed: -1, , ]"), lua());
    }

    @Test
    public void analyticsErrorsAndAbData() throws Exception {
        // Served before start, so the configs are there when the activity fetches them.
        Configs.serve(85, "{\"id\":85,\"ad_switch\":1}");
        Configs.serve(94, "{\"level_cap\":30}");
        AppActivity activity = start(true);
        call("logAFEvent", "tutorial_done");
        call("logAFEventJsonData", "purchase", "{\"value\":0.99}");
        call("logEventJsonData", "level_up", "{\"level\":3}");
        call("logEventListJsonData", "[{\"name\":\"coins\",\"params\":{\"n\":5}}]");
        call("logEventJsonData", "broken", "{oops");
        // "session start" is logged during startup. JSON parameters are logged as key=value maps,
        // each entry of an event list is logged as its own event, and a parameter string that does
        // not parse is logged with its raw text without throwing.
        assertEquals(List.of("session start", "AppsFlyer tutorial_done {}", "AppsFlyer purchase {value=0.99}",
                "event level_up {level=3}", "event coins {n=5}", "bad parameters of broken: {oops"), logs("Analytics"));

        AppActivity.IsDebug = true;
        // With IsDebug on, reportError puts the message first under the crash log tag and also
        // shows it in a dialog.
        call("reportError", "lua", "attempt to index nil");
        assertEquals("attempt to index nil", logs("Crashlytics").get(0));
        assertEquals("attempt to index nil", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        // For 85 the served fields come first and more follow, so stored data is added to that
        // config; 94 comes back exactly as served, and an id with no config gives "null".
        assertTrue(call("getABJsonData", "85").get(0).startsWith("{\"id\":85,\"ad_switch\":1,"));
        assertEquals(List.of("{\"level_cap\":30}"), call("getABJsonData", "94"));
        assertEquals(List.of("null"), call("getABJsonData", "77"));
        // Each pass runs the looper and throws away what it takes, until one batch holds at least
        // three callbacks (at most 100 * 20 ms), so earlier fetch callbacks are gone before
        // postRequestAB.
        for (int i = 0; i < 100 && lua().size() < 3; i++) {
            Thread.sleep(20);
        }
        call("postRequestAB");
        List<String> fetched = new ArrayList<>();
        // Gathers callbacks over up to 2 s, expecting one 800 callback for each of the ids 93, 94
        // and 95.
        for (int i = 0; i < 100 && fetched.size() < 3; i++) {
            Thread.sleep(20);
            fetched.addAll(lua());
        }
        assertEquals(List.of("800 [93]", "800 [94]", "800 [95]"), fetched);
    }

    @Test
    public void deviceCallsAnswerLua() {
        AppActivity activity = start(true);
        // Lets debug-level messages from that tag be recorded.
        ShadowLog.setLoggable("utilsdk", Log.DEBUG);
        call("showMsgBox", "hello", "Title");
        assertEquals("hello", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        call("openNetworkSetting");
        call("openAppStoreLink");
        call("sendFeedbackEmail");
        call("showPrivacyPolicy");
        call("isNetworkOK");
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        call("isNetworkOK");
        call("openNetworkSetting");
        call("getCurrentNtpTime");
        call("updateState");
        List<String> callbacks = lua();
        // Calls that open screens or dialogs send nothing back, so the first callbacks are the two
        // network checks, online then offline, followed by a number for the time and two numbers
        // split by "|" for the state.
        assertEquals("9002 [1]", callbacks.get(0));
        assertEquals("9002 [0]", callbacks.get(1));
        assertTrue(callbacks.get(2).matches("9000 \\[\\d+\\]"));
        assertTrue(callbacks.get(3).matches("9001 \\[\\d+\\|\\d+\\]"));

        List<String> started = new ArrayList<>();
        // Read latest first, the list holds one network-picker intent, from the openNetworkSetting
        // made offline; the one made online started nothing.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started.add(i.getAction() + " " + i.getDataString() + " " + (i.getComponent() == null ? "" : i.getComponent().getShortClassName()));
        }
        assertEquals("latest first", List.of("android.net.wifi.PICK_WIFI_NETWORK null ",
                "null null .privacy.PrivacyActivity", "android.intent.action.SENDTO mailto:feedback@mail.example ",
                "android.intent.action.VIEW market://details?id=com.pribenia.mergeall "), started);
    }

    @Test
    public void consentTurnsOnTheBannerTheGameAskedFor() {
        // Without consent, neither the banner nor the video request has any visible effect until
        // the dialog is accepted, and then the banner the game asked for is added.
        AppActivity activity = start(false);
        call("showBanner");
        call("showVideoAds", "3", "0", "0", "0", "false");
        assertEquals(0, activity.getBottomLayout().getChildCount());
        assertTrue(lua().isEmpty());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.getBottomLayout().getChildCount());

        // Hiding uses INVISIBLE, not GONE, so the banner layout keeps its space.
        call("setBottomAdVisible", "0");
        assertEquals(View.INVISIBLE, activity.getBottomLayout().getVisibility());
        call("setBottomAdVisible", "1");
        assertEquals(View.VISIBLE, activity.getBottomLayout().getVisibility());
        controller.pause();
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        controller.resume();
        call("removeBanner");
        assertEquals(0, activity.getBottomLayout().getChildCount());
        call("destroyRealizedAd");
    }

    @Test
    public void videoOpenAndDialogAdsFromLua() throws Exception {
        start(true);
        ShadowLooper.idleMainLooper(6, TimeUnit.MINUTES);
        call("loadRewardAdsResource", "3,5", "720", "1280", "0", "0");
        // loadRewardAdsResource sends a 2013 callback listing each slot as id:state, once for each
        // change as slots 3 and 5 load.
        assertEquals(List.of("2013 [3:2,5:1]", "2013 [3:2,5:2]"), lua());
        call("showVideoAds", "3,5", "0", "0", "0", "false");
        assertEquals(List.of("2002 [2]", "2014 [1]"), lua());
        // Called without the helper's looper run: nothing arrives at once, and the state comes
        // with the next lua() drain.
        NativeCall.call("hasRewardAdsResource", ShadowLuaBridge.newCall("3,5"));
        assertEquals("the state reaches Lua from the GL thread's queue", List.of(), ShadowLuaBridge.takeCallbacks());
        assertEquals(List.of("2013 [3:0,5:2]"), lua());
        // The timeout is a static field, so it is cut to 1 ms for the timeout check and set back
        // to 30000 so later calls see the normal value.
        ReflectionHelpers.setStaticField(unnamed.RewardAdController.class, "loadTimeoutMillis", 1L);
        call("checkRewardAdsResource", "3,5", "720", "1280", "0");
        call("updateVideoAdLoadState");
        Thread.sleep(200);
        call("checkVideoAdLoadingTimeOut");
        ReflectionHelpers.setStaticField(unnamed.RewardAdController.class, "loadTimeoutMillis", 30000L);
        assertEquals("a video on screen holds the load back until it times out",
                List.of("2013 [3:1,5:2]", "2013 [3:0,5:2]"), lua());
        Dialog video = ShadowDialog.getLatestDialog();
        ((android.view.ViewGroup) ((android.view.ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals(List.of("2003 [rewardedVideo, Finish, 3:0,5:2]"), lua());
        // After destroyRealizedAd both slots report 0.
        call("destroyRealizedAd");
        call("hasRewardAdsResource", "3,5");
        assertEquals(List.of("2013 [3:0,5:0]"), lua());

        // After three showOpenAd calls, the latest dialog is an open-screen ad.
        call("showOpenAd", "1");
        call("showOpenAd", "1");
        call("showOpenAd", "2");
        assertTrue(ShadowDialog.getLatestDialog() instanceof OpenScreenAdDialog);
        ShadowDialog.getLatestDialog().dismiss();

        call("loadDialogAd", "7", "1030", "0", "1");
        call("showDialogAd", "7", "1030", "0", "1", "0");
        call("loadLevelUpDialogAd", "8", "1031", "0", "1");
        call("showLevelUpDialogAd", "8", "1031", "0", "1", "0");
        assertTrue(ShadowDialog.getLatestDialog() instanceof OpenAdDialog);
        // Of the four dialog-ad calls, only two callbacks reach Lua, both for ad type 7.
        assertEquals(List.of("2015 [7]", "2002 [7]"), lua());
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void backShowsExitDialogWithAdAndExitCloses() throws Exception {
        // Config 92 sets a cache limit of 1 for the exit dialog's ad; a back press shows the exit
        // dialog with its banner visible, and its positive button finishes the activity.
        Configs.serve(92, "{\"ad_switch\":1,\"cache_limit\":1}");
        AppActivity activity = start(true);
        call("showBanner");
        call("loadRewardAdsResource", "3", "720", "1280", "0", "0");
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog);
        assertEquals(View.VISIBLE, exit.findViewById(R.id.exit_banner_ad).getVisibility());
        exit.findViewById(R.id.exit_positive).performClick();
        assertTrue(activity.isFinishing());
        // The ad objects are taken before destroy so they can be checked after it.
        SdkAd banner = (SdkAd) AdSdk.getInstance().getAd(1005);
        SdkAd video = (SdkAd) AdSdk.getInstance().getAd(3);
        controller.pause().stop().destroy();
        assertFalse("destroy releases the banner and the videos", banner.isReady() || video.isReady());
    }
}
