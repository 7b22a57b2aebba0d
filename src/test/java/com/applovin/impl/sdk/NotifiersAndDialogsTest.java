/*
 * Checks the SDK's confirmation dialogs and its listener notifications. setUp sets every
 * DialogStringKeys key to its own field name, so each dialog text shows which key it came from.
 * clickLatest runs the main looper, reads the newest AlertDialog's title, message, button labels
 * and cancelable flag, clicks a button, runs the looper again and requires the dialog to be gone.
 * notifyAll fires every notifier and requires that nothing reaches a listener before the main
 * looper runs; the last test calls it with working and then throwing listeners.
 */
package com.applovin.impl.sdk;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.Looper;
import com.applovin.adview.*;
import com.applovin.sdk.*;
import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.atomic.AtomicLong;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class NotifiersAndDialogsTest {
    /**
     * A lambda whose single method returns the interstitial size; setUp registers this exact
     * instance so recorded calls print it as "ad".
     */
    private final AppLovinAd ad = () -> AppLovinAdSize.INTERSTITIAL;
    private final Recorder recorder = new Recorder();
    private AppLovinSdkImpl sdk;

    /** Each dialog text is the name of its key. */
    @Before
    public void setUp() throws Exception {
        SdkSettingsExtras settings = new SdkSettingsExtras();
        // Each field is read as a static value (get with null) and cast to SettingKey, so a
        // non-static or non-SettingKey field would throw here.
        for (Field key : DialogStringKeys.class.getDeclaredFields()) {
            settings.getExtraParameters().put((SettingKey<?>) key.get(null), key.getName());
        }
        sdk = new AppLovinSdkImpl("key", settings, RuntimeEnvironment.getApplication());
        recorder.names.put(ad, "ad");
    }

    /** Gives the latest dialog's texts and whether it is cancelable, then clicks the given button. */
    private String clickLatest(int button) {
        // Idling first lets any dialog still queued on the main looper appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ShadowAlertDialog shadow = shadowOf(dialog);
        // Example: the reward prompt gives "TITLE|MESSAGE|POSITIVE_BUTTON|NEGATIVE_BUTTON|false".
        String texts = shadow.getTitle() + "|" + shadow.getMessage() + "|" + dialog.getButton(BUTTON_POSITIVE).getText()
                + "|" + dialog.getButton(BUTTON_NEGATIVE).getText() + "|" + shadow.isCancelable();
        dialog.getButton(button).performClick();
        // Idling after the click lets the dismissal run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return texts;
    }

    @Test
    public void rewardPromptRunsLauncherLaterOrReportsDecline() throws Exception {
        AtomicLong ranAt = new AtomicLong();
        IncentivizedAdLauncher launcher = IncentivizedAdLauncher.newBuilder().withSdk(sdk)
                .withActivity(Robolectric.buildActivity(Activity.class).setup().get()).withAdTracker(new SdkAdTracker(sdk))
                .withRewardListener(recorder.listener())
                .withRunnable(() -> ranAt.set(Looper.myLooper() == Looper.getMainLooper() ? System.currentTimeMillis() : -1))
                .build();

        launcher.showRewardPrompt(ad);
        long clicked = System.currentTimeMillis();
        assertEquals("TITLE|MESSAGE|POSITIVE_BUTTON|NEGATIVE_BUTTON|false", clickLatest(BUTTON_POSITIVE));
        Recorder.waitFor(() -> ranAt.get() != 0);
        // The runnable must run at least 200 ms after the positive click.
        assertTrue("on the UI thread 200 ms later: " + (ranAt.get() - clicked), ranAt.get() - clicked >= 200);

        launcher.showRewardPrompt(ad);
        clickLatest(BUTTON_NEGATIVE);
        // Accepting records nothing through the reward listener; only the decline adds an entry.
        assertEquals("[userDeclinedToViewAd[ad]]", recorder.calls.toString());
    }

    @Test
    public void skipAndExitDialogsShowLabelsAndButtonsAct() {
        // The activity is taken through its full setup lifecycle before showAd, which records
        // adDisplayed.
        AdDisplayController activity = Robolectric.buildActivity(AdDisplayController.class).setup().get();
        activity.showAd(sdk, ad, recorder.listener());

        // While the skip dialog is open, both video playback and reward reporting are paused.
        activity.confirmSkip();
        assertFalse(activity.videoPlaying || activity.reportingReward);
        assertEquals("SKIP_DIALOG_TITLE|SKIP_DIALOG_MESSAGE|SKIP_DIALOG_POSITIVE_BUTTON|SKIP_DIALOG_NEGATIVE_BUTTON|false",
                clickLatest(BUTTON_POSITIVE));
        // Positive resumes both without skipping; the negative click below stops the video, marks
        // it skipped and keeps reward reporting on.
        assertTrue(activity.videoPlaying && activity.reportingReward && !activity.videoSkipped);
        activity.confirmSkip();
        clickLatest(BUTTON_NEGATIVE);
        assertTrue(!activity.videoPlaying && activity.reportingReward && activity.videoSkipped);

        // Back opens the exit dialog and pauses both flags; positive keeps the activity, negative
        // finishes it and adds adHidden.
        activity.onBackPressed();
        assertFalse(activity.videoPlaying || activity.reportingReward);
        assertEquals("EXIT_DIALOG_TITLE|EXIT_DIALOG_MESSAGE|EXIT_DIALOG_POSITIVE_BUTTON|EXIT_DIALOG_NEGATIVE_BUTTON|false",
                clickLatest(BUTTON_POSITIVE));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        clickLatest(BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertEquals("[adDisplayed[ad], adHidden[ad]]", recorder.calls.toString());
    }

    private void notifyAll(boolean throwing) {
        AppLovinAdView view = new AppLovinAdView(RuntimeEnvironment.getApplication());
        // Calls print "ad" only for the exact ad instance, so the expected calls require each
        // listener argument to be ad itself and not the l object built here.
        AppLovinAd wrapped = new l(ad);
        Map<String, String> reward = Collections.singletonMap("amount", "5");
        bz.notifyAdClicked(recorder.listener(throwing), wrapped, sdk);
        bz.notifyAdDisplayed(recorder.listener(throwing), wrapped, sdk);
        bz.notifyAdHidden(recorder.listener(throwing), wrapped, sdk);
        bz.notifyFullscreenOpened(recorder.listener(throwing), wrapped, view, sdk);
        bz.b(recorder.listener(throwing), wrapped, view, sdk);
        bz.notifyLeftApplication(recorder.listener(throwing), wrapped, view, sdk);
        bz.notifyPlaybackBegan(recorder.listener(throwing), wrapped, sdk);
        bz.notifyPlaybackEnded(recorder.listener(throwing), wrapped, 87.5, false, sdk);
        bz.notifyRewardVerified(recorder.listener(throwing), wrapped, reward, sdk);
        bz.notifyOverQuota(recorder.listener(throwing), wrapped, reward, sdk);
        bz.notifyRewardRejected(recorder.listener(throwing), wrapped, reward, sdk);
        bz.notifyValidationFailed(recorder.listener(throwing), wrapped, -500, sdk);
        new SdkAdTracker(sdk).notifyRewardDeclined(wrapped, recorder.listener(throwing));
        // Each notifier queues its call on the main looper instead of calling the listener at
        // once.
        assertTrue("nothing runs before the main thread does", recorder.calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationsReachListenersOnTheMainThreadAndThrowsAreLogged() {
        notifyAll(false);
        // Entries follow the order of the notify calls in notifyAll, with arguments such as 87.5,
        // false and -500 passed through unchanged.
        assertEquals("[adClicked[ad], adDisplayed[ad], adHidden[ad], adOpenedFullscreen[ad, view], adClosedFullscreen[ad, view], "
                + "adLeftApplication[ad, view], videoPlaybackBegan[ad], videoPlaybackEnded[ad, 87.5, false], "
                + "userRewardVerified[ad, {amount=5}], userOverQuota[ad, {amount=5}], userRewardRejected[ad, {amount=5}], "
                + "validationRequestFailed[ad, -500], userDeclinedToViewAd[ad]]", recorder.calls.toString());

        recorder.calls.clear();
        notifyAll(true);
        // A throwing listener does not stop the caller: each of the 13 notify calls logs one entry
        // under this tag, the last being the decline.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ListenerCallbackInvoker");
        assertEquals(13, logs.size());
        assertEquals("Unable to notify ad reward listener about user declining to view ad", logs.get(12).msg);
        assertEquals("listener fails", logs.get(12).throwable.getMessage());
    }
}
