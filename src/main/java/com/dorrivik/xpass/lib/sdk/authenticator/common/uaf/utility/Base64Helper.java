/*
 * Wraps Android's Base64 codec: decoding uses the standard alphabet, and encoding adds no line
 * breaks, so the encoded output always stays on one line.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility;

import android.util.Base64;

public class Base64Helper {
    public static byte[] decode(byte bytes[]) {
        return Base64.decode(bytes, Base64.DEFAULT);
    }
    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }

    public static byte[] encode(byte bytes[]) {
        return Base64.encode(bytes, Base64.NO_WRAP);
    }
    public static String encodeToString(byte bytes[]) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
