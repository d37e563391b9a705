/*
 * Performs SHA-256 ECDSA signing and verification on the NIST P-256 curve, named secp256r1 or
 * prime256v1, through the SpongyCastle provider. It also translates keys and signatures between
 * DER and raw layouts. A DER signature maps to a 64-byte array holding two right-aligned 32-byte
 * integers, and an X.509 SubjectPublicKeyInfo maps to the uncompressed point starting 0x04. Each
 * method looks up the provider by the name "SC", which the static block registers when the class
 * initializes. Library errors come back as AuthException.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.crypto;

import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;

import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1Encoding;
import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.DERBitString;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.jce.ECNamedCurveTable;
import org.spongycastle.jce.interfaces.ECPublicKey;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.jce.spec.ECParameterSpec;
import org.spongycastle.jce.spec.ECPublicKeySpec;
import org.spongycastle.math.ec.ECPoint;

public class SECP256R1 {
    /**
     * Well-known OID of prime256v1, which getRawPublicKey requires as the curve identifier.
     */
    public final static String Prime256v1_OID = "1.2.840.10045.3.1.7";
    /**
     * Well-known OID of id-ecPublicKey, which must lead the algorithm identifier.
     */
    public final static String ECPublicKey_OID = "1.2.840.10045.2.1";

    /**
     * Runs a self-test loop of 1000 fresh key pairs: each signature passes DER→raw→DER and each
     * public key passes encoded→point→key before verification. Only failures print, with the
     * original and re-encoded signature lengths.
     */
    public static void main(String[] args) throws Exception {
        for (int ii = 0; ii < 1000; ii++) {
            KeyPair pair = generateKey();
            byte[] signature = sign("normal".getBytes("UTF-8"), pair.getPrivate());
            byte[] sign = getDEREncodedSignature(getRawSignature(signature));
            PublicKey pu = getPublicKeyfromRaw(getRawPublicKey(pair.getPublic().getEncoded()));
            if (!verify("normal".getBytes("UTF-8"), sign, pu))
                System.out.println("FALSE = " + signature.length + ":" + sign.length);
        }
        System.out.println("DONE");

    }

    static {
        // Putting this provider first lets the "SC" name used by every method resolve.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
    }

    /**
     * Generates a P-256 key pair from a new SecureRandom, wrapping any failure in AuthException.
     */
    protected static KeyPair generateKey() throws AuthException {
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("ECDSA", "SC");
            kpg.initialize(
                    ECNamedCurveTable.getParameterSpec("secp256r1"), new SecureRandom()
            );
            return kpg.generateKeyPair();
        } catch (Exception ex) {
            throw new AuthException("키 생성시 에러가 발생함");
        }
    }

    /**
     * Packs a 64-byte r‖s array into a DER SEQUENCE of two INTEGERs. Null or short input throws an
     * AuthException with no message, and bytes after index 63 are not read.
     */
    public static byte[] getDEREncodedSignature(byte[] rawSignature) throws AuthException {
        if (rawSignature == null || rawSignature.length < 64) {
            throw new AuthException();
        }
        byte[] rData = new byte[32];
        byte[] sData = new byte[32];
        System.arraycopy(rawSignature, 0, rData, 0, 32);
        System.arraycopy(rawSignature, 32, sData, 0, 32);
        // Reading the halves unsigned keeps a leading 0x80 byte from turning the value negative;
        // the DER INTEGER then gains a 0x00 prefix.
        BigInteger bigR = new BigInteger(1, rData);
        BigInteger bigS = new BigInteger(1, sData);
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(bigR));
        v.add(new ASN1Integer(bigS));
        try {
            DERSequence tem = new DERSequence(v);
            return tem.getEncoded(ASN1Encoding.DER);
        } catch (IOException ex) {
            throw new AuthException("Raw 서명으로부터 DER 인코딩된 서명 생성시 에러 발생");
        }
    }

    /**
     * Decodes PKCS#8 bytes, such as getEncoded output from generateKey, into a private key.
     */
    public static PrivateKey getPrivateKey(byte[] pkeycode) throws AuthException {
        try {
            KeyFactory kf = KeyFactory.getInstance("ECDSA", "SC");
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(pkeycode);
            return kf.generatePrivate(spec);
        } catch (Exception ex) {
            throw new AuthException("인코딩된 개인키 바이트 배열로부터 개인키 생성시 에러가 발생함");
        }
    }

    /**
     * Accepts only the uncompressed point 0x04‖X‖Y produced by getRawPublicKey; the first-byte
     * test turns away compressed encodings before the curve is consulted.
     */
    public static PublicKey getPublicKeyfromRaw(byte[] pkeyraw) throws AuthException {
        if (pkeyraw == null || pkeyraw[0] != 0x04) {
            throw new AuthException("Raw 바이트 배열로부터 공개키 생성시 에러가 발생함");
        }
        KeyFactory kf = null;
        try {
            kf = KeyFactory.getInstance("ECDSA", "SC");
        } catch (Exception e) {
            throw new AuthException("Raw 바이트 배열로부터 공개키 생성시 에러가 발생함");
        }
        ECParameterSpec parameterSpec = ECNamedCurveTable.getParameterSpec("secp256r1");
        ECPoint ecPoint;
        try {
            ecPoint = parameterSpec.getCurve().decodePoint(pkeyraw);
        } catch (Exception e) {
            throw new AuthException("Raw 바이트 배열로부터 공개키 생성시 에러가 발생함");
        }

        ECPublicKeySpec spec = new ECPublicKeySpec(ecPoint, parameterSpec);
        try {
            return (ECPublicKey) kf.generatePublic(spec);
        } catch (Exception ex) {
            throw new AuthException("Raw 바이트 배열로부터 공개키 생성시 에러가 발생함");
        }
    }

    /**
     * Parses SubjectPublicKeyInfo as SEQUENCE { SEQUENCE { OID, OID }, BIT STRING }, demands
     * id-ecPublicKey on prime256v1, and returns the point bytes for getPublicKeyfromRaw.
     */
    public static byte[] getRawPublicKey(byte[] encoded) throws AuthException {
        ASN1Sequence seq = null;
        try {
            seq = (ASN1Sequence) ASN1Primitive.fromByteArray(encoded);
        } catch (Exception ex) {
            throw new AuthException("DER 인코딩된 바이트 배열로부터 Raw 공개키 생성시 에러가 발생함");
        }
        if (!(seq.getObjectAt(0) instanceof ASN1Sequence) ||
                !(seq.getObjectAt(1) instanceof DERBitString)) {
            throw new AuthException("DER 인코딩된 바이트 배열로부터 Raw 공개키 생성시 에러가 발생함");
        }
        ASN1Sequence objId = (ASN1Sequence) seq.getObjectAt(0);
        if (!(objId.getObjectAt(0) instanceof ASN1ObjectIdentifier)) {
            throw new AuthException("DER 인코딩된 바이트 배열로부터 Raw 공개키 생성시 에러가 발생함");
        }
        if (!((ASN1ObjectIdentifier) objId.getObjectAt(0)).toString().equals(ECPublicKey_OID)) {
            throw new AuthException("DER 인코딩된 바이트 배열로부터 Raw 공개키 생성시 에러가 발생함");
        }
        if (!((ASN1ObjectIdentifier) objId.getObjectAt(1)).toString().equals(Prime256v1_OID)) {
            throw new AuthException("DER 인코딩된 바이트 배열로부터 Raw 공개키 생성시 에러가 발생함");
        }
        DERBitString bit = (DERBitString) seq.getObjectAt(1);
        return bit.getBytes();
    }

    /**
     * Converts a DER signature to 64 bytes, with the first INTEGER in bytes 0–31 and the second in
     * 32–63, each right-aligned on a zero background.
     */
    public static byte[] getRawSignature(byte[] derSig) throws AuthException {
        ASN1Sequence seq = null;
        try {
            seq = (ASN1Sequence) ASN1Primitive.fromByteArray(derSig);
        } catch (Exception ex) {
            throw new AuthException("DER인코딩된 서명 값으로부터 Raw 서명 값 생성 중 에러가 발생함");
        }
        BigInteger s = ASN1Integer.getInstance(seq.getObjectAt(0)).getValue();
        BigInteger r = ASN1Integer.getInstance(seq.getObjectAt(1)).getValue();
        byte[] szS = s.toByteArray();
        byte[] szR = r.toByteArray();
        byte[] rtn = new byte[64];
        if (szS.length > 33 || szR.length > 33) {
            throw new AuthException("DER인코딩된 서명 값으로부터 Raw 서명 값 생성 중 에러가 발생함");
        }
        // drop the leading sign byte and right-align each integer in its 32-byte half
        if (szS[0] == 0x00) {
            // Example: a 33-byte two's-complement form 00 9f… loses its sign byte, and the
            // remaining 32 bytes start at offset 0.
            System.arraycopy(szS, 1, rtn, 32 - (szS.length - 1), szS.length - 1);
        } else {
            // Example: a 30-byte value starts at offset 2, so bytes 0 and 1 stay zero.
            System.arraycopy(szS, 0, rtn, 32 - szS.length, szS.length);
        }
        if (szR[0] == 0x00) {
            System.arraycopy(szR, 1, rtn, 64 - (szR.length - 1), szR.length - 1);
        } else {
            System.arraycopy(szR, 0, rtn, 64 - szR.length, szR.length);
        }
        return rtn;
    }

    /**
     * The signature that comes back is DER-encoded, as getRawSignature expects.
     */
    public static byte[] sign(byte[] message, PrivateKey key) throws AuthException {
        try {
            Signature signer = Signature.getInstance("SHA256withECDSA", "SC");
            signer.initSign(key);
            signer.update(message);
            return signer.sign();
        } catch (Exception ex) {
            throw new AuthException("서명시 에러가 발생함");
        }
    }

    /**
     * Returns false when the signature does not match; a provider exception becomes AuthException
     * instead.
     */
    public static boolean verify(byte[] message, byte[] sign, PublicKey key) throws AuthException {
        try {
            Signature sig = Signature.getInstance("SHA256withECDSA", "SC");
            sig.initVerify(key);
            sig.update(message);
            return sig.verify(sign);
        } catch (Exception ex) {
            throw new AuthException("서명 검증시 에러가 발생함");
        }
    }

}
