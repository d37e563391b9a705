/*
 * Creates, stores, fetches and deletes an RSA authentication key held in the Android KeyStore
 * under a caller-chosen alias, and uses that key pair to wrap and unwrap key data.
 * setAuthKeytoAndroidKeyStore generates a 2048-bit pair, self-signs a certificate with it and
 * stores the private key. It returns the public key, which encryptRawKey then uses to encrypt. The
 * matching private entry, later fetched by getAuthKeyfromAndroidKeyStore, is what
 * decryptEncryptedKeyData needs to recover the data. All callers use the same alias string to tie
 * these steps together.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.crypto;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;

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

/**
 * Android KeyStore 에 있는 인증 Private Key를 유지관리하는 클레스 
 */
public class AndroidKeyStore {
    private static final String TAG = "AndroidKeyStore";

    static {
        // Puts the Spongy Castle provider first in the provider list. The "SC" provider name
        // passed to the key generator, the signer and the certificate converter below resolves
        // only after this has run.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
    }

    static String Algorithm = "RSA";
    
    /**
     * Builds an X.509 v3 certificate for pubKey and signs it with priKey using SHA256withRSA, so
     * priKey must be an RSA key. It returns null if the random source is unavailable or if signing
     * or conversion fails.
     */
    static X509Certificate createCertificate(PublicKey pubKey, PrivateKey priKey, X500Name subjectDN, X500Name issuerDN, boolean isCA) {

        X509Certificate cert = null;

        SecureRandom secureRandom;
        try {
            secureRandom = SecureRandom.getInstance("SHA1PRNG");
        } catch (NoSuchAlgorithmException e1) {
            return cert;
        }

        // The serial number is a random non-negative int drawn from the SHA1PRNG instance above.
        BigInteger sn = BigInteger.valueOf(Math.abs(secureRandom.nextInt()));
        Date notBefore = new Date(System.currentTimeMillis());

        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(notBefore);
        // The certificate is valid for ten years from its creation: a certificate created at time
        // T has notAfter set to the same instant ten years later.
        gc.add(GregorianCalendar.YEAR, 10);
        Date notAfter = gc.getTime();

        SubjectPublicKeyInfo pkinfo = new SubjectPublicKeyInfo(ASN1Sequence.getInstance(pubKey.getEncoded()));

        X509v3CertificateBuilder v3CertBuilder = new X509v3CertificateBuilder(issuerDN, sn, notBefore, notAfter, subjectDN, pkinfo);

        // For a CA certificate, this adds a critical basicConstraints extension with path length
        // 0. If adding it fails, the failure is only logged and the certificate is still built
        // without the extension.
        if (isCA) {

            BasicConstraints basicConst;
            try {
                basicConst = new BasicConstraints(0);
                v3CertBuilder.addExtension(Extension.basicConstraints, true, basicConst);
            } catch (CertIOException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }

        ContentSigner contentSigner;
        try {
            contentSigner = new JcaContentSignerBuilder("SHA256withRSA").setProvider(CryptoConst.Provider_SC).build(priKey);

            JcaX509CertificateConverter converter = new JcaX509CertificateConverter();
            converter.setProvider(CryptoConst.Provider_SC);

            cert = converter.getCertificate(v3CertBuilder.build(contentSigner));
        } catch (OperatorCreationException e) {
            LogUtil.e(TAG, "OperatorCreationException : " + e.getMessage());
        } catch (CertificateException e) {
            LogUtil.e(TAG, "CertificateException : " + e.getMessage());
        }

        return cert;

    }
    /**
     * Generates a 2048-bit RSA pair through the "SC" provider. Any failure is logged and turned
     * into a null return, which setAuthKeytoAndroidKeyStore checks.
     */
    static KeyPair generateRSAKeyPair(){
        KeyPair RSAKeyPair=null;
        KeyPairGenerator keyPairGen;
        
        try {
            keyPairGen = KeyPairGenerator.getInstance(CryptoConst.ALG_RSA, CryptoConst.Provider_SC);
            SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
            keyPairGen.initialize(2048, secureRandom);
            RSAKeyPair = keyPairGen.generateKeyPair();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());      
            return null;
        }
        return RSAKeyPair;
    }

    /**
     * 인증 Private Key 쌍을 생성한후 Private Key는 Android Keystore에 저장하고  Public Key만 Return 한다.
     *
     * @param aAID Authentication Private Key에 대응되는 인증서 별명
     * @return Public Key
     */
    public static RSAPublicKey setAuthKeytoAndroidKeyStore(String aAID) throws AuthException {

        RSAPublicKey pubKey;
        X509Certificate cert;

        // The steps must run in this order: the pair must exist before the certificate can be
        // signed with it, and KeyStore.setKeyEntry needs a certificate chain to store a private
        // key.
        KeyPair rsaKeyPair  = generateRSAKeyPair();
        
        if (rsaKeyPair==null)
            throw new AuthException("RSA KeyPair 생성에 실패하였음"); 
        
        // self-sign 인증서를 하나 만든다.
        X500Name subjectDN = new X500Name("C=KR,O=ETRI,CN=FIDO_Auth");
        X500Name issuerDN = new X500Name("C=KR,O=ETRI,CN=FIDO_Auth");

        // Subject and issuer are the same name and the certificate is signed with its own private
        // key, which makes it self-signed; passing false leaves out the basicConstraints
        // extension.
        cert = createCertificate(rsaKeyPair.getPublic(), rsaKeyPair.getPrivate(), subjectDN, issuerDN, false);

        if (cert==null)
            throw new AuthException("Auth Key용 self-sign 인증서 생성에 실패함"); 
        
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            // A KeyStore instance must be loaded before its entries can be read or written.
            // Passing null loads the Android KeyStore without a stream.
            ks.load(null);
            // The private key is stored without a password. If an entry with the alias aAID
            // already exists, it is replaced, so the key returned by an earlier call no longer
            // matches the stored private key.
            ks.setKeyEntry(aAID, rsaKeyPair.getPrivate(), null, new Certificate[] {cert});    
        } catch (Exception e) {
                throw new AuthException("Android KeyStore에 AuthKeyPair를 저장하는데 실패함");    
        }

        pubKey=(RSAPublicKey) rsaKeyPair.getPublic();
        
        return pubKey;
    }


    /**
     * 인증 private 키를 Android Keystore를 이용해서 보호하는 작업이 Android OS에서  지원하는지를 알려준다.<br>
     *
     * @return boolean true면 Android KeyStore에서 인증 Private Key를 관리 할수 있다.
     */
    public static boolean isAndroidKeyStoreSupported() {
        // No check is made; the method returns true on every device.
        boolean ret = true;

        return ret;
    }
    
    /**
     * Android KeyStore 에 저장된 인증 Private Key를 가지고 온다. 
     * 
     * @param aAID PrivateKey 별명
     * @return PrivateKeyEntry 
     */
    public static KeyStore.PrivateKeyEntry getAuthKeyfromAndroidKeyStore(String aAID) throws AuthException {
        KeyStore.PrivateKeyEntry pke = null;
        try {


            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");

            keyStore.load(null);


            // The cast assumes the alias holds a private key entry. Any other entry type throws
            // ClassCastException, which is rethrown as AuthException. An alias that is missing
            // instead makes getEntry return null, and that null is returned without an exception.
            pke = (KeyStore.PrivateKeyEntry) keyStore.getEntry(aAID, null);

        } catch (Exception e) {
            throw new AuthException("Android KeyStore에서 AuthPrivateKey를 조회하는데 실패함");
        }

        return pke;
    }

    /**
     * Android KeyStore 에 저장된 인증 Private Key를 삭제 한다.
     * 
     * @param aAID PrivateKey 별명
     */
    public static void deleteAuthKeyInAndroidKeystore(String aAID) throws AuthException {

        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");

            ks.load(null);

            ks.deleteEntry(aAID);

        } catch (Exception e) {
            throw new AuthException("Android KeyStore에서 AuthKeyPair를 삭제하는데 실패함");
        }
    }

    /**
     * RSA로 등록관련 Key 데이터를 암호화 한다.
     * 
     * @param publicKey 암호화에 사용할 public키
     * @param keyData  암호화할 key 데이터
     * @return  암호화된 key data
     */
    public static byte[] encryptRawKey(RSAPublicKey publicKey, byte[] keyData) throws AuthException {
        
        byte[] encryptedKeyHandle;
        
        try {
            // With PKCS#1 v1.5 padding and the 2048-bit key from setAuthKeytoAndroidKeyStore,
            // keyData can be at most 256 - 11 = 245 bytes. Longer input fails in doFinal and is
            // reported as AuthException.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            encryptedKeyHandle = cipher.doFinal(keyData);
        } catch (Exception e) {
            throw new AuthException("전달된 Key Data를 암호화하는데 실패함"); 
        }       

        return encryptedKeyHandle;
    }

    /**
     * 등록관련 Key 데이터를 복호화 한다.
     * 
     * @param aKeyEntry Android KeyStore에서 가지고 온 Authentication Private Key
     * @param encryptedKeyData  복호화 해야 하는 데이터
     * @return 복호화 된 데이터
     */
    public static byte[] decryptEncryptedKeyData(KeyStore.PrivateKeyEntry aKeyEntry, byte[] encryptedKeyData) throws AuthException {
        byte[] keyHandle;
        
        try {
            // The mode string must match the one encryptRawKey uses. Data encrypted under a
            // different public key, or data that has been corrupted, fails the padding check and
            // ends up as AuthException.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, aKeyEntry.getPrivateKey());
            keyHandle = cipher.doFinal(encryptedKeyData);
        } catch (Exception e) {
            throw new AuthException("전달된 Key Data를 복호화하는데 실패함");  
        }
        return keyHandle;
    }
}
