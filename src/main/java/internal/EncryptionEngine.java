package internal;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.XECPublicKey;
import java.security.spec.NamedParameterSpec;
import java.security.spec.XECPublicKeySpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the keypad's input for the server with the public key the caller sets (NFilter checks
 * that it is 72 characters long): 72 hex digits, a 4-byte key id and an X25519 public key.
 * initialize() makes a one-time key pair and, from its agreement with the server's key, an AES key;
 * the header names the key id and the one-time public key, and encrypt() gives the AES-GCM
 * ciphertext (12-byte nonce first), both in hex. The orders NFilter hides digits with are derived
 * from the AES key, so that the server can derive them too.
 */
public class EncryptionEngine {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern KEY = Pattern.compile("[0-9a-fA-F]{72}");

    private String publicKey;
    private String keyHeader;
    private byte[] sessionKey;

    public EncryptionEngine(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    // Reads the public key from the key file at the given address
    public boolean loadPublicKeyFromUrl(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            Matcher m = KEY.matcher(body.toString("UTF-8"));
            if (!m.find()) {
                return false;
            }
            publicKey = m.group();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void initialize() {
        try {
            byte[] key = hex(publicKey);
            byte[] u = new byte[32];
            for (int i = 0; i < 32; i++) {
                u[i] = key[35 - i];
            }
            PublicKey server = KeyFactory.getInstance("XDH").generatePublic(
                    new XECPublicKeySpec(NamedParameterSpec.X25519, new BigInteger(1, u)));
            KeyPair pair = KeyPairGenerator.getInstance("X25519").generateKeyPair();
            KeyAgreement agreement = KeyAgreement.getInstance("XDH");
            agreement.init(pair.getPrivate());
            agreement.doPhase(server, true);
            sessionKey = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());

            byte[] own = ((XECPublicKey) pair.getPublic()).getU().toByteArray();
            byte[] ownLe = new byte[32];
            for (int i = 0; i < 32 && i < own.length; i++) {
                ownLe[i] = own[own.length - 1 - i];
            }
            keyHeader = publicKey.substring(0, 8) + hex(ownLe);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getKeyHeader() {
        return keyHeader;
    }

    public String encrypt(byte[] data) {
        try {
            byte[] nonce = new byte[12];
            RANDOM.nextBytes(nonce);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionKey, "AES"), new GCMParameterSpec(128, nonce));
            return hex(nonce) + hex(cipher.doFinal(data));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // An order of the values 0..size-1 (at most 16) that the server derives from the same session key
    public byte[] generateKey(int size) {
        return order(size, 0);
    }

    // One random value below each bound
    public byte[] randomBytes(int... bounds) {
        byte[] values = new byte[bounds.length];
        for (int i = 0; i < bounds.length; i++) {
            values[i] = (byte) RANDOM.nextInt(bounds[i]);
        }
        return values;
    }

    // A table of the ten digits, in an order derived from the session key, that a typed digit is hidden in
    public int[] getDigitTable(int index) {
        byte[] order = order(10, index + 1);
        int[] table = new int[10];
        for (int i = 0; i < 10; i++) {
            table[i] = order[i];
        }
        return table;
    }

    private byte[] order(int size, int label) {
        byte[] stream;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(sessionKey, "HmacSHA256"));
            stream = mac.doFinal(new byte[] { (byte) label });
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        byte[] order = new byte[size];
        for (int i = 0; i < size; i++) {
            order[i] = (byte) i;
        }
        for (int i = size - 1; i > 0; i--) {
            int j = (((stream[2 * i] & 0xff) << 8) | (stream[2 * i + 1] & 0xff)) % (i + 1);
            byte t = order[i];
            order[i] = order[j];
            order[j] = t;
        }
        return order;
    }

    private static byte[] hex(String text) {
        byte[] out = new byte[text.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    private static String hex(byte[] data) {
        StringBuilder out = new StringBuilder();
        for (byte b : data) {
            out.append(String.format("%02x", b & 0xff));
        }
        return out.toString();
    }
}
