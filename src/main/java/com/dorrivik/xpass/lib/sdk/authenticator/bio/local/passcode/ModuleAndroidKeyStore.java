/*
 * Protects the PIN code with RSA: a lazily created singleton generates a 2048-bit key pair, keeps
 * it in memory for encryption and stores the private half in the Android KeyStore under a per-user
 * alias for later decryption. setPassCodeRSAKeyPair creates the pair, wraps the public key in a
 * self-signed certificate (a private key entry needs a certificate chain) and saves the entry.
 * encryptPinCode uses the in-memory public key, and decryptedPinCode looks the private key up
 * again by the same alias. The alias depends on PinManager's current user mode and user id, so
 * both must stay the same between encrypting and decrypting.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.bio.local.passcode;

import android.util.Base64;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;

import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.BasicConstraints;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.cert.CertIOException;
import org.spongycastle.cert.X509v3CertificateBuilder;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.operator.ContentSigner;
import org.spongycastle.operator.OperatorCreationException;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;

public class ModuleAndroidKeyStore {
    private static final String TAG = ModuleAndroidKeyStore.class.getSimpleName();

    private static ModuleAndroidKeyStore mAndroidKeyStore;

    /**
     * Base alias; getEncryptionKey appends an encoded user id outside single-user mode.
     */
    private String PINCODE_ENC_KEY_NAME = "pincode_enc_key_name";

    private String Algorithm = "RSA";

    /**
     * Exists only in this object; after a process restart it is null until setPassCodeRSAKeyPair
     * runs again.
     */
    private KeyPair mKeyPair = null;
    private byte[] mAESKey = null;

    static {
        // Registers this provider at the highest priority; the "SC" lookups below need it
        // installed.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
    }

    private ModuleAndroidKeyStore() {

    }

    /**
     * Created on the first call and reused afterwards, so all callers share the in-memory key
     * pair.
     */
    public static ModuleAndroidKeyStore getInstance() {
        if (null == mAndroidKeyStore)
            mAndroidKeyStore = new ModuleAndroidKeyStore();

        return mAndroidKeyStore;
    }

    /**
     * Logs and returns null if the provider or the PRNG is unavailable; setPassCodeRSAKeyPair
     * turns that null into -1.
     */
    private KeyPair generateRSAKeyPair() {
        KeyPairGenerator keyPairGenerator;
        try {
            keyPairGenerator = KeyPairGenerator.getInstance("RSA", "SC");

            SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");

            keyPairGenerator.initialize(2048, secureRandom);
            return keyPairGenerator.generateKeyPair();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }

        return null;
    }

    /**
     * Builds a certificate valid for ten years from now with a random serial, signed SHA256withRSA
     * by priKey; with equal subject and issuer it is self-signed. Returns null if the PRNG is
     * missing or if signing or conversion fails.
     */
    static X509Certificate createCertificate(PublicKey pubKey, PrivateKey priKey, X500Name subjectDN,
                                             X500Name issuerDN, boolean isCaCert) {
        X509Certificate x509Certificate = null;
        try {
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");

            BigInteger serialNo = BigInteger.valueOf(Math.abs(random.nextInt()));
            Date startDate = new Date(System.currentTimeMillis());
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(startDate);
            gc.add(GregorianCalendar.YEAR, 10); // after 10 year
            Date endDate = gc.getTime();

            ASN1Sequence subPubKeyInfoSeq = ASN1Sequence.getInstance(pubKey.getEncoded());
            SubjectPublicKeyInfo subPubKeyInfo = new SubjectPublicKeyInfo(subPubKeyInfoSeq);

            X509v3CertificateBuilder certGen =
                    new X509v3CertificateBuilder(issuerDN, //Name issuer,
                            serialNo, //BigInteger serial
                            startDate, //Date notBefore
                            endDate, //Date notAfter
                            subjectDN, //Name subject
                            subPubKeyInfo //SubjectPublicKeyInfo publicKeyInfo
                    );

            // For CA certificates adds a critical basic constraints extension with path length 0;
            // if adding it fails, the error is only logged and the certificate is built without
            // it.
            if (isCaCert) {
                try {
                    certGen.addExtension(Extension.basicConstraints, //ASN1ObjectIdentifier objectId
                            true, //boolean isCritical
                            new BasicConstraints(0) // ASN1Encodable value
                    );
                } catch (CertIOException e) {
                    LogUtil.e(TAG, "CertIOException : " + e.getMessage());
                }
            }

            ContentSigner contentSigner = null;
            try {
                contentSigner = new JcaContentSignerBuilder("SHA256withRSA").setProvider("SC").build(priKey);
                JcaX509CertificateConverter jcaX509CertificateConverter = new JcaX509CertificateConverter();
                jcaX509CertificateConverter.setProvider("SC");
                x509Certificate = jcaX509CertificateConverter.getCertificate(certGen.build(contentSigner));
            } catch (OperatorCreationException e) {
                LogUtil.e(TAG, "OperatorCreationException : " + e.getMessage());
            } catch (CertificateException e) {
                LogUtil.e(TAG, "CertificateException : " + e.getMessage());
            }
        } catch (NoSuchAlgorithmException e) {
        }

        return x509Certificate;
    }

    /**
     * Retrieve the public key from a KeyPair, and return it as a RSAPublicKey.
     *
     * @return RSAPublicKey public key, or null if public key can't be retrieved
     */
    private RSAPublicKey getRSAPublicKey() {
        if (mKeyPair != null)
            return (RSAPublicKey) mKeyPair.getPublic();

        return null;
    }

    /**
     * If no pair is in memory, one is generated and stored first. PKCS#1 padding on a 2048-bit key
     * limits input to 256 - 11 = 245 bytes; longer input throws inside the try and yields null.
     */
    public byte[] encryptPinCode(byte[] pinCode) {
        if (null == mKeyPair) // safeguard from crash
            setPassCodeRSAKeyPair();

        RSAPublicKey rsaPublicKey = getRSAPublicKey();
        if (null == rsaPublicKey)
            return null;

        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
            return cipher.doFinal(pinCode);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }

        return null;
    }

    /**
     * Returns 0 on success, -1 if key generation failed, and -2 if the certificate could not be
     * built or the KeyStore write failed. mKeyPair is assigned before these checks, so it keeps
     * the new pair even on -2; the KeyStore write replaces any entry under the same alias.
     */
    public int setPassCodeRSAKeyPair() {
        mKeyPair = generateRSAKeyPair();
        if (mKeyPair == null)
            return -1;

        X509Certificate x509Certificate = ModuleAndroidKeyStore.createCertificate(
                mKeyPair.getPublic(),
                mKeyPair.getPrivate(),
                new X500Name("C=KR,O=EXAMPLECORP,CN=SAMPLE_AUTH"),
                new X500Name("C=KR,O=EXAMPLECORP,CN=SAMPLE_AUTH"),
                false);

        if (x509Certificate == null)
            return -2;

        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            keyStore.setKeyEntry(getEncryptionKey(), mKeyPair.getPrivate(), null, new Certificate[]{x509Certificate});
            return 0;
        } catch (Exception e) {
            return -2;
        }
    }

    /**
     * Returns null if the alias is absent, because getEntry then gives null, or if the entry is
     * not a private key entry, because the failed cast is caught.
     */
    private KeyStore.PrivateKeyEntry getAuthKeyfromAndroidKeyStore(String aaId) {
        KeyStore.PrivateKeyEntry privateKeyCertificate = null;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            privateKeyCertificate = (KeyStore.PrivateKeyEntry) keyStore.getEntry(aaId, null);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return privateKeyCertificate;
    }

    /**
     * A null entry makes getPrivateKey throw inside the try, so a missing key returns null instead
     * of crashing; wrong or corrupted ciphertext also yields null.
     */
    public static byte[] decryptEncryptedKeyData(KeyStore.PrivateKeyEntry privateKeyEntry, byte[] encryptedKeyData) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());
            return cipher.doFinal(encryptedKeyData);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return null;
    }

    public byte[] decryptedPinCode(byte[] encryptedPinCode) {
        if (isAndroidKeyStoreSupported()) {
            return decryptEncryptedKeyData(getAuthKeyfromAndroidKeyStore(getEncryptionKey()), encryptedPinCode);
        } else {
            return null;
        }
    }

    /**
     * Single-user mode uses the base name alone; otherwise the method appends the NO_WRAP Base64
     * of the user id bytes, so user id "ab" gives "pincode_enc_key_nameYWI=".
     */
    private String getEncryptionKey() {
        if(PinManager.getInstance().getUserMode().isSingle())
            return PINCODE_ENC_KEY_NAME;

        return PINCODE_ENC_KEY_NAME + Base64.encodeToString(PinManager.getInstance().getUserId().getBytes(), Base64.NO_WRAP);
    }

    public static boolean isAndroidKeyStoreSupported() {
        return true;
    }
}
