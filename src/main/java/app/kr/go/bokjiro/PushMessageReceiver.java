package app.kr.go.bokjiro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import m.client.push.library.notification.NotificationBuilder;
import m.client.push.library.notification.PushNotificationManager_Basic;

/**
 * Shows each push message that the push library hands the app (".GCM_MESSAGE_ARRIVED",
 * ".UPNS_MESSAGE_ARRIVED") as a notification.
 */
public class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String pushType = intent.getAction().endsWith(".UPNS_MESSAGE_ARRIVED") ? "UPNS" : "GCM";
        PushNotificationManager_Basic.createNotification(context, intent, NotificationBuilder.getInstance(), pushType);
    }
}
