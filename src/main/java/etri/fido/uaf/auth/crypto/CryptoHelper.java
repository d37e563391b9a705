/*
 * Provides the authenticator's cryptographic primitives as static methods: AES-CBC wrapping under
 * a wrap key, random bytes, SHA-256 hashing and HMAC, PEM and X.509 conversion, and a dispatch on
 * signature algorithm id 1 to 6. That dispatch routes key generation, key decoding, public-key
 * encoding, signing and verification to SECP256R1, RSASSA_PSS_SHA256, SECP256K1 and CryptoCommon.
 * Ids come in pairs (1-2, 3-4, 5-6) that share a key type and differ only in raw or DER signature
 * encoding, so the key methods treat each pair alike while sign and verify split them. Library
 * failures surface as AuthException.
 */
package etri.fido.uaf.auth.crypto;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;

import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.Base64URLHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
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
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.openssl.jcajce.JcaPEMWriter;

public class CryptoHelper {
	private static final String TAG = CryptoHelper.class.getSimpleName();

	/**
	 * Fixed characters that toBytes turns into the AES IV; each is ASCII, so UTF-8 gives exactly
	 * 16 bytes, one AES block, as CBC requires. Both wrap methods read this array, so data from
	 * encryptwithWrapKey decrypts only while its contents stay the same.
	 */
	private static char[]		hexData = new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '1', '2', '3', '4', '5', '6'};

	static {
		// Bouncy Castle Provider 설정
		Security.addProvider(new BouncyCastleProvider());
	}

	/**
	 * Reverses encryptwithWrapKey with AES-CBC/PKCS5 under baWrapKey and the IV from hexData. The
	 * key length picks the AES variant, so a 32-byte key from generateWrapKey gives AES-256. A bad
	 * key length, the wrong key or corrupted data (bad padding) all end in the same AuthException,
	 * with the cause dropped.
	 */
	public static byte[] decryptwithWrapKey(byte[] baWrapKey, byte[] baData) throws AuthException {

		// WrapKey 셋팅
		SecretKeySpec secretKeySpec = new SecretKeySpec(baWrapKey, 0, baWrapKey.length, "AES");

		byte[] ivData = toBytes(hexData);
		IvParameterSpec ivParameterSpec = new IvParameterSpec(ivData);

		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
			return cipher.doFinal(baData);

		} catch (Exception e) {
			throw new AuthException("WrapKey\uB85C \uB370\uC774\uD0C0\uB97C \uBCF5\uD638\uD654\uD558\uB294\uB370 \uC2E4\uD328\uD568");
		}
	}

	/**
	 * Output is the input rounded up to the next 16-byte block, with a full block of padding added
	 * when the input is already aligned: 20 bytes become 32 and 32 bytes become 48.
	 */
	public static byte[] encryptwithWrapKey(byte[] baWrapKey, byte[] baData) throws AuthException {
		// WrapKey 셋팅
		SecretKeySpec secretKeySpec = new SecretKeySpec(baWrapKey, 0, baWrapKey.length, "AES");

		byte[] ivData = toBytes(hexData);
		IvParameterSpec ivParameterSpec = new IvParameterSpec(ivData);

		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
			return cipher.doFinal(baData);

		} catch (Exception e) {
			throw new AuthException("WrapKey\uB85C \uB370\uC774\uD0C0\uB97C \uC554\uD638\uD654\uD558\uB294\uB370 \uC2E4\uD328\uD568");
		}
	}

	/**
	 * Each id pair shares a generator because the two ids differ only in signature encoding; any
	 * other id throws AuthException with no message.
	 */
	public static KeyPair generateKeyPair(short nSignAlgId) throws AuthException {
		KeyPair keyPair = null;

		switch (nSignAlgId) {
		case 1: // SECP256R1_ECDSA_SHA256_RAW
		case 2: // SECP256R1_ECDSA_SHA256_DER
			keyPair = SECP256R1.generateKey();
			break;
		case 3: // RSASSA_PSS_SHA256_RAW
		case 4: // RSASSA_PSS_SHA256_DER
			keyPair = RSASSA_PSS_SHA256.generateKey();
			break;
		case 5: // SECP256K1_ECDSA_SHA256_RAW
		case 6: // SECP256K1_ECDSA_SHA256_DER
			keyPair = SECP256K1.generateKey();
			break;
		default:
			throw new AuthException();
		}

		return keyPair;
	}

	/**
	 * Fills the caller's array in place, so its length sets how many random bytes are made; an
	 * empty array is left as is.
	 */
	public static void generateRandom(byte[] baRandom) throws AuthException {
		SecureRandom secureRandom;

		try {
			secureRandom = SecureRandom.getInstance("SHA1PRNG");
		} catch (NoSuchAlgorithmException e) {
			throw new AuthException("Random \ub118\ubc84 \uc0dd\uc131\uc5d0 \uc2e4\ud328\ud568");
		}
		secureRandom.nextBytes(baRandom);
	}

	/**
	 * Allocates its own 32-byte array from a fresh SHA1PRNG instance, unlike generateRandom, which
	 * fills one the caller supplies.
	 */
	public static byte[] generateUserVerificationToken() throws AuthException {
		try {
			SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
			byte[] baToken = new byte[32];
			secureRandom.nextBytes(baToken);
			return baToken;
		} catch (NoSuchAlgorithmException e) {
			throw new AuthException("사용자 검증 토큰 생성에 실패함");
		}
	}

	/**
	 * 32 random bytes become a 256-bit AES key; getEncoded on the SecretKeySpec returns those raw
	 * bytes, which the two wrap methods accept directly.
	 */
	public static byte[] generateWrapKey() throws AuthException {
		SecretKey secretKey;

		byte[] baSrcWrapKey = new byte[32];
		generateRandom(baSrcWrapKey);
		SecretKey secretKeySpec = new SecretKeySpec(baSrcWrapKey, "AES");
		secretKey = secretKeySpec;
		return secretKey.getEncoded();
	}

	/**
	 * Writes the key as a PEM block into a StringWriter. The writer is closed in finally before
	 * sw.toString runs, which flushes its buffer; reading the string earlier could give an empty
	 * or cut-short result. A failure while closing is only logged.
	 */
	public static String getPEMString(PublicKey publicKey) throws AuthException {

		StringWriter sw = new StringWriter();
		JcaPEMWriter pemWriter = new JcaPEMWriter(sw);
		try {
			pemWriter.writeObject(publicKey);

		} catch (IOException e) {
			throw new AuthException("PEM \uD3EC\uB9F7 \uBB38\uC790\uC5F4 \uBCC0\uD658\uC5D0 \uC2E4\uD328\uD568");

		} finally {
			try {
				pemWriter.close();
			} catch (IOException e) {
				LogUtil.e(TAG, e.getMessage());
			}
		}
		return sw.toString();
	}

	/**
	 * Same PEM path as the PublicKey overload, applied to a certificate.
	 */
	public static String getPEMString(X509Certificate publicKey) throws AuthException {

		StringWriter sw = new StringWriter();
		JcaPEMWriter pemWriter = new JcaPEMWriter(sw);
		try {
			pemWriter.writeObject(publicKey);

		} catch (IOException e) {
			throw new AuthException("PEM \uD3EC\uB9F7 \uBB38\uC790\uC5F4 \uBCC0\uD658\uC5D0 \uC2E4\uD328\uD568");

		} finally {
			try {
				pemWriter.close();
			} catch (IOException e) {
				LogUtil.e(TAG, e.getMessage());
			}
		}
		return sw.toString();
	}

	/**
	 * Decodes the key bytes with the helper for the id's key type; both ids of a pair share one
	 * decoder, and an id outside 1 to 6 throws.
	 */
	public static PrivateKey getPrivateKeyfromBytes(byte[] baPrivateKey, short nSignAlgId) throws AuthException {
		PrivateKey privateKey = null;

		// 서명 알고리즘에 따라 다른 함수 호출
		switch (nSignAlgId) {
		// secp256r1 계열
		case 1:
		case 2:
			privateKey = SECP256R1.getPrivateKey(baPrivateKey);
			break;
		// RSA2048 계열
		case 3:
		case 4:
			privateKey = RSASSA_PSS_SHA256.getPrivateKey(baPrivateKey);
			break;
		// Secp256k1 계열
		case 5:
		case 6:
			privateKey = SECP256K1.getPrivateKey(baPrivateKey);
			break;
		default:
			throw new AuthException("서명 알고리즘이 FIDO에서 정의되지 않은 것임");
		}
		return privateKey;
	}

	/************************************************************************
	 * 설명 : PublicKey 를 서명 알고리즘과 공개키 포맷에 맞는 byte[] 로 변환한다.
	 * 
	 * @throws AuthException
	 ***********************************************************************/
	public static byte[] getPublicKeyBytesfromPublicKey(PublicKey publicKey, short nPublicKey, short nSignAlgId) throws AuthException {

		// ALG에 따라 다른 함수 호출
		byte[] baPublicKey = null;
		// The format code must match the key family: 256 (raw) or 257 (DER) for the EC ids, 258 or
		// 259 for the RSA ids. A mismatch, such as 258 with id 1, throws AuthException.
		switch (nSignAlgId) {
		case 1:
		case 2:
			if (nPublicKey == 256) { // Raw 타입이면..
				baPublicKey = SECP256R1.getRawPublicKey(publicKey.getEncoded());
			} else if (nPublicKey == 257) { // DER 타입이면..
				// getEncoded already gives the DER-encoded X.509 form of the public key, so EC
				// keys need no helper for format 257.
				baPublicKey = publicKey.getEncoded();
			} else {
				throw new AuthException("공개키 포맷이 FIDO에서 정의되지 않은 것임");
			}
			break;

		case 3:
		case 4:
			if (nPublicKey == 258) { // RAW 타입
				// RSA keys go through RSASSA_PSS_SHA256 for both formats, each starting from the
				// key's getEncoded bytes.
				baPublicKey = RSASSA_PSS_SHA256.getRawPublicKey(publicKey.getEncoded());
			} else if (nPublicKey == 259) { // DER 타입
				baPublicKey = RSASSA_PSS_SHA256.getDerPublicKey(publicKey.getEncoded());
			} else {
				throw new AuthException("공개키 포맷이 FIDO에서 정의되지 않은 것임");
			}
			break;

		case 5:
		case 6:
			if (nPublicKey == 256) {
				baPublicKey = SECP256K1.getRawPublicKey(publicKey.getEncoded());
			} else if (nPublicKey == 257) {
				baPublicKey = publicKey.getEncoded();
			} else {
				throw new AuthException("공개키 포맷이 FIDO에서 정의되지 않은 것임");
			}
			break;
		default:
			throw new AuthException("서명 알고리즘이 FIDO에서 정의되지 않은 것임");
		}

		return baPublicKey;
	}

	/************************************************************************
	 * 설명 : byte[] 로부터 서명 알고리즘과 공개키 포맷에 맞는 Public Key를 생성한다.
	 * 
	 * @throws AuthException
	 ***********************************************************************/
	public static PublicKey getPublicKeyfromBytes(byte[] baPublicKey, short nPublicKey, short nSignAlgId) throws AuthException {
		PublicKey publicKey;

		// ALG에 따라 다른 함수 호출
		switch (nSignAlgId) {
		case 1:
		case 2:
			if (nPublicKey == 256) { // Raw 타입
				publicKey = SECP256R1.getPublicKeyfromRaw(baPublicKey);
			} else if (nPublicKey == 257) { // DER 타입
				// DER input is first reduced to raw form by getRawPublicKey, so both formats are
				// rebuilt through the single getPublicKeyfromRaw path.
				byte[] baTemp = SECP256R1.getRawPublicKey(baPublicKey);
				publicKey = SECP256R1.getPublicKeyfromRaw(baTemp);
			} else {
				throw new AuthException("공개키 포맷이 FIDO에서 정의되지 않은 것임");
			}
			break;

		case 3:
		case 4:
			if (nPublicKey == 258) { // RAW 타입
				publicKey = RSASSA_PSS_SHA256.getPublicKeyfromRaw(baPublicKey);
			} else if (nPublicKey == 259) { // DER 타입
				publicKey = RSASSA_PSS_SHA256.getPublicKeyfromDer(baPublicKey);
			} else {
				throw new AuthException("공개키 포맷이 FIDO에서 정의되지 않은 것임");
			}
			break;

		case 5:
		case 6:
			if (nPublicKey == 256) {
				publicKey = SECP256K1.getPublicKeyfromRaw(baPublicKey);
			} else if (nPublicKey == 257) {
				// As with SECP256R1, DER input is reduced to raw form before the key is rebuilt.
				byte[] baTemp = SECP256K1.getRawPublicKey(baPublicKey);
				publicKey = SECP256K1.getPublicKeyfromRaw(baTemp);
			} else {
				throw new AuthException("공개키 포맷이 FIDO에서 정의되지 않은 것임");
			}
			break;
		default:
			throw new AuthException("서명 알고리즘이 FIDO에서 정의되지 않은 것임");
		}

		return publicKey;
	}

	public static X509Certificate getX509Certificate(byte[] baCer) throws AuthException {
		X509Certificate x509Cer;

		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			// CertificateFactory reads one certificate from DER or PEM bytes; any parse failure
			// becomes AuthException.
			x509Cer = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(baCer));
			return x509Cer;
		} catch (CertificateException e) {
			throw new AuthException("인증서 바이트 배열로부터 X.509 인증서 생성에 실패함");
		}
	}

	public static byte[] hashWithSHA256(byte[] baData) throws AuthException {
		MessageDigest md;

		try {
			md = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
			throw new AuthException("SHA256 알고리즘이 존재하지 않아 해시 생성에 실패함");
		}
		// A new digest object is made on each call, so the method keeps no state between calls;
		// the result is always 32 bytes.
		md.update(baData);
		return md.digest();
	}

	public static String hmacWithSHA256(String strData, String strKey) throws AuthException {

		String encodedStr = "";
		byte[] baKey;
		Mac mac;
		try {
			// The key is encoded as UTF-8 and the data with String.getBytes() in the default
			// charset. The 32-byte MAC is returned as Base64URL text. Any failure, including a
			// null argument, is caught by catch (Exception) and becomes AuthException.
			baKey = strKey.getBytes("UTF-8");
			SecretKeySpec secretKeySpec = new SecretKeySpec(baKey, "HmacSHA256");
			mac = Mac.getInstance("HmacSHA256");
			mac.init(secretKeySpec);
			byte[] baEncodedKey = mac.doFinal(strData.getBytes());
			encodedStr = Base64URLHelper.encodeToString(baEncodedKey);
		} catch (Exception e) {
			throw new AuthException("SHA256으로 HMAC을 구하는데 실패함");
		}
		return encodedStr;
	}

	public static byte[] sign(PrivateKey privateKey, byte[] baData, short nSignAlgId) throws AuthException {
		byte[] baSignedData;

		// 서명 알고리즘에 따라 사인 함수 호출
		switch (nSignAlgId) {
		// Unlike the key methods, each id has its own signer here, because the two ids of a pair
		// produce different signature encodings.
		case 1:
			baSignedData = CryptoCommon.sign_SECP256R1_ECDSA_SHA256_RAW_Signature(baData, privateKey);
			break;
		case 2:
			baSignedData = CryptoCommon.sign_SECP256R1_ECDSA_SHA256_DER_Signature(baData, privateKey);
			break;
		case 3:
			baSignedData = CryptoCommon.sign_RSASSA_PSS_SHA256_RAW_Signature(baData, privateKey);
			break;
		case 4:
			baSignedData = CryptoCommon.sign_RSASSA_PSS_SHA256_DER_Signature(baData, privateKey);
			break;
		case 5:
			baSignedData = CryptoCommon.sign_SECP256K1_ECDSA_SHA256_RAW_Signature(baData, privateKey);
			break;
		case 6:
			baSignedData = CryptoCommon.sign_SECP256K1_ECDSA_SHA256_DER_Signature(baData, privateKey);
			break;
		default:
			throw new AuthException("서명 알고리즘이 FIDO에서 정의되지 않은 것임");
		}

		return baSignedData;
	}

	public static boolean verify(byte[] baData, byte[] baSignedData, PublicKey publicKey, short nSignAlgId) throws AuthException {
		boolean bValid;

		// 서명 알고리즘에 따라 VerifySign 함수 호출
		switch (nSignAlgId) {
		// The id must match the one given to sign, since it picks the same signature encoding; the
		// CryptoCommon result is returned unchanged.
		case 1:
			bValid = CryptoCommon.verify_SECP256R1_ECDSA_SHA256_RAW_Signature(baData, baSignedData, publicKey);
			break;
		case 2:
			bValid = CryptoCommon.verify_SECP256R1_ECDSA_SHA256_DER_Signature(baData, baSignedData, publicKey);
			break;
		case 3:
			bValid = CryptoCommon.verify_RSASSA_PSS_SHA256_RAW_Signature(baData, baSignedData, publicKey);
			break;
		case 4:
			bValid = CryptoCommon.verify_RSASSA_PSS_SHA256_DER_Signature(baData, baSignedData, publicKey);
			break;
		case 5:
			bValid = CryptoCommon.verify_SECP256K1_ECDSA_SHA256_RAW_Signature(baData, baSignedData, publicKey);
			break;
		case 6:
			bValid = CryptoCommon.verify_SECP256K1_ECDSA_SHA256_DER_Signature(baData, baSignedData, publicKey);
			break;
		default:
			throw new AuthException("서명 알고리즘이 FIDO에서 정의되지 않은 것임");
		}

		return bValid;
	}

	/**
	 * Encodes the chars as UTF-8 and copies only the bytes between position and limit, since the
	 * backing array can be longer than the encoded data. The backing array is then zero-filled so
	 * no extra copy of the bytes remains in it.
	 */
	private static byte[] toBytes(final char[] chars) {
		CharBuffer charBuffer = CharBuffer.wrap(chars);
		ByteBuffer byteBuffer = Charset.forName("UTF-8").encode(charBuffer);

		byte[] bytes = Arrays.copyOfRange(byteBuffer.array(), byteBuffer.position(), byteBuffer.limit());

		Arrays.fill(byteBuffer.array(), (byte) 0);

		return bytes;
	}
}
