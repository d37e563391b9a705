package m.client.push.library.notification;

import android.content.Context;

import org.json.JSONObject;

import m.client.push.library.PushManager;

/**
 * Shows a UPNS message (its MESSAGE field) as a notification, as FcmNotifyHelper_Basic does.
 */
public class UpnsNotifyHelper_Basic {

    public static void showNotification(Context context, JSONObject json, String psId, String messageEncrypt, NotificationBuilder builder) {
        FcmNotifyHelper_Basic.notify(context, builder, json.optString("MESSAGE"), PushManager.getInstance().readMessageInfo(context, json),
                ".ACTION_UPNS", ".UPNS_READ_CONFIRM");
    }
}
