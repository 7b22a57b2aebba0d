/*
 * Broadcast receiver that starts or brings forward the game's AppActivity whenever it gets a
 * broadcast, logging first in debug builds.
 */
package com.pribenia.mergeall.notice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.snail.utilsdk.LogUtil;

import org.cocos2dx.cpp.AppActivity;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (LogUtil.isDebug()) {
            LogUtil.log("Notification", "NotificationReceiver");
        }
        Intent appIntent = new Intent(context, AppActivity.class);
        appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        appIntent.setAction(Intent.ACTION_MAIN);
        // NEW_TASK is required because the start comes from a receiver's context, not from an
        // activity.
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        context.startActivity(appIntent);
    }
}
