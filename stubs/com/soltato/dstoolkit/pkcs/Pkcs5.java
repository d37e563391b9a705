// Stand-in for the DSToolkit crypto library (outside code, not served): password encryption of a
// private key as a PKCS#8 EncryptedPrivateKeyInfo with seedCBCWithSHA1 (PBKDF1-SHA1 key and IV,
// SEED-CBC from spongycastle), the format of NPKI key files.
package com.soltato.dstoolkit.pkcs;

import com.soltato.dstoolkit.crypto.PrivateKey;
import com.soltato.dstoolkit.exception.DSToolkitException;

import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.spongycastle.asn1.pkcs.PBEParameter;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.crypto.engines.SEEDEngine;
import org.spongycastle.crypto.modes.CBCBlockCipher;
import org.spongycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.spongycastle.crypto.params.KeyParameter;
import org.spongycastle.crypto.params.ParametersWithIV;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

public class Pkcs5 {
    static final ASN1ObjectIdentifier SEED_CBC_WITH_SHA1 = new ASN1ObjectIdentifier("1.2.410.200004.1.15");
    private static final int ITERATIONS = 2048;

    public PrivateKey decrypt(byte[] encrypted, String password) throws DSToolkitException {
        try {
            EncryptedPrivateKeyInfo info = EncryptedPrivateKeyInfo.getInstance(encrypted);
            if (!SEED_CBC_WITH_SHA1.equals(info.getEncryptionAlgorithm().getAlgorithm())) {
                throw new DSToolkitException("unsupported key encryption " + info.getEncryptionAlgorithm().getAlgorithm());
            }
            PBEParameter param = PBEParameter.getInstance(info.getEncryptionAlgorithm().getParameters());
            return new PrivateKey(seed(false, password, param.getSalt(), param.getIterationCount().intValue(), info.getEncryptedData()));
        } catch (DSToolkitException e) {
            throw e;
        } catch (Exception e) {
            throw new DSToolkitException("wrong password or broken key", e);
        }
    }

    public byte[] encrypt(PrivateKey key, String password, String algorithm) throws DSToolkitException {
        if (!"SEED".equals(algorithm)) {
            throw new DSToolkitException("unsupported algorithm " + algorithm);
        }
        try {
            byte[] salt = new byte[8];
            new SecureRandom().nextBytes(salt);
            byte[] data = seed(true, password, salt, ITERATIONS, key.getEncoded());
            return new EncryptedPrivateKeyInfo(new AlgorithmIdentifier(SEED_CBC_WITH_SHA1, new PBEParameter(salt, ITERATIONS)), data).getEncoded();
        } catch (Exception e) {
            throw new DSToolkitException("key encryption failed", e);
        }
    }

    private static byte[] seed(boolean encrypt, String password, byte[] salt, int iterations, byte[] input) throws Exception {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        sha1.update(password.getBytes(StandardCharsets.UTF_8));
        byte[] dk = sha1.digest(salt);
        for (int i = 1; i < iterations; i++) {
            dk = sha1.digest(dk);
        }
        byte[] iv = Arrays.copyOf(sha1.digest(Arrays.copyOfRange(dk, 16, 20)), 16);
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new SEEDEngine()));
        cipher.init(encrypt, new ParametersWithIV(new KeyParameter(Arrays.copyOf(dk, 16)), iv));
        byte[] out = new byte[cipher.getOutputSize(input.length)];
        int len = cipher.processBytes(input, 0, input.length, out, 0);
        len += cipher.doFinal(out, len);
        return Arrays.copyOf(out, len);
    }
}
