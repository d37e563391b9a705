package internal;

import android.os.Message;

/** Takes the messages a keypad screen posts to itself through its MessageHandler. */
public interface MessageCallback {
    void handleMessage(Message msg);
}
