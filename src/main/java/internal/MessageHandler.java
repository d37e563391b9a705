package internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Hands each message on the main thread to the keypad screen that posted it. */
public class MessageHandler extends Handler {
    private final MessageCallback callback;

    public MessageHandler(MessageCallback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        callback.handleMessage(msg);
    }
}
