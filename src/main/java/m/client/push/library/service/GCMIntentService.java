package m.client.push.library.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import m.client.push.library.PushMessagingManager;

/**
 * Takes the messages and new tokens that FCM hands the app.
 */
public class GCMIntentService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        PushMessagingManager.getInstance().messageReceived(this, message);
    }

    @Override
    public void onNewToken(String token) {
        PushMessagingManager.getInstance().newToken(this);
    }
}
