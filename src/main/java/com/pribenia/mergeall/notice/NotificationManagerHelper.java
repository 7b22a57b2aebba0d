/*
 * Builds and posts the app's one notification. showNotification takes the app context from MainApp
 * and, on Android 8.0 and up, makes sure the channel exists. It fills a builder with the launcher
 * icon and a custom RemoteViews layout, and attaches a broadcast PendingIntent that fires on tap.
 * The notification cancels itself when tapped. It is posted under a fixed id, so each call
 * replaces the one already shown instead of adding another.
 */
package com.pribenia.mergeall.notice;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.pribenia.mergeall.MainApp;
import com.pribenia.mergeall.R;

public class NotificationManagerHelper {

    private static Runnable pendingTask;

    public static void showNotification(String text) {
        // The builder and the channel use the same id; from API 26, a notification sent to a
        // channel that does not exist is not shown, so the channel is created first.
        String CHANNEL_ID = "NO";

        Context context = MainApp.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context, CHANNEL_ID);
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);

        RemoteViews notificationView = new RemoteViews(context.getPackageName(), R.layout.notification_challeng);

        // A tap sends this action as a broadcast rather than opening an activity, and setPackage
        // limits delivery to receivers inside this app.
        Intent intent = new Intent("com.snail.game.notification");
        intent.setPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setContent(notificationView);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setAutoCancel(true);
        Notification notification = mBuilder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id comes from the class name, so it is the same on every call and notify replaces
        // the existing notification.
        int id = NotificationManagerHelper.class.getCanonicalName().hashCode();
        notificationManager.notify(id, notification);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static void createNotificationChannel(Context context, String channelId) {
        // Creates the channel only once; called on API 26 and up
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        NotificationChannel existingChannel = notificationManager.getNotificationChannel(channelId);
        if (existingChannel != null) {
            return;
        }
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(channelId, "notification", importance);
        channel.setDescription("notification");
        notificationManager.createNotificationChannel(channel);
    }
}
