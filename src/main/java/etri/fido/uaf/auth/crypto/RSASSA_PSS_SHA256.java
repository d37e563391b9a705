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
import java.security.spec.RSAPublicKeySpec;

import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1InputStream;
import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.DERBitString;
import org.spongycastle.asn1.DEROctetString;
import org.spongycastle.jce.provider.BouncyCastleProvider;

public class RSASSA_PSS_SHA256 {

	public static final String RSA_OID = "1.2.840.113549.1.1.1";
	static {
		// Registering the provider once, when the class loads, lets every "SC" lookup below
		// resolve.
		Security.addProvider(new BouncyCastleProvider());
	}

	/**
	 * 단위 테스트와 키 쌍을 임시로 생성하기 위한 용도로만 사용한다.
	 * 
	 * @return
	 * @throws AuthException
	 */
	public static KeyPair generateKey() throws AuthException {
		try {
			KeyPairGenerator std = KeyPairGenerator
					.getInstance("RSA", "SC");
			// 2048 bits gives the 256-byte modulus and signature that the raw and DER conversions
			// assume.
			std.initialize(2048, SecureRandom.getInstance("SHA1PRNG"));
			KeyPair kp = std.generateKeyPair();
			return kp;
		} catch (Exception e) {
			throw new AuthException("키 생성시 에러가 발생함");
		}
	}

	/**
	 * Raw 서명값을 DER 인코딩해서 반환한다.
	 * 
	 * @param rawSign
	 * @return
	 * @throws AuthException
	 */
	public static byte[] getDEREncodedSignature(byte[] rawSign) throws AuthException {
		// Only 256-byte signatures, as made with a 2048-bit key, are wrapped. Null or any other
		// length gives null rather than an exception.
		if (null == rawSign || rawSign.length != 256)
			return null;
		// DER OCTET STRING of 256 bytes is tag 0x04, length 0x82 0x01 0x00, then the data, 260
		// bytes in all. getRawSignature undoes this wrapping.
		DEROctetString octetString = new DEROctetString(rawSign);
		try {
			return octetString.getEncoded();
		} catch (IOException e) {
			throw new AuthException("Raw 서명으로부터 DER 인코딩된 서명 생성시 에러 발생");
		}
	}

	/**
	 * DER 인코딩된 공개키 정보에서 RSA 공개키 부분을 DER 인코딩으로 추출한다.
	 * 
	 * @param pub
	 * @return
	 * @throws AuthException
	 */
	public static byte[] getDerPublicKey(byte[] pub) throws AuthException {
		// 인코딩된 바이트 배열을 ASN1Sequence로 변환.
		ASN1Sequence as = null;

		try {
			as = (ASN1Sequence) ASN1Primitive.fromByteArray(pub);
		} catch (Exception e) {
			throw new AuthException("DER 인코딩된 바이트 배열로부터 Der 공개키 생성시 에러가 발생함");
		}

		ASN1Encodable asn1encoder = null;
		ASN1Encodable asn1encoder2 = null;
		ASN1Sequence as2 = null; // 첫 요소 분석용

		// 공개키의 경우 첫 요소가 ASN1Sequence이고 둘째 요소가 DERBitString
		if (as.getObjectAt(0) instanceof ASN1Sequence
				&& as.getObjectAt(1) instanceof DERBitString) {
			// The input is read as SubjectPublicKeyInfo: an algorithm SEQUENCE holding the OID
			// first, then a BIT STRING with the key.
			asn1encoder = as.getObjectAt(0); // 여기서 알고리즘 분석 가능
			as2 = (ASN1Sequence) (asn1encoder);

			asn1encoder2 = as.getObjectAt(1); // 여기에 실제 데이터 존재
		} else {
			// 그렇지 않은 경우 예외처리
			throw new AuthException("DER 인코딩된 바이트 배열로부터 Raw 공개키 생성시 에러가 발생함");
		}

		// 알고리즘 검사 우선
		// RSA의 경우
		if (as2.getObjectAt(0) instanceof ASN1ObjectIdentifier) {
			ASN1ObjectIdentifier derObj = (ASN1ObjectIdentifier) as2
					.getObjectAt(0);

			// Only the rsaEncryption OID is accepted; any other algorithm is rejected before the
			// key bits are parsed.
			if (!derObj.toString().equals(RSA_OID)) {
				throw new AuthException(
						"DER 인코딩된 바이트 배열로부터 Der 공개키 생성시 에러가 발생함");
			}
		} else {
			// RSA OID가 없는 경우
			throw new AuthException("DER 인코딩된 바이트 배열로부터 Der 공개키 생성시 에러가 발생함");
		}

		// 공개키에 대한 Raw 데이터 추출
		DERBitString derBit = (DERBitString) asn1encoder2;

		// The BIT STRING content is itself DER: a SEQUENCE of modulus and public exponent.
		ASN1InputStream asn1Is = new ASN1InputStream(derBit.getBytes());

		ASN1Sequence derSeq = null;

		try {
			derSeq = (ASN1Sequence) asn1Is.readObject();
		} catch (IOException e) {
			throw new AuthException("DER 인코딩된 바이트 배열로부터 Raw 공개키 생성시 에러가 발생함");
		}
		finally {
			try {
				// The object is already read or the read has failed here, so a close error is
				// ignored.
				asn1Is.close();
			} catch (IOException e) {
			}
		}

		try {
			// The returned bytes are that inner modulus and exponent SEQUENCE, the form
			// getPublicKeyfromDer expects.
			return derSeq.getEncoded();
		} catch (IOException e) {
			throw new AuthException("DER 인코딩된 바이트 배열로부터 Raw 공개키 생성시 에러가 발생함");
		}
	}

	public static PrivateKey getPrivateKey(byte[] key) throws AuthException {
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA", "SC");
			PrivateKey privateKey = keyFactory
					.generatePrivate(new PKCS8EncodedKeySpec(key));

			return privateKey;
		} catch (Exception e) {
			throw new AuthException("인코딩된 개인키 바이트 배열로부터 개인키 생성시 에러가 발생함");
		}

	}

	/**
	 * DER 인코딩된 공개키로부터 PublicKey 객체를 생성해서 반환한다.
	 * 
	 * @param derKey
	 * @return
	 * @throws AuthException
	 */
	public static PublicKey getPublicKeyfromDer(byte[] derKey) throws AuthException {
		// ASN1 디코딩한다.
		ASN1Sequence as;

		try {
			as = (ASN1Sequence) ASN1Primitive.fromByteArray(derKey);
		} catch (Exception e) {
			throw new AuthException("DER 인코딩된 바이트 배열로부터 공개키 생성시 에러가 발생함");
		}
		
		// modulus longValue() 사용 x -->> 64비트 값으로 모듈러스 정보를 손실할 수 있다. 
		BigInteger modulus = ((ASN1Integer) as.getObjectAt(0))
				.getPositiveValue();
		
		BigInteger exponent = ((ASN1Integer) as.getObjectAt(1))
				.getPositiveValue();
		
		RSAPublicKeySpec rsaKeySpec = new RSAPublicKeySpec(modulus, exponent);
		
		PublicKey publicKey = null;
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA", "SC");
			publicKey = keyFactory.generatePublic(rsaKeySpec);

		} catch (Exception e) {
			throw new AuthException("Raw 바이트 배열로부터 공개키 생성시 에러가 발생함");
		}

		return publicKey;
	}

	/**
	 * Raw 공개키로부터 공개키를 복원한다.
	 * 
	 * @param raw
	 * @return
	 * @throws AuthException
	 */
	public static PublicKey getPublicKeyfromRaw(byte[] raw) throws AuthException {
		// raw에서 modulus 와 exponent 추출하여 generate 한다.
		// 모듈러스는 256바이트이다.

		if (null == raw || raw.length < 257)
			throw new AuthException("Raw 바이트 배열로부터 공개키 생성시 에러가 발생함");
		
		// The first 256 bytes are always the modulus and the rest is the exponent. A length of at
		// least 257 guarantees one exponent byte; a 259-byte input yields a 3-byte exponent.
		byte modulusByte[] = new byte[256];
		byte expByte[] = new byte[raw.length - 256];

		System.arraycopy(raw, 0, modulusByte, 0, 256);
		System.arraycopy(raw, 256, expByte, 0, raw.length - 256);

		// Signum 1 reads the bytes as unsigned, so a modulus whose first byte is 0x80 or higher is
		// not taken as negative.
		BigInteger modulus = new BigInteger(1, modulusByte);
		BigInteger exponent = new BigInteger(1, expByte);

		RSAPublicKeySpec rsaKeySpec = new RSAPublicKeySpec(modulus, exponent);
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA", "SC");
			return keyFactory.generatePublic(rsaKeySpec);
		} catch (Exception e) {
			throw new AuthException("Raw 바이트 배열로부터 공개키 생성시 에러가 발생함");
		}
	}

	/**
	 * DER 인코딩된 공개키로부터 Raw 공개키를 추출한다.
	 * 
	 * @param derKey
	 * @return
	 * @throws AuthException
	 */
	public static byte[] getRawPublicKey(byte[] derKey) throws AuthException {
		// 인코딩된 바이트 배열을 ASN1Sequence로 변환.
		ASN1Sequence as = null;

		try {
			as = (ASN1Sequence) ASN1Primitive.fromByteArray(derKey);
		} catch (Exception e) {
			throw new AuthException("DER 인코딩된 바이트 배열로부터 Raw 공개키 생성시 에러가 발생함");
		}

		ASN1Encodable asn1encoder = null;
		ASN1Encodable asn1encoder2 = null;
		ASN1Sequence as2 = null; // 첫 요소 분석용

		// 공개키의 경우 첫 요소가 ASN1Sequence이고 둘째 요소가 DERBitString
		if (as.getObjectAt(0) instanceof ASN1Sequence
				&& as.getObjectAt(1) instanceof DERBitString) {
			asn1encoder = as.getObjectAt(0); // 여기서 알고리즘 분석 가능
			as2 = (ASN1Sequence) (asn1encoder);

			asn1encoder2 = as.getObjectAt(1); // 여기에 실제 데이터 존재
		} else {
			// 그렇지 않은 경우 예외처리
			throw new AuthException("DER 인코딩된 바이트 배열로부터 Raw 공개키 생성시 에러가 발생함");
		}

		// 알고리즘 검사 우선
		// RSA의 경우
		if (as2.getObjectAt(0) instanceof ASN1ObjectIdentifier) {
			ASN1ObjectIdentifier derObj = (ASN1ObjectIdentifier) as2
					.getObjectAt(0);

			if (!derObj.toString().equals(RSA_OID)) {
				throw new AuthException("DER 인코딩된 바이트 배열로부터 Raw 공개키 생성시 에러가 발생함");
			}
		} else {
			// RSA OID가 없는 경우
			throw new AuthException("DER 인코딩된 바이트 배열로부터 Raw 공개키 생성시 에러가 발생함");
		}

		// 공개키에 대한 Raw 데이터 추출
		DERBitString derBit = (DERBitString) asn1encoder2;

		ASN1InputStream asn1Is = new ASN1InputStream(derBit.getBytes());

		ASN1Primitive derSeq = null;

		try {
			derSeq = asn1Is.readObject();
		} catch (IOException e) {
			throw new AuthException("DER 인코딩된 바이트 배열로부터 Raw 공개키 생성시 에러가 발생함");
		}
		finally {
			try {
				asn1Is.close();
			} catch (IOException e) {
			}
		}

		if (!(derSeq instanceof ASN1Sequence))
			throw new AuthException("DER 인코딩된 바이트 배열로부터 Raw 공개키 생성시 에러가 발생함");

		// ASN1 구조 확인.
		ASN1Sequence seq = (ASN1Sequence) derSeq;

		// Exactly two INTEGER elements, modulus then exponent, are required before their values
		// are read.
		if (seq.size() != 2)
			throw new AuthException("DER 인코딩된 바이트 배열로부터 Raw 공개키 생성시 에러가 발생함");
		if (!(seq.getObjectAt(0) instanceof ASN1Integer)
				|| !(seq.getObjectAt(1) instanceof ASN1Integer)) {
			throw new AuthException("DER 인코딩된 바이트 배열로부터 Raw 공개키 생성시 에러가 발생함");
		}

		// modulus longValue() 사용 x -->> 64비트 값으로 모듈러스 정보를 손실할 수 있다. 
		BigInteger modulus = ((ASN1Integer) seq.getObjectAt(0))
				.getPositiveValue();
		BigInteger exponent = ((ASN1Integer) seq.getObjectAt(1))
				.getPositiveValue();

		byte[] modByte = modulus.toByteArray(); // 맨 앞에 부호 바이트(0x00)가 붙을 수 있다
		byte[] expByte = exponent.toByteArray();

		// Raw layout is the 256-byte big-endian modulus followed by the exponent bytes. Exponent
		// 65537 encodes as 01 00 01, so the raw key is 259 bytes.
		byte[] rawPublicKey = new byte[256 + expByte.length];

		// A 2048-bit modulus with its top bit set comes back from toByteArray as 257 bytes with a
		// leading 0x00 sign byte. Dropping it keeps the modulus at exactly 256 bytes, e.g. 00 C3
		// ... (257 bytes) becomes C3 ... (256 bytes).
		if (modByte.length == 257 && modByte[0] == 0x00) {
			System.arraycopy(modByte, 1, rawPublicKey, 0, 256);
			System.arraycopy(expByte, 0, rawPublicKey, 256, expByte.length);
		} else {
			System.arraycopy(modByte, 0, rawPublicKey, 0, 256);
			System.arraycopy(expByte, 0, rawPublicKey, 256, expByte.length);
		}

		return rawPublicKey;
	}

	/**
	 * DER 인코딩 서명으로부터 Raw 서명값을 생성한다.
	 * 
	 * @param derSign
	 * @return
	 * @throws AuthException
	 */
	public static byte[] getRawSignature(byte[] derSign) throws AuthException {
		DEROctetString octetString = null;
		
		try {
			octetString = (DEROctetString)ASN1Primitive.fromByteArray(derSign);
		} catch (IOException e) {
			throw new AuthException("DER인코딩된 서명 값으로부터 Raw 서명 값 생성 중 에러가 발생함");
		}
		
		return octetString.getOctets();
	}

	// 단위테스트용 STATIC 메서드
	public static void main(String[] args) throws Exception {
		String msg = "normal";

		KeyPair kp;
		byte[] signature;
		byte[] rawSignature;
		byte[] derSignature;
		PublicKey pubKey;
		PrivateKey priKey;
		byte[] rawPubKey;
		byte[] verify;

		// Each round signs with a fresh key, passes the signature through DER and back and the
		// public key through raw form and back, then verifies. Any failed round prints FALSE.
		for (int i = 0; i < 10; i++) {
			kp = generateKey();
			priKey = kp.getPrivate();
			pubKey = kp.getPublic();

			signature = sign(msg.getBytes("UTF-8"), priKey);
			derSignature = getDEREncodedSignature(signature);
			rawSignature = getRawSignature(derSignature);
			rawPubKey = getRawPublicKey(pubKey.getEncoded());

			pubKey = getPublicKeyfromRaw(rawPubKey);

			verify = rawSignature;

			if (!verify(msg.getBytes("UTF-8"), verify, pubKey)) {
				System.out.println("FALSE");
			}
		}

		System.out.println("DONE");
	}

	public static byte[] sign(byte[] msg, PrivateKey priKey)
			throws AuthException {
		try {
			// sign and verify must name the same algorithm and provider or verification fails.
			Signature signature = Signature
					.getInstance("SHA256withRSA/PSS", "SC");

			signature.initSign(priKey);
			signature.update(msg);
			return signature.sign();
		} catch (Exception e) {
			throw new AuthException("서명시 에러가 발생함");
		}
	}

	public static boolean verify(byte[] msg, byte[] sig, PublicKey pubKey) throws AuthException {
		try {
			Signature signature = Signature
					.getInstance("SHA256withRSA/PSS", "SC");

			signature.initVerify(pubKey);
			signature.update(msg);
			return signature.verify(sig);
		} catch (Exception e) {
			throw new AuthException("서명 검증시 에러가 발생함");
		}
	}
}
