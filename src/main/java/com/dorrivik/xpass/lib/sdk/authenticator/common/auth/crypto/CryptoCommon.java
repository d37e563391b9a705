/*
 * Provides sign and verify functions for six signature schemes, ECDSA on the secp256r1 and
 * secp256k1 curves and RSASSA-PSS with SHA-256, each offered in a DER and a RAW signature
 * encoding. The work is delegated to SECP256R1, SECP256K1 and RSASSA_PSS_SHA256. The ECDSA helpers
 * produce and verify DER signatures natively, and the RAW variants convert to and from that form.
 * For RSASSA-PSS the native form is raw, and the DER variants wrap and unwrap it.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.crypto;

import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import etri.fido.uaf.auth.crypto.RSASSA_PSS_SHA256;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * crypto 수행을 위한 간단한 interface만 공개
 */
class CryptoCommon {

    // interface 에서 필요한 알고리즘에 대응하는 signature 용 메소드 제공
    // 규정한 sign 알고리즘 : SECP256R1_ECDSA_SHA256_DER, SECP256K1_ECDSA_SHA256_DER ,  SECP256R1_ECDSA_SHA256_RAW,
    //  SECP256K1_ECDSA_SHA256_RAW , RSASSA_PSS_SHA256_RAW , RSASSA_PSS_SHA256_DER

    //  (1) SECP256R1_ECDSA_SHA256_DER
    static byte[] sign_SECP256R1_ECDSA_SHA256_DER_Signature(byte[] aData, PrivateKey key) throws AuthException {
        return SECP256R1.sign(aData, key);
    }

    static boolean verify_SECP256R1_ECDSA_SHA256_DER_Signature(byte[] aData, byte[] aSignature, PublicKey key) throws AuthException {
        return SECP256R1.verify(aData, aSignature, key);
    }

    // (2) SECP256K1_ECDSA_SHA256_DER
    static byte[] sign_SECP256K1_ECDSA_SHA256_DER_Signature(byte[] aData, PrivateKey key) throws AuthException {
        return SECP256K1.sign(aData, key);
    }

    static boolean verify_SECP256K1_ECDSA_SHA256_DER_Signature(byte[] aData, byte[] aSignature, PublicKey key) throws AuthException {
        return SECP256K1.verify(aData, aSignature, key);
    }

    // (3) SECP256R1_ECDSA_SHA256_RAW
    static byte[] sign_SECP256R1_ECDSA_SHA256_RAW_Signature(byte[] aData, PrivateKey key) throws AuthException {
        // The signature is always created in DER form first and then converted. A failure in
        // either step surfaces as the AuthException declared on the method.
        byte[] derSignature = SECP256R1.sign(aData, key);
        return SECP256R1.getRawSignature(derSignature);
    }

    static boolean verify_SECP256R1_ECDSA_SHA256_RAW_Signature(byte[] aData, byte[] aSignature, PublicKey key) throws AuthException {
        // A raw signature cannot be verified directly, so it is re-encoded as DER before being
        // passed to the same verify routine that the DER variant uses.
        byte[] derSignature = SECP256R1.getDEREncodedSignature(aSignature);
        return SECP256R1.verify(aData, derSignature, key);
    }

    // (4) SECP256K1_ECDSA_SHA256_RAW
    static byte[] sign_SECP256K1_ECDSA_SHA256_RAW_Signature(byte[] aData, PrivateKey key) throws AuthException {
        byte[] derSignature = SECP256K1.sign(aData, key);
        return SECP256K1.getRawSignature(derSignature);
    }

    static boolean verify_SECP256K1_ECDSA_SHA256_RAW_Signature(byte[] aData, byte[] aSignature, PublicKey key) throws AuthException {
        byte[] derSignature = SECP256K1.getDEREncodedSignature(aSignature);
        return SECP256K1.verify(aData, derSignature, key);
    }

    // (5) RSASSA_PSS_SHA256_RAW
    static byte[] sign_RSASSA_PSS_SHA256_RAW_Signature(byte[] aData, PrivateKey key) throws AuthException {
        return RSASSA_PSS_SHA256.sign(aData, key);
    }

    static boolean verify_RSASSA_PSS_SHA256_RAW_Signature(byte[] aData, byte[] aSignature, PublicKey key) throws AuthException {
        return RSASSA_PSS_SHA256.verify(aData, aSignature, key);
    }

    // (6) RSASSA_PSS_SHA256_DER
    static byte[] sign_RSASSA_PSS_SHA256_DER_Signature(byte[] aData, PrivateKey key) throws AuthException {
        // The conversion runs the opposite way from the ECDSA helpers: the PSS signer produces the
        // raw form, and this step wraps it in DER.
        byte[] rawSignature = RSASSA_PSS_SHA256.sign(aData, key);
        return RSASSA_PSS_SHA256.getDEREncodedSignature(rawSignature);
    }

    static boolean verify_RSASSA_PSS_SHA256_DER_Signature(byte[] aData, byte[] aSignature, PublicKey key) throws AuthException {
        // The DER wrapping is stripped first, because RSASSA_PSS_SHA256.verify takes the raw
        // signature.
        byte[] rawSignature = RSASSA_PSS_SHA256.getRawSignature(aSignature);
        return RSASSA_PSS_SHA256.verify(aData, rawSignature, key);
    }
}
