package app.kr.go.bokjiro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import m.client.push.library.PushHandler;
import m.client.push.library.service.GCMIntentService;
import m.client.push.server.PushReceiverServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void aMessageFromTheServerBecomesANotificationWhoseReceiptAndReadingTheServerLearns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushReceiverServer server = new PushReceiverServer();
        try {
            startRegistered(app, server);

            Map<String, String> data = server.send(server.devices().get(0), "복지 신청이 접수되었습니다.", false);
            // FCM hands the message to the app's messaging service.
            Robolectric.buildService(GCMIntentService.class).create().get().onMessageReceived(new RemoteMessage("m1", data));
            NotificationManager notifications = app.getSystemService(NotificationManager.class);
            XecureSmartTest.waitUntil(() -> pushNotification(notifications) != null);
            Notification shown = pushNotification(notifications);
            assertEquals("복지 신청이 접수되었습니다.", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
            XecureSmartTest.waitUntil(() -> "received".equals(server.state(data.get("SEQNO"))));

            shown.contentIntent.send();
            XecureSmartTest.waitUntil(() -> "read".equals(server.state(data.get("SEQNO"))));

            // A message with no "mps" part is shown too.
            String notice = new JSONObject().put("aps", new JSONObject().put("alert", "공지")).toString();
            Robolectric.buildService(GCMIntentService.class).create().get().onMessageReceived(new RemoteMessage("m3", Map.of("message", notice)));
            XecureSmartTest.waitUntil(() -> shadowOf(notifications).getAllNotifications().stream()
                    .anyMatch(n -> "공지".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPrivateMessageIsShownDecryptedWithTheDevicesToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushReceiverServer server = new PushReceiverServer();
        try {
            startRegistered(app, server);
            Map<String, String> data = server.send(server.devices().get(0), "수급 자격이 확인되었습니다.", true);
            Robolectric.buildService(GCMIntentService.class).create().get().onMessageReceived(new RemoteMessage("m2", data));
            NotificationManager notifications = app.getSystemService(NotificationManager.class);
            XecureSmartTest.waitUntil(() -> pushNotification(notifications) != null);
            assertEquals("수급 자격이 확인되었습니다.", String.valueOf(pushNotification(notifications).extras.getCharSequence(Notification.EXTRA_TEXT)));
        } finally {
            server.stop();
        }
    }

    /** Points the app's push setting at the server and starts the app, which registers the device. */
    private static void startRegistered(Application app, PushReceiverServer server) throws Exception {
        PushHandler.getInstance().initPushConfigInfo(app, new JSONObject().put("CUSTOM_RECEIVER_SERVER_URL", server.url()));
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        StartTest.start();
        XecureSmartTest.waitUntil(() -> server.devices().size() == 1);
    }

    /** The notification on the push channel, beside the anti-malware scan's. */
    private static Notification pushNotification(NotificationManager notifications) {
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            if ("push".equals(notification.getChannelId())) return notification;
        }
        return null;
    }
}
