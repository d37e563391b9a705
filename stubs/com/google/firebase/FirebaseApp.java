// Stand-in for Firebase (an AAR of Play services, not served as a jar): app initialisation, which
// the messaging stand-in does not need.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp sInstance;

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (sInstance == null) sInstance = new FirebaseApp();
        return sInstance;
    }
}
