/*
 * Delivers the alarm twice and checks that one notification is active, on channel "NO", with the
 * id derived from the helper class's name, the custom layout and auto-cancel, and with a tap
 * intent carrying the game's notification action for this package. Passing that intent to
 * NotificationReceiver must start AppActivity as a launcher entry in a new task.
 */
package com.pribenia.mergeall.notice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.pribenia.mergeall.R;
import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    @Test
    public void alarmPostsReminderAndTapBringsUpGame() {
        Application app = RuntimeEnvironment.getApplication();
        new AlarmReceiver().onReceive(app, new Intent());
        // After two deliveries only one notification may be active, consistent with both using the
        // one fixed id checked below.
        new AlarmReceiver().onReceive(app, new Intent());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, manager.getActiveNotifications().length);
        // The id is String.hashCode of NotificationManagerHelper's canonical name.
        assertEquals(NotificationManagerHelper.class.getCanonicalName().hashCode(), manager.getActiveNotifications()[0].getId());
        Notification notification = manager.getActiveNotifications()[0].getNotification();
        assertEquals("NO", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("NO"));
        assertEquals(R.layout.notification_challeng, notification.contentView.getLayoutId());
        // Auto-cancel makes a tap dismiss the notification.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // contentIntent is a PendingIntent; its shadow exposes the Intent it wraps.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.snail.game.notification", tap.getAction());
        assertEquals(app.getPackageName(), tap.getPackage());

        new NotificationReceiver().onReceive(app, tap);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        // Starting an activity from a receiver's non-activity context needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
