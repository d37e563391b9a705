// Stand-in for Firebase Cloud Messaging (a push service, not rebuilt): the device's registration
// token, made here as a random token that stays until deleted. Messages reach the app's
// FirebaseMessagingService the way FCM hands them on (tests start the service with them).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.security.SecureRandom;

public class FirebaseMessaging {
    private static final FirebaseMessaging sInstance = new FirebaseMessaging();
    private String mToken;

    public static FirebaseMessaging getInstance() {
        return sInstance;
    }

    public synchronized Task<String> getToken() {
        if (mToken == null) {
            byte[] bytes = new byte[24];
            new SecureRandom().nextBytes(bytes);
            StringBuilder token = new StringBuilder();
            for (byte b : bytes) token.append(String.format("%02x", b));
            mToken = token.toString();
        }
        return new Task<String>(mToken);
    }

    public synchronized Task<Void> deleteToken() {
        mToken = null;
        return new Task<Void>(null);
    }
}
