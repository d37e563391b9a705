/*
 * Provides SHA-256 ECDSA signing and verification on the P-256 curve (secp256r1, OID prime256v1),
 * plus conversions between DER and raw encodings. Signatures move between the DER SEQUENCE of
 * INTEGERs r and s and a fixed 64-byte r||s with 32 big-endian bytes per value. getRawPublicKey
 * reduces X.509 public key bytes to their encoded point, and getPublicKeyfromRaw rebuilds a
 * PublicKey from such a point. Caught errors become AuthException with a fixed message, dropping
 * the original exception.
 */
package etri.fido.uaf.auth.crypto;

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
     * Named-curve OID that getRawPublicKey insists on; secp256r1 and prime256v1 name the same
     * curve.
     */
    public static final String Prime256v1_OID = "1.2.840.10045.3.1.7";
    /**
     * Algorithm OID id-ecPublicKey that the AlgorithmIdentifier must carry.
     */
    public static final String ECPublicKey_OID = "1.2.840.10045.2.1";

    static {
        // The "SC" provider name used by every getInstance call in this class comes from this
        // registration.
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * Each call draws a new key pair from a new SecureRandom.
     */
    protected static KeyPair generateKey() throws AuthException {
        KeyPairGenerator kpg;
        KeyPair kp;
        try {
            kpg = KeyPairGenerator.getInstance("ECDSA", "SC");
            kpg.initialize(ECNamedCurveTable.getParameterSpec("secp256r1"), new SecureRandom());
            kp = kpg.generateKeyPair();
        } catch (Exception e) {
            throw new AuthException("키 생성시 에러가 발생함");
        }
        return kp;
    }

    /**
     * Reads bytes 0 to 31 as r and 32 to 63 as s; anything past 64 is ignored. Null or short input
     * throws AuthException without a message.
     */
    public static byte[] getDEREncodedSignature(byte[] rawSignature) throws AuthException {

        if (rawSignature == null || rawSignature.length < 64) {
            throw new AuthException();
        }

        byte[] r = new byte[32];
        byte[] s = new byte[32];
        System.arraycopy(rawSignature, 0, r, 0, 32);
        System.arraycopy(rawSignature, 32, s, 0, 32);

        // With signum 1, a half such as 0xFF… is a large positive number, not a negative one, so
        // its INTEGER gains a 0x00 lead byte.
        BigInteger integerR = new BigInteger(1, r);
        BigInteger integerS = new BigInteger(1, s);

        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(integerR));
        v.add(new ASN1Integer(integerS));
        try {
            // Two full 33-byte INTEGERs give the largest output, 2 + 35 + 35 = 72 bytes.
            return new DERSequence(v).getEncoded(ASN1Encoding.DER);
        } catch (IOException e) {
            throw new AuthException("Raw 서명으로부터 DER 인코딩된 서명 생성시 에러 발생");
        }
    }

    /**
     * Decodes PKCS#8 PrivateKeyInfo; the curve comes from the bytes, so secp256r1 is not enforced
     * here.
     */
    public static PrivateKey getPrivateKey(byte[] encodedPrivateKey) throws AuthException {
        PrivateKey privateKey;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("ECDSA", "SC");
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(encodedPrivateKey);
            privateKey = keyFactory.generatePrivate(pkcs8EncodedKeySpec);
        } catch (Exception e) {
            throw new AuthException("인코딩된 개인키 바이트 배열로부터 개인키 생성시 에러가 발생함");
        }
        return privateKey;
    }

    public static PublicKey getPublicKeyfromRaw(byte[] rawPublicKey) throws AuthException {

        // Requires the uncompressed point prefix 0x04, so a compressed 33-byte point is refused
        // even though decodePoint could handle it.
        if (rawPublicKey == null || rawPublicKey[0] != 0x04) {
            throw new AuthException("Raw 바이트 배열로부터 공개키 생성시 에러가 발생함");
        }

        KeyFactory kf;
        try {
            kf = KeyFactory.getInstance("ECDSA", "SC");
        } catch (Exception e) {
            throw new AuthException("Raw 바이트 배열로부터 공개키 생성시 에러가 발생함");
        }

        ECParameterSpec ecSpec;
        ECPoint ecPublicPoint;
        ecSpec = ECNamedCurveTable.getParameterSpec("secp256r1");
        try {
            // Interprets the bytes as a secp256r1 point; a 65-byte 0x04||X||Y input is what
            // getRawPublicKey returns for an uncompressed key.
            ecPublicPoint = ecSpec.getCurve().decodePoint(rawPublicKey);
        } catch (Exception e) {
            throw new AuthException("Raw 바이트 배열로부터 공개키 생성시 에러가 발생함");
        }
        ECPublicKeySpec ecPublicKeySpec = new ECPublicKeySpec(ecPublicPoint, ecSpec);

        PublicKey publicKey;

        try {
            publicKey = (ECPublicKey) kf.generatePublic(ecPublicKeySpec);
        } catch (Exception e) {
            throw new AuthException("Raw 바이트 배열로부터 공개키 생성시 에러가 발생함");
        }

        return publicKey;

    }

    /**
     * Accepts only a SubjectPublicKeyInfo whose algorithm is id-ecPublicKey with a named-curve
     * prime256v1 parameter, then returns the BIT STRING payload.
     */
    public static byte[] getRawPublicKey(byte[] encodedPublicKey) throws AuthException {
        ASN1Sequence sequence;
        try {
            sequence = (ASN1Sequence) ASN1Primitive.fromByteArray(encodedPublicKey);
        } catch (Exception e) {
            throw new AuthException("DER 인코딩된 바이트 배열로부터 Raw 공개키 생성시 에러가 발생함");
        }

        String algID = "";
        String curveOID = "";
        byte[] rawPublicKey;
        // The first element must be the AlgorithmIdentifier sequence and the second the key bit
        // string; other shapes are refused.
        if (sequence.getObjectAt(0) instanceof ASN1Sequence && sequence.getObjectAt(1) instanceof DERBitString) {
            ASN1Sequence algId = (ASN1Sequence) sequence.getObjectAt(0);
            if (algId.getObjectAt(0) instanceof ASN1ObjectIdentifier)
                algID = ((ASN1ObjectIdentifier) algId.getObjectAt(0)).toString();
            else {
                throw new AuthException("DER 인코딩된 바이트 배열로부터 Raw 공개키 생성시 에러가 발생함");
            }

            if (!algID.equals(ECPublicKey_OID)) {
                throw new AuthException("DER 인코딩된 바이트 배열로부터 Raw 공개키 생성시 에러가 발생함");
            }

            curveOID = ((ASN1ObjectIdentifier) algId.getObjectAt(1)).toString();
        } else {
            throw new AuthException("DER 인코딩된 바이트 배열로부터 Raw 공개키 생성시 에러가 발생함");
        }

        if (!curveOID.equals(Prime256v1_OID)) {
            throw new AuthException("DER 인코딩된 바이트 배열로부터 Raw 공개키 생성시 에러가 발생함");
        }

        DERBitString bitString = (DERBitString) sequence.getObjectAt(1);
        // Bit string content without its unused-bits byte, i.e. the encoded point.
        rawPublicKey = bitString.getBytes();

        return rawPublicKey;
    }

    /**
     * Turns DER SEQUENCE { r, s } into the 64-byte layout that getDEREncodedSignature reads, so
     * encoding the result again reproduces the same r and s.
     */
    public static byte[] getRawSignature(byte[] derSignature) throws AuthException {
        ASN1Sequence sequence;
        try {
            sequence = (ASN1Sequence) ASN1Primitive.fromByteArray(derSignature);
        } catch (Exception e) {
            throw new AuthException("DER인코딩된 서명 값으로부터 Raw 서명 값 생성 중 에러가 발생함");
        }
        BigInteger r = ASN1Integer.getInstance(sequence.getObjectAt(0)).getValue();
        BigInteger s = ASN1Integer.getInstance(sequence.getObjectAt(1)).getValue();

        // Two's complement bytes: 32-byte values with the top bit set grow to 33 bytes with a 0x00
        // lead, and small values shrink below 32.
        byte[] rb = r.toByteArray();
        byte[] sb = s.toByteArray();

        byte[] rawSignature = new byte[64];

        // Beyond 33 bytes a value cannot fit 32 bytes even after dropping the sign byte.
        if (rb.length > 33 || sb.length > 33) {
            throw new AuthException("DER인코딩된 서명 값으로부터 Raw 서명 값 생성 중 에러가 발생함");
        } else {
            // drop the leading sign byte and right-align each value in its 32-byte half
            if (rb[0] == 0x00) {
                // Example: a 33-byte rb copies 32 bytes to offset 32 - 32 = 0. In the other
                // branch, a 30-byte rb goes to offset 2, leaving offsets 0 and 1 zero.
                System.arraycopy(rb, 1, rawSignature, 32 - (rb.length - 1), rb.length - 1);
            } else {
                System.arraycopy(rb, 0, rawSignature, 32 - rb.length, rb.length);
            }

            if (sb[0] == 0x00) {
                System.arraycopy(sb, 1, rawSignature, 64 - (sb.length - 1), sb.length - 1);
            } else {
                System.arraycopy(sb, 0, rawSignature, 64 - sb.length, sb.length);
            }
        }
        return rawSignature;
    }

    /**
     * Stress check of the whole round trip over 1000 fresh key pairs: DER signature to raw and
     * back, public key to raw point and back, then verification. Only failures and the final DONE
     * are printed.
     */
    public static void main(String[] args) throws Exception {

        KeyPair kp;
        for (int i = 0; i < 1000; i++) {
            kp = generateKey();
            byte[] rawSignature = sign("normal".getBytes("UTF-8"), kp.getPrivate());
            // sign's output is already DER, so this line exercises both converters and hands DER
            // to verify.
            byte[] derSignature = getDEREncodedSignature(getRawSignature(rawSignature));
            PublicKey pk1 = getPublicKeyfromRaw(getRawPublicKey(kp.getPublic().getEncoded()));
            if (!verify("normal".getBytes("UTF-8"), derSignature, pk1)) {
                System.out.println("FALSE = " + rawSignature.length + ":" + derSignature.length);
            }
        }
        System.out.println("DONE");
    }

    /**
     * The result is the provider's DER encoding, not the raw 64-byte form.
     */
    public static byte[] sign(byte[] data, PrivateKey prik) throws AuthException {
        byte[] sign;
        Signature sig;
        try {
            sig = Signature.getInstance("SHA256withECDSA", "SC");
        } catch (Exception e) {
            throw new AuthException("서명시 에러가 발생함");
        }

        try {
            sig.initSign(prik);
            sig.update(data);
            sign = sig.sign();
        } catch (Exception e) {
            throw new AuthException("서명시 에러가 발생함");
        }
        return sign;
    }

    public static boolean verify(byte[] data, byte[] sign, PublicKey pk) throws AuthException {

        boolean flag = false;
        Signature sig;
        try {
            sig = Signature.getInstance("SHA256withECDSA", "SC");
        } catch (Exception e) {
            throw new AuthException("서명 검증시 에러가 발생함");
        }
        try {
            sig.initVerify(pk);
            sig.update(data);
            // A mismatch yields false; AuthException comes only when the provider throws.
            flag = sig.verify(sign);
            return flag;
        } catch (Exception e) {
            throw new AuthException("서명 검증시 에러가 발생함");
        }
    }

}
