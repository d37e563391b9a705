package m.client.push.library.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.util.List;

import m.client.push.library.PushManager;
import m.client.push.library.common.ReadMessageInfo;
import m.client.push.library.utils.PushUtils;

/**
 * Shows an FCM message (the alert of "aps") as a notification. Touching it reports the message
 * read to the receiver server and removes it.
 */
public class FcmNotifyHelper_Basic {
    static final String DEFAULT_CHANNEL = "push";

    public static void showNotification(Context context, JSONObject json, String psId, String messageEncrypt, NotificationBuilder builder) throws Exception {
        Object aps = json.get("aps");
        JSONObject alert = aps instanceof JSONObject ? (JSONObject) aps : new JSONObject(String.valueOf(aps));
        notify(context, builder, alert.optString("alert"), PushManager.getInstance().readMessageInfo(context, json), ".ACTION_GCM", ".GCM_READ_CONFIRM");
    }

    static void notify(Context context, NotificationBuilder builder, String text, ReadMessageInfo info, String action, String readBundle) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channel = builder.mChannel_id != null ? builder.mChannel_id : DEFAULT_CHANNEL;
        if (manager.getNotificationChannel(channel) == null)
            manager.createNotificationChannel(builder.mChannel != null ? builder.mChannel
                    : new NotificationChannel(channel, context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));

        Intent read = new Intent(context.getPackageName() + action).putExtra("BUNDLE", readBundle).putExtra("read_msg_info", info);
        List<String> receivers = PushUtils.getPathAndroidManifestReceiver(action);
        if (receivers != null && !receivers.isEmpty()) read.setComponent(new ComponentName(context, receivers.get(0)));
        int id = String.valueOf(info.getSeqno()).hashCode();

        Notification notification = new Notification.Builder(context, channel)
                .setSmallIcon(builder.mIcon != 0 ? builder.mIcon : context.getApplicationInfo().icon)
                .setContentTitle(builder.mTitle != null ? builder.mTitle : context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, read, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        manager.notify(id, notification);
    }
}
