/*
 * Package-private layer that pairs each signature scheme with an encoding, DER or raw, and
 * delegates to RSASSA_PSS_SHA256, SECP256K1 and SECP256R1. The schemes are RSASSA-PSS with
 * SHA-256, and ECDSA with SHA-256 on secp256k1 or secp256r1. The conversions run in opposite
 * directions per family. For RSA-PSS, DER input goes through getRawSignature before verify, and
 * sign output is wrapped with getDEREncodedSignature. For ECDSA, raw input goes through
 * getDEREncodedSignature before verify, and sign output is converted with getRawSignature. All
 * failures surface as AuthException.
 */
package etri.fido.uaf.auth.crypto;

import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;

import java.security.PrivateKey;
import java.security.PublicKey;

class CryptoCommon {

	/**
	 * The signature is converted with getRawSignature first; the raw variant below passes sig
	 * unchanged.
	 */
	static boolean verify_RSASSA_PSS_SHA256_DER_Signature(
			byte[] m, byte[] sig, PublicKey pubKey)
			throws AuthException {
		return RSASSA_PSS_SHA256.verify(m, RSASSA_PSS_SHA256.getRawSignature(sig), pubKey);
	}

	static boolean verify_RSASSA_PSS_SHA256_RAW_Signature(
			byte[] m, byte[] sig, PublicKey pubKey)
			throws AuthException {
		return RSASSA_PSS_SHA256.verify(m, sig, pubKey);
	}
	
	/**
	 * Here sig goes straight to SECP256K1.verify; the raw variant converts it with
	 * getDEREncodedSignature first.
	 */
	static boolean verify_SECP256K1_ECDSA_SHA256_DER_Signature(
			byte[] m, byte[] sig, PublicKey pubKey)
			throws AuthException {
		return SECP256K1.verify(m, sig, pubKey);
	}

	static boolean verify_SECP256K1_ECDSA_SHA256_RAW_Signature(
			byte[] m, byte[] sig, PublicKey pubKey)
			throws AuthException {
		return SECP256K1.verify(m, SECP256K1.getDEREncodedSignature(sig), pubKey);
	}
	
	static boolean verify_SECP256R1_ECDSA_SHA256_DER_Signature(
			byte[] m, byte[] sig, PublicKey pubKey)
			throws AuthException {
		return SECP256R1.verify(m, sig, pubKey);
	}

	static boolean verify_SECP256R1_ECDSA_SHA256_RAW_Signature(
			byte[] m, byte[] sig, PublicKey pubKey)
			throws AuthException {
		return SECP256R1.verify(m, SECP256R1.getDEREncodedSignature(sig), pubKey);
	}

	/**
	 * Signs first, then wraps the result with getDEREncodedSignature; the raw variant returns the
	 * sign output as is.
	 */
	static byte[] sign_RSASSA_PSS_SHA256_DER_Signature(byte[] m, PrivateKey priKey)
			throws AuthException {
		return RSASSA_PSS_SHA256.getDEREncodedSignature(RSASSA_PSS_SHA256.sign(m, priKey));
	}

	static byte[] sign_RSASSA_PSS_SHA256_RAW_Signature(byte[] m, PrivateKey priKey)
			throws AuthException {
		return RSASSA_PSS_SHA256.sign(m, priKey);
	}
	
	static byte[] sign_SECP256K1_ECDSA_SHA256_DER_Signature(byte[] m, PrivateKey priKey)
			throws AuthException {
		return SECP256K1.sign(m, priKey);
	}

	/**
	 * This is the reverse of RSA-PSS: the sign output is converted with getRawSignature, and the
	 * DER variant returns it unchanged.
	 */
	static byte[] sign_SECP256K1_ECDSA_SHA256_RAW_Signature(byte[] m, PrivateKey priKey)
			throws AuthException {
		return SECP256K1.getRawSignature(SECP256K1.sign(m, priKey));
	}
	
	static byte[] sign_SECP256R1_ECDSA_SHA256_DER_Signature(byte[] m, PrivateKey priKey)
			throws AuthException {
		return SECP256R1.sign(m, priKey);
	}

	static byte[] sign_SECP256R1_ECDSA_SHA256_RAW_Signature(byte[] m, PrivateKey priKey)
			throws AuthException {
		return SECP256R1.getRawSignature(SECP256R1.sign(m, priKey));
	}

}
