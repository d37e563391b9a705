/*
 * Static cryptographic helpers for the authenticator: AES wrapping of data under a random 32-byte
 * wrap key, key pair generation, conversion between keys and bytes, SHA-256 hashing, HMAC, PEM and
 * X.509 conversion, and signing and verifying. Each algorithm-dependent method switches on a
 * Registry sign-algorithm code and hands the work to SECP256R1, SECP256K1, RSASSA_PSS_SHA256 or
 * CryptoCommon. Unknown algorithm or key-format codes and most failures of the underlying JCA
 * calls surface as AuthException. The static initializer registers the Bouncy Castle provider when
 * the class is loaded.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.crypto;

import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import etri.fido.uaf.auth.crypto.RSASSA_PSS_SHA256;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.Registry;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.Base64URLHelper;
import com.dorrivik.xpass.lib.sdk.rpclient.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.openssl.jcajce.JcaPEMWriter;

/**
 * All members are static, and no state is kept between calls other than hexData, so the methods
 * can be called in any order.
 */
public class CryptoHelper {
	private final static String TAG = CryptoHelper.class.getSimpleName();
	static {
		// Position 1 puts this provider ahead of the platform ones, so getInstance calls that give
		// no provider name resolve to it first when it supports the algorithm;
		// ETRICertPathValidator's lookups of the "SC" provider also depend on this registration.
		Security.insertProviderAt(new BouncyCastleProvider(), 1);
	}
	// AES IV
	private static char hexData[] = {'1','2','3','4','5','6','7','8','9','0','1','2','3','4','5','6'};
	/**
	 * 
	 * wrapKey로 암호화된 데이터를 복호화하는 함수
	 * 
	 * @param baWrapKey wrapKey
	 * @param data 암호화된 데이터
	 */
	public static byte[] decryptwithWrapKey(byte[] baWrapKey, byte[] data) throws AuthException{
		SecretKeySpec secretKeySpec = new SecretKeySpec(baWrapKey, 0, baWrapKey.length, "AES/GCM/NoPadding");
		// The IV is derived from hexData the same way as in encryptwithWrapKey, so data wrapped
		// there decrypts here with the same key.
		byte[] baIv = CryptoHelper.toBytes(hexData);
		IvParameterSpec ivParam = new IvParameterSpec(baIv);
		try{
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// AES accepts only 16-, 24- or 32-byte keys, so init throws for other lengths; that
			// error and any bad padding reported by doFinal both become AuthException.
			c.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParam);
			return c.doFinal(data);
		} catch (Exception ex) {
			throw new AuthException("WrapKey로 데이타를 복호화하는데 실패함");
		}
	}
	/**
	 * wrapKey로 데이터를 암호화
	 * 
	 * @param data 원본 데이터
	 */
	public static byte[] encryptwithWrapKey(byte[] baWrapKey, byte[] data) throws AuthException{
		SecretKeySpec secretKeySpec = new SecretKeySpec(baWrapKey, 0, baWrapKey.length, "AES/GCM/NoPadding");
		byte[] baIv = CryptoHelper.toBytes(hexData);
		IvParameterSpec ivParam = new IvParameterSpec(baIv);
		try{
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParam);
			// PKCS5 padding rounds the output up to the next 16-byte block and always adds at
			// least one byte, so 20 input bytes give 32 and 32 input bytes give 48.
			return c.doFinal(data);
		} catch (Exception ex) {
			throw new AuthException("WrapKey로 데이타를 암호화하는데 실패함");
		}
	}
	/**
	 * key pair 생성
	 * 
	 * @param signAlgorithm 서명 알고리즘
	 * @return KeyPair 반환하는 값
	 */
	public static KeyPair generateKeyPair(short signAlgorithm) throws AuthException {
		// The Raw and DER codes of one family map to the same generator; the encoding only matters
		// later, in sign, verify and the public-key byte conversion.
		switch(signAlgorithm) {
			case Registry.UAF_Alg_Sign_SECP256R1_ECDSA_SHA256_Raw:
			case Registry.UAF_Alg_Sign_SECP256R1_ECDSA_SHA256_DER:
				return SECP256R1.generateKey();
			case Registry.UAF_Alg_Sign_RSASSA_PSS_SHA256_Raw:
			case Registry.UAF_Alg_Sign_RSASSA_PSS_SHA256_DER:
				return RSASSA_PSS_SHA256.generateKey();
			case Registry.UAF_Alg_Sign_SECP256K1_ECDSA_SHA256_Raw:
			case Registry.UAF_Alg_Sign_SECP256K1_ECDSA_SHA256_DER:
				return SECP256K1.generateKey();
			default:
				// An unknown code throws an AuthException that carries no message.
				throw new AuthException();
		}
	}
	/**
	 * 난수를 생성하는 함수
	 * @param baRandom byte형 배열
	 * @throws AuthException
	 */
	public static void generateRandom(byte[] baRandom) throws AuthException{
		SecureRandom random;
		try {
			// A new SecureRandom is created on every call.
			random = SecureRandom.getInstance("SHA1PRNG");
		} catch (NoSuchAlgorithmException nsae) {
			throw new AuthException("Random 넘버 생성에 실패함");
		}
		// The caller's array is filled in place, so its length decides how many random bytes are
		// produced; a zero-length array is left unchanged.
		random.nextBytes(baRandom);
	}
	/**
	 * UserVerification Token을 생성하는 함수
	 * @throws AuthException 
	 */
	public static byte[] generateUserVerificationToken() throws AuthException{
		try {
			SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
			// The token is 32 random bytes, which is 256 bits.
			byte[] userVerificationToken = new byte[32];
			random.nextBytes(userVerificationToken);
			return userVerificationToken;
		} catch (NoSuchAlgorithmException nsae) {
			throw new AuthException("사용자 검증 토큰 생성에 실패함");
		}
	}
	public static byte[] generateWrapKey() throws AuthException{
		// 32 bytes is an AES-256 key length, and encryptwithWrapKey and decryptwithWrapKey accept
		// it.
		byte[] baRandom = new byte[32];
		generateRandom(baRandom);
		SecretKeySpec secretKeySpec = new SecretKeySpec(baRandom, "AES/GCM/NoPadding");
		// getEncoded returns the key bytes, so the result is the raw random key.
		return secretKeySpec.getEncoded();
	}
	public static String getPEMString(PublicKey pubkey) throws AuthException{
		StringWriter strWriter = new StringWriter();
		// The key is written as a PEM block, a Base64 body between BEGIN and END lines, into an
		// in-memory writer.
		JcaPEMWriter pemWriter = new JcaPEMWriter(strWriter);
		try{
			pemWriter.writeObject(pubkey);
		}catch(IOException e) {
			throw new AuthException("PEM 포맷 문자열 변환에 실패함");
		}finally {
			try{
				// The PEM writer buffers its output, and close flushes it into strWriter, so the
				// string is read only after the finally block; a failure to close is only logged.
				pemWriter.close();
			}catch(IOException e) {
				LogUtil.e(TAG, e.getMessage());
			}
		}
		return strWriter.toString();		
	}
	public static String getPEMString(X509Certificate cert) throws AuthException{
		StringWriter strWriter = new StringWriter();
		JcaPEMWriter pemWriter = new JcaPEMWriter(strWriter);
		try{
			// The certificate is written as a PEM block in the same way as the key in the other
			// overload, and the same close-then-read order applies.
			pemWriter.writeObject(cert);
		}catch(IOException e) {
			throw new AuthException("PEM 포맷 문자열 변환에 실패함");
		}finally {
			try{
				pemWriter.close();
			}catch(IOException e) {
				LogUtil.e(TAG, e.getMessage());
			}
		}
		return strWriter.toString();
	}
	/**
	 * byte array로부터 개인키를 구성한다.
	 * 
	 * @param prikey byte array 형식의 개인키
	 * @param signAlgorithm 전자서명 알고리즘
	 */
	public static PrivateKey getPrivateKeyfromBytes(byte[] prikey, short signAlgorithm) throws AuthException{
		PrivateKey priKey;
		// The expected byte layout of prikey is whatever the chosen curve or RSA class parses; Raw
		// and DER codes share one parser.
		switch(signAlgorithm) {
			case Registry.UAF_Alg_Sign_SECP256R1_ECDSA_SHA256_Raw:
			case Registry.UAF_Alg_Sign_SECP256R1_ECDSA_SHA256_DER:
				priKey = SECP256R1.getPrivateKey(prikey);
				break;
			case Registry.UAF_Alg_Sign_RSASSA_PSS_SHA256_Raw:
			case Registry.UAF_Alg_Sign_RSASSA_PSS_SHA256_DER:
				priKey = RSASSA_PSS_SHA256.getPrivateKey(prikey);
				break;
			case Registry.UAF_Alg_Sign_SECP256K1_ECDSA_SHA256_Raw:
			case Registry.UAF_Alg_Sign_SECP256K1_ECDSA_SHA256_DER:
				priKey = SECP256K1.getPrivateKey(prikey);
				break;
			default:
				throw new AuthException("서명 알고리즘이 FIDO에서 정의되지 않은 것임");
		}
		return priKey;
	}
	/**
	 * 전자서명 알고리즘, 공개키 포맷에 기반하여 공개키를 byte array로 가져온다.
	 * 
	 * @throws AuthException
	 */
	public static byte[] getPublicKeyBytesfromPublicKey(PublicKey publicKey, short publicKeyFormat, short signAlgorithm) throws AuthException{
		byte[] pubkey;
		// For EC keys the DER format returns getEncoded as it is, which is the X.509
		// SubjectPublicKeyInfo encoding, while Raw strips it through the curve class. RSA goes
		// through RSASSA_PSS_SHA256 for both formats. A format code from the other family, such as
		// an RSA format with an EC algorithm, throws.
		switch(signAlgorithm) {
			case Registry.UAF_Alg_Sign_SECP256R1_ECDSA_SHA256_Raw:
			case Registry.UAF_Alg_Sign_SECP256R1_ECDSA_SHA256_DER:
				if(publicKeyFormat == Registry.UAF_Alg_Key_ECC_X962_Raw) pubkey = SECP256R1.getRawPublicKey(publicKey.getEncoded());
				else if(publicKeyFormat == Registry.UAF_Alg_Key_ECC_X962_DER) pubkey = publicKey.getEncoded();
				else throw new AuthException("공개키 포맷이 FIDO에서 정의되지 않은 것임");
				break;
			case Registry.UAF_Alg_Sign_RSASSA_PSS_SHA256_Raw:
			case Registry.UAF_Alg_Sign_RSASSA_PSS_SHA256_DER:
				if(publicKeyFormat == Registry.UAF_Alg_Key_RSA_2048_PSS_Raw)  pubkey = RSASSA_PSS_SHA256.getRawPublicKey(publicKey.getEncoded());
				else if(publicKeyFormat == Registry.UAF_Alg_Key_RSA_2048_PSS_DER) pubkey = RSASSA_PSS_SHA256.getDerPublicKey(publicKey.getEncoded());
				else throw new AuthException("공개키 포맷이 FIDO에서 정의되지 않은 것임");
				break;
			case Registry.UAF_Alg_Sign_SECP256K1_ECDSA_SHA256_Raw:
			case Registry.UAF_Alg_Sign_SECP256K1_ECDSA_SHA256_DER:
				if(publicKeyFormat == Registry.UAF_Alg_Key_ECC_X962_Raw) pubkey = SECP256K1.getRawPublicKey(publicKey.getEncoded());
				else if(publicKeyFormat == Registry.UAF_Alg_Key_ECC_X962_DER) pubkey = publicKey.getEncoded();
				else throw new AuthException("공개키 포맷이 FIDO에서 정의되지 않은 것임");
				break;
			default:
				throw new AuthException("서명 알고리즘이 FIDO에서 정의되지 않은 것임");
		}
		return pubkey;
	}
	/**
	 * byte array로부터 공개키를 구성한다.
	 * 
	 * @param pubkey byte array 형식의 공개키
	 * @param publicKeyFormat 공개키 형식
	 * @param signAlgorithm 전자서명 알고리즘
	 * @throws AuthException 
	 */
	public static PublicKey getPublicKeyfromBytes(byte[] pubkey, short publicKeyFormat, short signAlgorithm) throws AuthException{
		PublicKey pubKey;
		switch(signAlgorithm) {
			case Registry.UAF_Alg_Sign_SECP256R1_ECDSA_SHA256_Raw:
			case Registry.UAF_Alg_Sign_SECP256R1_ECDSA_SHA256_DER:
				// DER input is first reduced to raw bytes by getRawPublicKey and then rebuilt, so
				// both EC formats share one construction path.
				if(publicKeyFormat == Registry.UAF_Alg_Key_ECC_X962_Raw) pubKey = SECP256R1.getPublicKeyfromRaw(pubkey);
				else if(publicKeyFormat == Registry.UAF_Alg_Key_ECC_X962_DER) pubKey = SECP256R1.getPublicKeyfromRaw(SECP256R1.getRawPublicKey(pubkey));
				else throw new AuthException("공개키 포맷이 FIDO에서 정의되지 않은 것임");
				break;
			case Registry.UAF_Alg_Sign_RSASSA_PSS_SHA256_Raw:
			case Registry.UAF_Alg_Sign_RSASSA_PSS_SHA256_DER:
				if(publicKeyFormat == Registry.UAF_Alg_Key_RSA_2048_PSS_Raw)  pubKey = RSASSA_PSS_SHA256.getPublicKeyfromRaw(pubkey);
				else if(publicKeyFormat == Registry.UAF_Alg_Key_RSA_2048_PSS_DER) pubKey = RSASSA_PSS_SHA256.getPublicKeyfromDer(pubkey);
				else throw new AuthException("공개키 포맷이 FIDO에서 정의되지 않은 것임");
				break;
			case Registry.UAF_Alg_Sign_SECP256K1_ECDSA_SHA256_Raw:
			case Registry.UAF_Alg_Sign_SECP256K1_ECDSA_SHA256_DER:
				if(publicKeyFormat == Registry.UAF_Alg_Key_ECC_X962_Raw) pubKey = SECP256K1.getPublicKeyfromRaw(pubkey);
				else if(publicKeyFormat == Registry.UAF_Alg_Key_ECC_X962_DER) pubKey = SECP256K1.getPublicKeyfromRaw(SECP256K1.getRawPublicKey(pubkey));
				else throw new AuthException("공개키 포맷이 FIDO에서 정의되지 않은 것임");
				break;
			default:
				throw new AuthException("서명 알고리즘이 FIDO에서 정의되지 않은 것임");
		}
		return pubKey;
	}
	/**
	 * byte array로부터 X.509 인증서를 생성한다.
	 *
	 * @param certificates 전자서명장치 인증서
	 * @return X509Certificate 반환하는 X509 인증서
	 * @throws AuthException 
	 */
	public static X509Certificate getX509Certificate(byte[] certificates) throws AuthException{
		CertificateFactory programCertFactory;
		X509Certificate programCert;
		try {
			programCertFactory = CertificateFactory.getInstance("X.509");
			InputStream in = new ByteArrayInputStream(certificates);
			// generateCertificate reads a single certificate from the start of the bytes, in DER
			// or PEM form; a parse failure becomes AuthException.
			programCert = (X509Certificate)programCertFactory.generateCertificate(in);
			return programCert;
		} catch (CertificateException ce) {
			throw new AuthException("인증서 바이트 배열로부터 X.509 인증서 생성에 실패함");
		}
	}
	/**
	 * byte array로부터 해시를 생성한다.
	 *
	 * @param message 해시 생성할 메시지
	 * @throws AuthException 
	 */
	public static byte[] hashWithSHA256(byte[] message) throws AuthException{
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			digest.update(message);
			// A single update followed by digest hashes the whole message, and the result is
			// always 32 bytes.
			return digest.digest();
		} catch (NoSuchAlgorithmException nsae) {
			throw new AuthException("SHA256 알고리즘이 존재하지 않아 해시 생성에 실패함");
		}
	}
	/**
	 * HMAC을 구한다.
	 *
	 * @param msg 원본 메시지
	 * @param key 키
	 * @return String 해시화된 메시지
	 * @throws AuthException 
	 */
	public static String hmacWithSHA256(String msg, String key) throws AuthException{
		try{
			SecretKeySpec secretKey = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256");
			Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
			sha256_HMAC.init(secretKey);
			byte[] result = sha256_HMAC.doFinal(msg.getBytes());
			// The 32-byte MAC is returned as text through Base64URLHelper, so callers comparing
			// MACs must compare these encoded strings.
			return Base64URLHelper.encodeToString(result);
		} catch (Exception ex) {
			throw new AuthException("SHA256으로 HMAC을 구하는데 실패함");
		}
	}
	/**
	 * 서명을 생성한다.
	 *
	 * @param privateKey 개인키
	 * @param signedData 서명 생성할 메시지
	 * @param signAlgorithm 서명 알고리즘
	 * @throws AuthException 
	 */
	public static byte[] sign(PrivateKey privateKey, byte[] signedData, short signAlgorithm) throws AuthException {
		byte[] signature;
		// Unlike the key methods, Raw and DER codes pick different CryptoCommon routines, because
		// they produce different signature encodings.
		switch(signAlgorithm) {
			case Registry.UAF_Alg_Sign_SECP256R1_ECDSA_SHA256_Raw:
				signature =  CryptoCommon.sign_SECP256R1_ECDSA_SHA256_RAW_Signature(signedData, privateKey);
				break;
			case Registry.UAF_Alg_Sign_SECP256R1_ECDSA_SHA256_DER:
				signature =  CryptoCommon.sign_SECP256R1_ECDSA_SHA256_DER_Signature(signedData, privateKey);
				break;
			case Registry.UAF_Alg_Sign_SECP256K1_ECDSA_SHA256_Raw:
				signature =  CryptoCommon.sign_SECP256K1_ECDSA_SHA256_RAW_Signature(signedData, privateKey);
				break;
			case Registry.UAF_Alg_Sign_SECP256K1_ECDSA_SHA256_DER:
				signature =  CryptoCommon.sign_SECP256K1_ECDSA_SHA256_DER_Signature(signedData, privateKey);
				break;
			case Registry.UAF_Alg_Sign_RSASSA_PSS_SHA256_Raw:
				signature =  CryptoCommon.sign_RSASSA_PSS_SHA256_RAW_Signature(signedData, privateKey);
				break;
			case Registry.UAF_Alg_Sign_RSASSA_PSS_SHA256_DER:
				signature =  CryptoCommon.sign_RSASSA_PSS_SHA256_DER_Signature(signedData, privateKey);
				break;
			default:
				throw new AuthException("서명 알고리즘이 FIDO에서 정의되지 않은 것임");
		}
		return signature;
	}
	/**
	 * 서명을 검증한다.
	 *
	 * @param message 검증할 메시지
	 * @param signature 서명
	 * @param publicKey 공개키
	 * @param signAlgorithm 서명 알고리즘
	 * @throws AuthException 
	 */
	public static boolean verify(byte[] message, byte[] signature, PublicKey publicKey, short signAlgorithm) throws AuthException {
		boolean bResult;
		// The signature is checked only by the routine for the given code, so verification must
		// use the same Raw or DER code that produced the signature.
		switch(signAlgorithm) {
			case Registry.UAF_Alg_Sign_SECP256R1_ECDSA_SHA256_Raw:
				bResult =  CryptoCommon.verify_SECP256R1_ECDSA_SHA256_RAW_Signature(message, signature, publicKey);
				break;
			case Registry.UAF_Alg_Sign_SECP256R1_ECDSA_SHA256_DER:
				bResult =  CryptoCommon.verify_SECP256R1_ECDSA_SHA256_DER_Signature(message, signature, publicKey);
				break;
			case Registry.UAF_Alg_Sign_SECP256K1_ECDSA_SHA256_Raw:
				bResult =  CryptoCommon.verify_SECP256K1_ECDSA_SHA256_RAW_Signature(message, signature, publicKey);
				break;
			case Registry.UAF_Alg_Sign_SECP256K1_ECDSA_SHA256_DER:
				bResult =  CryptoCommon.verify_SECP256K1_ECDSA_SHA256_DER_Signature(message, signature, publicKey);
				break;
			case Registry.UAF_Alg_Sign_RSASSA_PSS_SHA256_Raw:
				bResult =  CryptoCommon.verify_RSASSA_PSS_SHA256_RAW_Signature(message, signature, publicKey);
				break;
			case Registry.UAF_Alg_Sign_RSASSA_PSS_SHA256_DER:
				bResult =  CryptoCommon.verify_RSASSA_PSS_SHA256_DER_Signature(message, signature, publicKey);
				break;
			default:
				throw new AuthException("서명 알고리즘이 FIDO에서 정의되지 않은 것임");
		}
		return bResult;
	}
	/**
	 * char[]로부터 byte[]를 추출한다.
	 *  
	 * @param chars char[]
	 */
	private static byte[] toBytes(char[] chars) {
		CharBuffer charBuffer = CharBuffer.wrap(chars);
		ByteBuffer byteBuffer = Charset.forName("UTF-8").encode(charBuffer);
		// The encoder's backing array can be longer than its content, so only the range from
		// position to limit is copied.
		byte[] bytes = Arrays.copyOfRange(byteBuffer.array(),
				byteBuffer.position(), byteBuffer.limit());
		// The backing array is zeroed after copying, so the temporary buffer keeps no copy of the
		// bytes.
		Arrays.fill(byteBuffer.array(), (byte) 0);
		return bytes;
	}
}
