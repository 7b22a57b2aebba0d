/*
 * Broadcast receiver that, on any broadcast it gets, logs in debug builds under the helper's tag
 * and then posts the app's notification through NotificationManagerHelper.
 */
package com.pribenia.mergeall.notice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.snail.utilsdk.LogUtil;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (LogUtil.isDebug()) {
            LogUtil.log("NotificationManagerHelper", "AlarmReceiver");
        }
        NotificationManagerHelper.showNotification("alarm");
    }
}
