/*
 * Wraps Android's Base64 codec with the URL-safe alphabet. Encoding also drops the trailing "="
 * padding and line breaks, so two input bytes give three characters instead of four.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility;

import android.util.Base64;

public class Base64URLHelper {
    public static byte[] decode(byte bytes[]) {
        return Base64.decode(bytes, Base64.URL_SAFE);
    }
    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.URL_SAFE);
    }

    public static byte[] encode(byte bytes[]) {
        return Base64.encode(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
    public static String encodeToString(byte bytes[]) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
