/*
 * Signs and verifies SHA-256 ECDSA on the secp256k1 curve, and converts keys and signatures
 * between DER and raw forms. A raw signature is 64 bytes: r, then s, each a 32-byte big-endian
 * unsigned value. The DER form is a SEQUENCE of two INTEGERs. getRawPublicKey turns X.509 key
 * bytes into an encoded point, and getPublicKeyfromRaw turns that point back into a PublicKey.
 * Caught failures are rethrown as AuthException with a fixed message and no cause.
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

@SuppressWarnings("java:S2160")
public class SECP256K1 {

    /**
     * Curve OID that getRawPublicKey requires in the key's algorithm parameters.
     */
    public static final String SECP256k1_OID = "1.3.132.0.10";
    /**
     * id-ecPublicKey OID, required as the key's algorithm.
     */
    public static final String ECPublicKey_OID = "1.2.840.10045.2.1";

    static {
        // Supplies the provider that every "SC" lookup below depends on; without it those lookups
        // fail as AuthException.
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * Each call makes a new key pair from a fresh SecureRandom.
     */
    protected static KeyPair generateKey() throws AuthException {
        KeyPairGenerator kpg;
        KeyPair kp;
        try {
            kpg = KeyPairGenerator.getInstance("ECDSA", "SC");
            kpg.initialize(ECNamedCurveTable.getParameterSpec("secp256k1"), new SecureRandom());
            kp = kpg.generateKeyPair();
        } catch (Exception e) {
            throw new AuthException("키 생성시 에러가 발생함");
        }
        return kp;
    }

    /**
     * Only the first 64 bytes are read, so a longer array's tail is ignored; null or shorter input
     * is refused before copying.
     */
    public static byte[] getDEREncodedSignature(byte[] rawSignature) throws AuthException {

        if (rawSignature == null || rawSignature.length < 64) {
            throw new AuthException("Raw 서명으로부터 DER 인코딩된 서명 생성시 에러 발생");
        }

        byte[] r = new byte[32];
        byte[] s = new byte[32];
        System.arraycopy(rawSignature, 0, r, 0, 32);
        System.arraycopy(rawSignature, 32, s, 0, 32);

        // Signum 1 keeps each half non-negative, so a half starting 0x80 still encodes as a
        // positive INTEGER, gaining a 0x00 lead byte.
        BigInteger integerR = new BigInteger(1, r);
        BigInteger integerS = new BigInteger(1, s);

        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(integerR));
        v.add(new ASN1Integer(integerS));
        try {
            // The result is at most 72 bytes: a 2-byte SEQUENCE header plus, for each INTEGER, 2
            // header bytes and up to 33 content bytes.
            return new DERSequence(v).getEncoded(ASN1Encoding.DER);
        } catch (IOException e) {
            throw new AuthException("Raw 서명으로부터 DER 인코딩된 서명 생성시 에러 발생");
        }
    }

    /**
     * Parses PKCS#8 bytes; the curve is taken from the encoding, not fixed to secp256k1 here.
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
        // Only an uncompressed point gets past this check: prefix 0x04 followed by 32-byte X and
        // Y, 65 bytes in all. Compressed prefixes 0x02 and 0x03 are refused.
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
        ecSpec = ECNamedCurveTable.getParameterSpec("secp256k1");
        try {
            // The bytes are read as a point on secp256k1; a wrong length or undecodable
            // coordinates end as AuthException.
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
     * Expects SEQUENCE { SEQUENCE { algorithm OID, curve OID }, BIT STRING } and returns the bit
     * string content once both OIDs match.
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

        if (!curveOID.equals(SECP256k1_OID)) {
            throw new AuthException("DER 인코딩된 바이트 배열로부터 Raw 공개키 생성시 에러가 발생함");
        }

        DERBitString bitString = (DERBitString) sequence.getObjectAt(1);
        // getBytes drops the unused-bits count, leaving the encoded point, e.g. 65 bytes starting
        // 0x04.
        rawPublicKey = bitString.getBytes();

        return rawPublicKey;
    }

    /**
     * Converts DER SEQUENCE { r, s } to 64 bytes r||s, with each value left-padded with zeros to
     * 32 bytes.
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

        // toByteArray is two's complement: a 32-byte value with its top bit set comes back as 33
        // bytes led by 0x00, and a small value comes back as fewer than 32.
        byte[] rb = r.toByteArray();
        byte[] sb = s.toByteArray();

        byte[] rawSignature = new byte[64];

        // A 32-byte value plus one sign byte is the longest that still fits a 32-byte half.
        if (rb.length > 33 || sb.length > 33) {
            throw new AuthException("DER인코딩된 서명 값으로부터 Raw 서명 값 생성 중 에러가 발생함");
        } else {
            // drop the leading sign byte and right-align each value in its 32-byte half
            if (rb[0] == 0x00) {
                // Example: a 33-byte rb fills offsets 0 to 31. In the next branch, a 31-byte rb
                // with no sign byte goes to offsets 1 to 31, leaving offset 0 zero.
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
     * Round-trip check over 1000 new key pairs: sign, convert the signature DER to raw to DER,
     * rebuild the public key from its raw point, verify, and print a line for each failure.
     */
    public static void main(String[] args) throws Exception {
        KeyPair kp;
        for (int i = 0; i < 1000; i++) {
            kp = generateKey();
            byte[] rawSignature = sign("normal".getBytes("UTF-8"), kp.getPrivate());
            // sign yields the provider's DER form, so this passes through both converters before
            // verify reads DER again.
            byte[] derSignature = getDEREncodedSignature(getRawSignature(rawSignature));
            PublicKey pk1 = getPublicKeyfromRaw(getRawPublicKey(kp.getPublic().getEncoded()));
            if (!verify("normal".getBytes("UTF-8"), derSignature, pk1)) {
                System.out.println("FALSE = " + rawSignature.length + ":" + derSignature.length);
            }
        }
        System.out.println("DONE");
    }

    /**
     * The provider returns the signature DER-encoded, not as 64 raw bytes; getRawSignature gives
     * the raw form.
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
            // A non-matching signature returns false here; only a provider exception becomes
            // AuthException.
            flag = sig.verify(sign);
            return flag;
        } catch (Exception e) {
            throw new AuthException("서명 검증시 에러가 발생함");
        }
    }
}
