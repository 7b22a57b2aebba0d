/*
 * Robolectric test that walks the AppLovin banner view and interstitial through loading, failing,
 * expanding, opening full screen and closing. One recorder serves as every listener, so a single
 * expected list checks the order of all callbacks. Ads are lambdas that return only their size,
 * and the ad service hands them out from preloadAd. idle() runs posted main-looper work before
 * each check.
 */
package com.applovin.impl.adview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.*;
import android.view.*;
import com.applovin.adview.AppLovinAdView;
import com.applovin.impl.sdk.*;
import com.applovin.sdk.*;
import java.io.StringReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class AdViewControllerTest {
    /**
     * The SDK is built on a Robolectric activity, so the views and dialogs below run against the
     * simulated framework.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AppLovinSdkImpl sdk = new AppLovinSdkImpl("key", new AppLovinSdkSettings(), activity);
    private final AppLovinAdServiceImpl adService = (AppLovinAdServiceImpl) sdk.getAdService();
    private final Recorder recorder = new Recorder();

    private static AttributeSet attributes(String namespace) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        // Namespace processing is on, so the size and loadAdOnCreate attributes count only under
        // the namespace passed in; next() moves to the start tag that asAttributeSet reads.
        parser.setInput(new StringReader("<v xmlns:a='" + namespace + "' a:size='320x50' a:loadAdOnCreate='true'/>"));
        parser.next();
        return Xml.asAttributeSet(parser);
    }

    private static void idle() {
        // Runs the main looper's queued tasks, so work the SDK posts is done before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adViewAndInterstitialStepsFromLoadToClose() throws Exception {
        AppLovinAd banner = () -> AppLovinAdSize.fromString("320x50");
        AppLovinAd interstitial = () -> AppLovinAdSize.INTERSTITIAL;
        // The recorder prints ads by these names in its call list.
        recorder.names.put(banner, "banner");
        recorder.names.put(interstitial, "interstitial");
        AttributeSet otherNamespace = attributes("http://example.com");
        // Attributes in a foreign namespace give no size and no load on create.
        assertNull(AdViewAttributes.getAdSize(otherNamespace));
        assertFalse(AdViewAttributes.shouldLoadAdOnCreate(otherNamespace));
        adService.preloadAd(interstitial);
        adService.preloadAd(banner);
        AppLovinAdView view = new AppLovinAdView(activity);
        AdViewControllerImpl controller = new AdViewControllerImpl();
        // The recorder is assigned to z, B and clickListener, so their callbacks land in one
        // ordered list.
        controller.z = recorder.listener();
        controller.B = recorder.listener();
        controller.clickListener = recorder.listener();
        controller.initializeAdView(view, attributes("http://schemas.applovin.com/android/1.0"), sdk);
        idle();
        assertSame(view, controller.l.getParent());
        // Under Robolectric's default mdpi density, 320x50 dp equals 320x50 px.
        assertEquals("320x50 dp at mdpi", "320x50", controller.l.getLayoutParams().width + "x" + controller.l.getLayoutParams().height);
        controller.loadNextAd();
        // By the expected list, the banner preloaded above went to the view on create, so this
        // load gets failedToReceiveAd[204] and the view is hidden.
        idle();
        assertEquals(View.GONE, controller.l.getVisibility());
        adService.preloadAd(banner);
        controller.loadNextAd();
        idle();
        assertEquals(View.VISIBLE, controller.l.getVisibility());
        // The message names the two children as the expand control and the ad.
        assertEquals("the expand control and the ad", 2, view.getChildCount());

        controller.l.performClick();
        view.getChildAt(0).performClick();
        idle();
        AdDialog expanded = controller.t;
        assertTrue(expanded.isShowing());
        // While the dialog is showing, l is expected outside the banner view.
        assertNotSame(view, controller.l.getParent());
        ((ViewGroup) expanded.findViewById(android.R.id.content)).getChildAt(1).performClick();
        idle();
        assertFalse(expanded.isShowing());
        assertSame("the dismiss listener puts the view back", view, controller.l.getParent());
        controller.adReceived(interstitial);
        idle();
        view.getChildAt(0).performClick();
        AdDialog fullscreen = controller.s;
        assertTrue(fullscreen.isShowing());
        new AdCloseRunnable(controller).run();
        // Run twice, but the expected list has a single close for the interstitial.
        new AdCloseRunnable(controller).run();
        idle();
        assertFalse(fullscreen.isShowing());

        InterstitialAdLoader loader = new InterstitialAdLoader(sdk, activity);
        loader.adListener = recorder.listener();
        loader.show("zone");
        idle();
        assertSame(interstitial, loader.renderedView.getTag());
        assertNotNull(loader.renderedView.getParent());
        // The interstitial preloaded at the start was taken by the first show, so this one records
        // failedToReceiveAd[204].
        loader.show("zone");
        idle();
        assertEquals("[adReceived[banner], failedToReceiveAd[204], adReceived[banner], adClicked[banner], "
                + "adOpenedFullscreen[banner, view], adClosedFullscreen[banner, view], adReceived[interstitial], "
                + "adOpenedFullscreen[interstitial, view], adClosedFullscreen[interstitial, view], "
                + "adReceived[interstitial], failedToReceiveAd[204]]", recorder.calls.toString());

        CountdownListener countdown = new CountdownListener(new cm(1));
        // By the assert message, one call of the step method turns the countdown's answer from
        // true to false.
        assertTrue(countdown.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww());
        countdown.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
        assertFalse("the countdown's step reaches its controller", countdown.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww());
    }
}
