package com.belnelor.ixSmart.util;

/**
 * Standard Base64 decoding.
 */
public final class Base64 {

    public static byte[] decode(String text) {
        return java.util.Base64.getDecoder().decode(text);
    }
}
