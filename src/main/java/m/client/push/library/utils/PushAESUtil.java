package m.client.push.library.utils;

import android.content.Context;

import java.io.InputStream;

/**
 * The push library's AES for its encrypted settings file and for PBK-encrypted messages. Its key
 * is derived from the hidden security indexes, so no key is made here: every call fails, and the
 * callers keep the data as it came (an encrypted settings file is not read, a PBK message stays
 * encrypted).
 */
public class PushAESUtil {
    private static PushAESUtil sInstance;

    public PushAESUtil(Context context, String ivString) {
    }

    public static synchronized PushAESUtil getInstance(Context context) {
        if (sInstance == null) sInstance = new PushAESUtil(context, "");
        return sInstance;
    }

    public String getkey() {
        throw new IllegalStateException("push key is hidden");
    }

    public String decrypt(String data) {
        throw new IllegalStateException("push key is hidden");
    }

    public static byte[] decryptToBytes(InputStream in) {
        throw new IllegalStateException("push key is hidden");
    }
}
