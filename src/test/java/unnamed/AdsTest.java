/*
 * Tests ad views and controllers against the ad SDK stub: the bottom banner's load, refresh, pause
 * and close; a banner whose slot is switched off; the open-screen controller; the exit dialog and
 * its banner; and the dialog-ad controller. Configs.serve supplies per-id JSON configs. Each stub
 * ad's Summary text names its network, a running load number and its slot, which lets the tests
 * tell a fresh ad from the same one. Each test starts from a new plain activity passed to
 * MainApp.init.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.pribenia.mergeall.R;
import com.st.ad.adSdk.AdSdk;
import com.st.ad.adSdk.SdkAd;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        com.pribenia.mergeall.MainApp.init(activity);
    }

    /**
     * Reads the text of the view with that id under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void bottomBannerLoadsRefreshesPausesAndCloses() throws Exception {
        Configs.serve(80, "{\"facebook_switch\":0}");
        FrameLayout container = new FrameLayout(activity);
        ImageView close = new ImageView(activity);
        activity.setContentView(container);
        BottomAdBanner banner = new BottomAdBanner(container, close);
        banner.requestAd();
        ShadowLooper.idleMainLooper();

        assertEquals(1, container.getChildCount());
        assertEquals("bottom_fb_ad_layout for a Facebook ad with the switch off",
                "Facebook ad 1 for slot 1005", text(container, R.id.Summary));
        assertEquals(View.VISIBLE, close.getVisibility());
        // Kept to check later that the same ad object is still in the slot.
        Ad first = AdSdk.getInstance().getAd(1005);

        // While paused, even 10 minutes bring no refresh; after resume the ad is still the same at
        // 59 s and replaced by 61 s, so refresh runs about a minute after resume.
        banner.pauseTimer();
        assertTrue("the shown ad pauses with its banner", ((SdkAd) first).isPaused());
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        assertSame("paused: no refresh", first, AdSdk.getInstance().getAd(1005));
        banner.resumeTimer();
        assertFalse(((SdkAd) first).isPaused());
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertSame(first, AdSdk.getInstance().getAd(1005));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("AdMob ad 2 for slot 1005", text(container, R.id.Summary));
        // onAdReady keeps the shown ad while it is valid; after 61 minutes paused it is treated as
        // expired, and the ready ad replaces it.
        banner.onAdReady(null, AdSdk.getInstance().getAd(1005));
        assertEquals("a ready ad that is still valid stays", "AdMob ad 2 for slot 1005", text(container, R.id.Summary));
        banner.pauseTimer();
        ShadowLooper.idleMainLooper(61, TimeUnit.MINUTES);
        banner.onAdReady(null, AdSdk.getInstance().getAd(1005));
        ShadowLooper.idleMainLooper();
        assertEquals("an expired one is replaced", "Facebook ad 3 for slot 1005", text(container, R.id.Summary));

        // The close button hides the container and the slot's ad stops being ready; the view is
        // removed within the next 10 minutes, and release empties the slot.
        close.performClick();
        assertEquals(View.GONE, container.getVisibility());
        assertFalse(AdSdk.getInstance().getAd(1005).isReady());
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        assertEquals(0, container.getChildCount());
        banner.release();
        assertNull(AdSdk.getInstance().getAd(1005));
    }

    @Test
    public void disabledBannerCancelsItsSlot() throws Exception {
        // With ad_switch 0 in config 85, the banner never renders and slot 1005 ends empty even
        // though a listener was added to it first.
        Configs.serve(85, "{\"id\":85,\"ad_switch\":0}");
        AdSdk.getInstance().addAdListener(1005, new NoOpAdEventListener());
        FrameLayout container = new FrameLayout(activity);
        new BottomAdBanner(container, new ImageView(activity)).requestAd();
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        assertEquals(0, container.getChildCount());
        assertNull(AdSdk.getInstance().getAd(1005));
    }

    @Test
    public void openAdSkipsFirstLaunchThenShowsThroughItsChain() {
        // The first controller shows nothing; a second one made afterwards does, so the
        // first-launch state is shared across instances.
        ShadowLooper.idleMainLooper(6, TimeUnit.MINUTES);
        OpenAdController first = new OpenAdController(activity);
        first.showOrLoadAd();
        ShadowLooper.idleMainLooper();
        assertNull("the first launch shows none", ShadowDialog.getLatestDialog());

        OpenAdController open = new OpenAdController(activity);
        open.showOrLoadAd();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OpenScreenAdDialog);
        assertEquals("AdMob ad 1 for slot 1021", text(dialog.getWindow().getDecorView(), R.id.Summary));
        dialog.findViewById(R.id.ad_open_close).performClick();
        assertFalse(dialog.isShowing());

        // Inside the interval since the last show, showOrLoadAd opens no new dialog; after it,
        // postLoadAd only loads, and showPendingAd shows the loaded ad.
        open.showOrLoadAd();
        ShadowLooper.idleMainLooper();
        assertSame("the interval since the show blocks", dialog, ShadowDialog.getLatestDialog());
        ShadowLooper.idleMainLooper(6, TimeUnit.MINUTES);
        open.postLoadAd();
        ShadowLooper.idleMainLooper();
        assertSame("kept for showPendingAd", dialog, ShadowDialog.getLatestDialog());
        open.showPendingAd();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        ShadowLooper.idleMainLooper(6, TimeUnit.MINUTES);
        // setSkipAd is called before the looper runs, so the show that showOrLoadAd posted does
        // not happen.
        open.showOrLoadAd();
        open.setSkipAd(true);
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exitDialogRendersItsBannerAndExitCloses() throws Exception {
        Configs.serve(92, "{\"ad_switch\":1,\"show_type\":34,\"cache_limit\":2,\"load_count\":1}");
        List<String> told = new ArrayList<>();
        ExitDialog.Listener listener = new ExitDialog.Listener() {
            @Override public void onPositive() { told.add("positive"); }
            @Override public void onNegative() { told.add("negative"); }
            @Override public void onDismiss() { told.add("dismiss"); }
            @Override public void onResult(int result) { told.add("result " + result); }
        };
        // With false as the third argument the dialog shows no ad; negative sends result 0 and the
        // close button sends dismiss and -1, and neither finishes the activity.
        ExitDialog noAd = new ExitDialog(activity, listener, false);
        noAd.show();
        ShadowLooper.idleMainLooper();
        assertEquals("no consent: no ad", View.GONE, noAd.findViewById(R.id.exit_banner_ad).getVisibility());
        noAd.findViewById(R.id.exit_negative).performClick();
        ExitDialog closed = new ExitDialog(activity, listener, false);
        closed.show();
        closed.findViewById(R.id.exit_close).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("negative", "result 0", "dismiss", "result -1"), told);
        assertFalse(activity.isFinishing());
        told.clear();

        // With true the first ad fills the banner, and the banner's own close button hides only
        // the banner.
        ExitDialog dialog = new ExitDialog(activity, listener, true);
        dialog.show();
        ShadowLooper.idleMainLooper();
        View banner = dialog.findViewById(R.id.exit_banner_ad);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Facebook ad 1 for slot 1020", text(banner, R.id.Summary));
        dialog.findViewById(R.id.ad_buttom_close).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        dialog.dismiss();

        // The second dialog gets a fresh ad and the third gets none, so rendered ads count toward
        // cache_limit 2; show_type 34 hides the banner image.
        ExitDialog again = new ExitDialog(activity, listener, true);
        again.show();
        ShadowLooper.idleMainLooper();
        assertEquals("AdMob ad 2 for slot 1020", text(again.findViewById(R.id.exit_banner_ad), R.id.Summary));
        assertEquals("type 34 hides the image", View.INVISIBLE, again.findViewById(R.id.banner_image).getVisibility());
        ExitDialog third = new ExitDialog(activity, listener, true);
        third.show();
        ShadowLooper.idleMainLooper();
        assertEquals("two rendered ads reach the cache limit of 2: none for a third", 0,
                ((android.view.ViewGroup) third.findViewById(R.id.exit_banner_ad)).getChildCount());
        third.dismiss();
        ShadowLooper.idleMainLooper();
        told.clear();
        // Positive sends result 1 and finishes the activity.
        again.findViewById(R.id.exit_positive).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("positive", "result 1"), told);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dialogAdShowsLoadedAdUntilClosed() {
        List<String> told = new ArrayList<>();
        DialogAdController dialogAds = new DialogAdController(activity, new DialogAdController.Listener() {
            @Override public void onAdShow(int adType) { told.add("show " + adType); }
            @Override public void onAdClose(int adType) { told.add("close " + adType); }
            @Override public void onAdDestroy(AdData adData) { told.add("destroy"); }
            @Override public void onDialogAdShow(int adType) { told.add("dialog " + adType); }
        });
        // showAd before loadAd opens nothing.
        dialogAds.showAd(7, 1030, 0, 1, 0);
        assertNull("nothing loaded yet", ShadowDialog.getLatestDialog());
        dialogAds.loadAd(7, 1030, 0, 1);
        ShadowLooper.idleMainLooper();
        // A loaded ad opens the dialog and sets the static showing flag, which its close button
        // clears.
        dialogAds.showAd(7, 1030, 0, 1, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OpenAdDialog && dialog.isShowing() && DialogAdController.showing);
        assertEquals("AdMob ad 1 for slot 1030", text(dialog.getWindow().getDecorView(), R.id.Summary));
        dialog.findViewById(R.id.ad_open_close).performClick();
        assertFalse(dialog.isShowing() || DialogAdController.showing);

        dialogAds.loadAd(7, 1030, 0, 1);
        ShadowLooper.idleMainLooper();
        dialogAds.showAd(7, 1030, 0, 1, 0);
        Dialog second = ShadowDialog.getLatestDialog();
        ((SdkAd) AdSdk.getInstance().getAd(1030)).close();
        assertFalse("the SDK's close event dismisses it", second.isShowing() || DialogAdController.showing);
        dialogAds.loadAd(7, 1030, 0, 1);
        ShadowLooper.idleMainLooper();
        // destroy with an ad still loaded reports onAdDestroy; each show reports onDialogAdShow
        // before onAdShow.
        dialogAds.destroy();
        assertEquals(List.of("dialog 7", "show 7", "close 7", "dialog 7", "show 7", "close 7", "destroy"), told);
    }
}
