// Stand-in for Firebase Cloud Messaging (a push service, not rebuilt): a received message, its data
// payload and the header fields the app logs.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> mData;
    private final String mMessageId;
    private final long mSentTime = System.currentTimeMillis();

    public RemoteMessage(String messageId, Map<String, String> data) {
        mMessageId = messageId;
        mData = new HashMap<String, String>(data);
    }

    public Map<String, String> getData() {
        return mData;
    }

    public String getCollapseKey() {
        return null;
    }

    public String getFrom() {
        return null;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public String getMessageType() {
        return null;
    }

    public long getSentTime() {
        return mSentTime;
    }

    public String getTo() {
        return null;
    }

    public int getTtl() {
        return 0;
    }
}
