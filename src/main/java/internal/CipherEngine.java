package internal;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The keypad's in-process cipher (NFilterUtils): it keeps the typed input encrypted under two keys
 * made for this process. Whole 16-byte blocks go through AES with the first key; a shorter last
 * block is XORed with the encryption of the second key. Each block is encrypted on its own, as
 * NFilterUtils decrypts them block by block. With a caller's key, each byte goes through a byte
 * table made from that key, as NFilterUtils decrypts those byte by byte.
 */
public class CipherEngine {
    private static final SecureRandom RANDOM = new SecureRandom();

    private byte[] keyA;
    private byte[] keyB;

    public byte[][] generateKeys() {
        byte[][] keys = new byte[2][16];
        RANDOM.nextBytes(keys[0]);
        RANDOM.nextBytes(keys[1]);
        return keys;
    }

    public void setKeys(byte[] keyA, byte[] keyB) {
        this.keyA = keyA;
        this.keyB = keyB;
    }

    public void clearKeys() {
        java.util.Arrays.fill(keyA, (byte) 0);
        java.util.Arrays.fill(keyB, (byte) 0);
        keyA = null;
        keyB = null;
    }

    public byte[] encrypt(byte[] data) {
        return blocks(data, Cipher.ENCRYPT_MODE);
    }

    public byte[] decrypt(byte[] data) {
        return blocks(data, Cipher.DECRYPT_MODE);
    }

    private byte[] blocks(byte[] data, int mode) {
        byte[] out = new byte[data.length];
        int full = data.length / 16 * 16;
        if (full > 0) {
            System.arraycopy(aes(keyA, mode, java.util.Arrays.copyOf(data, full)), 0, out, 0, full);
        }
        if (full < data.length) {
            byte[] pad = aes(keyA, Cipher.ENCRYPT_MODE, keyB);
            for (int i = full; i < data.length; i++) {
                out[i] = (byte) (data[i] ^ pad[i - full]);
            }
        }
        return out;
    }

    private static byte[] aes(byte[] key, int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] encryptWithKey(byte[] key, byte[] data) {
        int[] table = byteTable(key);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) table[data[i] & 0xff];
        }
        return out;
    }

    public byte[] decryptWithKey(byte[] key, byte[] data) {
        int[] table = byteTable(key);
        int[] inverse = new int[256];
        for (int i = 0; i < 256; i++) {
            inverse[table[i]] = i;
        }
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) inverse[data[i] & 0xff];
        }
        return out;
    }

    // A permutation of the 256 byte values, shuffled with the AES encryption of a counter
    private static int[] byteTable(byte[] key) {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            table[i] = i;
        }
        byte[] counter = new byte[512];
        for (int k = 0; k < 32; k++) {
            counter[16 * k + 15] = (byte) k;
        }
        byte[] stream = aes(key, Cipher.ENCRYPT_MODE, counter);
        for (int i = 255; i > 0; i--) {
            int j = (((stream[2 * i] & 0xff) << 8) | (stream[2 * i + 1] & 0xff)) % (i + 1);
            int t = table[i];
            table[i] = table[j];
            table[j] = t;
        }
        return table;
    }

    public byte[] permutation(int size) {
        byte[] order = new byte[size];
        for (int i = 0; i < size; i++) {
            order[i] = (byte) i;
        }
        for (int i = size - 1; i > 0; i--) {
            int j = RANDOM.nextInt(i + 1);
            byte t = order[i];
            order[i] = order[j];
            order[j] = t;
        }
        return order;
    }

    public byte[] base64Decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    public String base64Encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
