// Stand-in for the XecureKeypad library's native core (not served): input is masked with a
// SHA-256 stream of the screen's random value and given back in hex; unmask reverses it.
package com.nortevia.xecurekeypad;

import android.app.Activity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class XKCoreWrapperToJni {
    public static void initializeLibrary(Activity activity) {
    }

    static String mask(byte[] random, String data) {
        byte[] bytes = xor(random, data.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    public static String unmask(byte[] random, String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return new String(xor(random, bytes), StandardCharsets.UTF_8);
    }

    private static byte[] xor(byte[] random, byte[] data) {
        try {
            byte[] out = new byte[data.length];
            byte[] block = random;
            for (int i = 0; i < data.length; i++) {
                if (i % 32 == 0) block = MessageDigest.getInstance("SHA-256").digest(block);
                out[i] = (byte) (data[i] ^ block[i % 32]);
            }
            return out;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
