/*
 * Routes a received push Intent either to a system notification or to a toast. createNotification
 * picks the UPNS or FCM path by push type. Each path parses the JSON extra and passes it, with the
 * PSID and message_encrypt extras and the builder, to a notify helper, then reports receipt
 * through PushManager. showToast keeps the last FCM seqno in static state so that a repeated
 * message shows no second toast. Failures in the notification paths are printed, not thrown.
 */
package m.client.push.library.notification;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import m.client.push.library.PushHandler;
import m.client.push.library.PushManager;

import org.json.JSONObject;

public class PushNotificationManager_Basic {

    /**
     * Holds only the most recent seqno, so a duplicate is caught only when it arrives right after
     * the original; the sequence A, B, A shows three toasts.
     */
    private static String lastestSeqNo = "";
    public static CharSequence name = "";

    // Notification Manager
    public static void createNotification(Context context, Intent intent, NotificationBuilder notification_builder, String mPushType) {

        // Any push type other than exactly "UPNS" takes the FCM path. A null type throws here and
        // is caught below, like other failures.
        try {
            if(mPushType.equals("UPNS")) {
                createUpnsNotification(context, intent, notification_builder);
            } else {
                createFcmNotification(context, intent, notification_builder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 키가드 상태 확인
    public static boolean isRestrictedScreen(Context context){
        return ((KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
    }

    // 전달된 intent를 handling하여 Toast 메시지를 보여줌.
    public static void showToast(Context context, Intent intent, String mPushType) throws Exception {
        String messageJson = intent.getExtras().getString("JSON");
        JSONObject jsonObject = new JSONObject(messageJson);

        String message = "";
        String ext = "";

        if ("UPNS".equals(mPushType)) {
            if (jsonObject.has("EXT")) {
                ext = jsonObject.optString("EXT");
            }
            message = jsonObject.optString("MESSAGE");
        } else {
            // getJSONObject throws if aps or mps is absent, so a non-UPNS payload without both
            // fails before any toast is shown.
            JSONObject aps = jsonObject.getJSONObject("aps");
            JSONObject mps = jsonObject.getJSONObject("mps");
            if (aps.has("alert")) {
                message = aps.getString("alert");
            }
            if (mps.has("EXT")) {
                ext = mps.optString("EXT");
            }

            // seqno가 직전 메시지와 같으면 토스트를 보여주지 않는다.
            if (mps.has("seqno")) {
                String sequence_no = mps.optString("seqno");
                if (lastestSeqNo.equals(sequence_no)) {
                    return;
                } else {
                    lastestSeqNo = sequence_no;
                }
            }
        }

        // With no EXT, the text ends in a colon and a space, e.g. "Hello: ".
        Toast.makeText(context, message + ": " + ext, Toast.LENGTH_SHORT).show();
    }

    public static void createFcmNotification(Context context, Intent intent, NotificationBuilder notification_builder) throws Exception {
        // The extras are read outside the try, so a missing extras bundle throws to the caller;
        // createNotification catches it.
        String messageJson = intent.getExtras().getString("JSON");
        String messageEncrypt = intent.getExtras().getString("message_encrypt");
        try {
            Log.d("PushNotificationManager", "[PushNotificationManager] createFcmNotification: " + messageJson);
            String psId = intent.getExtras().getString("PSID");
            JSONObject jsonObject = new JSONObject(messageJson);

            FcmNotifyHelper_Basic.showNotification(context, jsonObject, psId, messageEncrypt, notification_builder);

            // Runs only when showNotification returned without an exception, so a notification
            // that failed to display is never confirmed.
            PushManager.getInstance().pushMessageReceiveConfirm(context, messageJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void createUpnsNotification(Context context, Intent intent, NotificationBuilder notification_builder) throws Exception {
        String messageJson = intent.getExtras().getString("JSON");
        String messageEncrypt = intent.getExtras().getString("message_encrypt");

        try {
            Log.d("PushNotificationManager", "[PushNotificationManager] createUpnsNotification: " + messageJson);
            JSONObject jsonObject = new JSONObject(messageJson);
            String psId = intent.getExtras().getString("PSID");

            // In MULTI mode this one entry point receives both kinds of message. A message with a
            // missing or empty SEQNO goes to the FCM helper, and one with a SEQNO goes to the UPNS
            // helper.
            if(PushHandler.getInstance().getPushConfigInfo(context).getPropertyPushType().equals("MULTI")) {
                // SEQNO 유무로 UPNS / FCM 메시지를 구분
                if (!jsonObject.optString("SEQNO").isEmpty()) {
                    // has sequence number
                    UpnsNotifyHelper_Basic.showNotification(context, jsonObject, psId, messageEncrypt, notification_builder);
                } else {
                    // no sequence number
                    FcmNotifyHelper_Basic.showNotification(context, jsonObject, psId, messageEncrypt, notification_builder);
                }
            } else {
                UpnsNotifyHelper_Basic.showNotification(context, jsonObject, psId, messageEncrypt, notification_builder);
            }

            PushManager.getInstance().pushMessageReceiveConfirm(context, messageJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
