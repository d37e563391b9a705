/*
 * Builds X.509v3 certificates signed with SHA256withRSA, generates 2048-bit RSA key pairs, decodes
 * PKCS#8 RSA private keys and reads or writes raw files. Failures in the certificate, key-pair and
 * file helpers are logged or reported as null or false, while getPrivateKey throws AuthException
 * instead. The static block registers the SpongyCastle provider when the class loads, and
 * createCertificate and getPrivateKey look that provider up by name. main issues a self-signed
 * root and then six more certificates signed by the root key, writes each certificate and private
 * key to the working directory, and checks each chain with ETRICertPathValidator.
 */
package etri.fido.uaf.util;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;

import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.Base64Helper;
import etri.fido.uaf.auth.crypto.CryptoHelper;
import etri.fido.uaf.auth.crypto.ETRICertPathValidator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.spec.EncodedKeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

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

public class ETRICertificate {
	private static final String TAG = ETRICertificate.class.getSimpleName();
	
	static {
		// Runs once on class initialisation, before any static method can execute, so the provider
		// looked up as "SC" in createCertificate and getPrivateKey is present; without it those
		// lookups fail and the methods return null or throw.
		Security.addProvider(new BouncyCastleProvider());
	}

	/**
	 * X.509v3 인증서 생성
	 * 
	 * @param pubKey
	 *            공개키
	 * @param caPriKey
	 *            인증서 발급자의 개인키
	 * @param subjectDN
	 *            주체자 DN (e.g. "CN=Alice, O=Infra")
	 * @param issuerDN
	 *            발급자 DN (e.g. "CN=FIDO, O=Root")
	 * @param isCaCert
	 *            = true : CA 인증서
	 * @return 생성된 인증서 (실패 시 null)
	 */
	public static X509Certificate createCertificate(PublicKey pubKey, PrivateKey caPriKey, X500Name subjectDN,
			X500Name issuerDN, boolean isCaCert) {
		// Stays null on every failure path, so callers must check the result; main dereferences it
		// directly.
		X509Certificate cert = null;

		// 임의의 일련번호 부여.
		SecureRandom random;
		try {
			random = SecureRandom.getInstance("SHA1PRNG");
		} catch (NoSuchAlgorithmException e) {
			// If the PRNG is unavailable nothing is built and null is returned.
			return cert;
		}
		// The serial is the absolute value of one random int, with no check against serials issued
		// earlier, so two certificates from the same issuer can collide.
		BigInteger certSN = BigInteger.valueOf(Math.abs(random.nextInt()));
		Date notBefore = new Date(System.currentTimeMillis());

		// 만료날짜는 오늘 날짜로부터 1년 후로 저장.
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(notBefore);
		// Validity spans exactly one calendar year from the moment of the call, e.g. notBefore at
		// 10:00:00 gives notAfter at 10:00:00 on the same day of the next year.
		gc.add(Calendar.YEAR, 1);
		Date notAfter = gc.getTime();

	
		// Parses the key's X.509 SubjectPublicKeyInfo encoding as-is, so the subject key may be of
		// any algorithm the encoding carries, not only RSA.
		SubjectPublicKeyInfo subjectPublicKeyInfo = new SubjectPublicKeyInfo(
				ASN1Sequence.getInstance(pubKey.getEncoded()));

		X509v3CertificateBuilder v3CertGen = new X509v3CertificateBuilder(issuerDN, certSN, notBefore, notAfter,
				subjectDN, subjectPublicKeyInfo);

		// CA 인증서라는 정보를 넣기 위해서
		if (isCaCert == true) {
			try {
				// BasicConstraints(0) marks the subject as a CA with path length 0, and the
				// extension is flagged critical; if adding it fails, the error is only logged and
				// the certificate is still issued without it.
				v3CertGen.addExtension(Extension.basicConstraints, true, new BasicConstraints(0));
			} catch (CertIOException e) {
				LogUtil.e(TAG, e.getMessage());
			}
		}

		ContentSigner sigGen;
		try {
			// The signature algorithm is fixed, so caPriKey must be an RSA key; any other key
			// makes build fail and the method returns null.
			sigGen = new JcaContentSignerBuilder("SHA256withRSA").setProvider("SC").build(caPriKey);
			cert = new JcaX509CertificateConverter().setProvider("SC").getCertificate(v3CertGen.build(sigGen));
		} catch (OperatorCreationException e) {
			LogUtil.e(TAG, "OperatorCreationException : " + e.getMessage());
		} catch (CertificateException e) {
			LogUtil.e(TAG, "CertificateException : " + e.getMessage());
		}
		return cert;
	}

	/**
	 * Returns null if RSA or SHA1PRNG is unavailable; callers such as main use the result without
	 * a null check.
	 */
	public static KeyPair generateRSAKeyPair() {
		KeyPairGenerator keyGen;
		SecureRandom random;

		try {
			random = SecureRandom.getInstance("SHA1PRNG");

			keyGen = KeyPairGenerator.getInstance("RSA");

			keyGen.initialize(2048, random);
			return keyGen.generateKeyPair();
		} catch (NoSuchAlgorithmException e) {
			LogUtil.e(TAG, "NoSuchAlgorithmException : " + e.getMessage());
		}

		return null;
	}

	/**
	 * 인코딩된 개인키 바이트 배열로부터 PrivateKey 객체 생성
	 * 
	 * @param encodedPrivateKey
	 *            PKCS#8로 인코딩된 개인키
	 * 
	 * @return 복호화된 개인키
	 * @throws AuthException
	 */
	public static PrivateKey getPrivateKey(byte[] encodedPrivateKey) throws AuthException {

		try {
			// Only RSA keys can be decoded. Any failure, including null or malformed bytes, is
			// reported as AuthException without the original cause.
			KeyFactory keyFactory = KeyFactory.getInstance("RSA", "SC");
			EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(encodedPrivateKey);
			PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
			return privateKey;

		} catch (Exception e) {
			throw new AuthException("인코딩된 개인키 바이트 배열로부터 개인키 생성시 에러가 발생함");
		}
	}

	/**
	 * 파일 이름을 입력 받아서 바이트 배열로 리턴
	 * 
	 * @param fname
	 *            파일 이름
	 * @return 파일 내용 (실패 시 null)
	 */
	public static byte[] readFile(String fname) {
		// Reads the file in 512-byte chunks. It returns null if the file is missing or cannot be
		// read, and an empty byte array for an empty file.
		ByteArrayOutputStream out;
		FileInputStream fis = null;

		try {
			fis = new FileInputStream(fname);
			out = new ByteArrayOutputStream();
			byte[] buf = new byte[512];
			int size = 0;
			while ((size = fis.read(buf)) != -1) {
				out.write(buf, 0, size);
			}
			// The finally block closes the stream again; a second close on a FileInputStream has
			// no effect.
			fis.close();

			return out.toByteArray();
		} catch (FileNotFoundException fe) {
			LogUtil.e(TAG, "FileNotFoundException : " + fe.getMessage());
		} catch (IOException ie) {
			LogUtil.e(TAG, "IOException : " + ie.getMessage());
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}

		return null;
	}

	/**
	 * Creates or truncates filePath and writes data in one call. It returns false only on
	 * IOException, and the result is ignored throughout main.
	 */
	public static boolean writeFile(byte[] data, String filePath) {
		FileOutputStream fos = null;

		try {
			File file = new File(filePath);
			fos = new FileOutputStream(file);

			fos.write(data);
		} catch (IOException e) {
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}

		return true;
	}

	/**
	 * Output files land in the current working directory and are overwritten on every run.
	 */
	public static void main(String[] args) throws Exception {
		KeyPair rootPair = generateRSAKeyPair();
		// Subject and issuer are the same name and the root's own private key signs it, making it
		// self-signed; passing false means it carries no basicConstraints extension.
		X509Certificate rootCert = createCertificate(rootPair.getPublic(), rootPair.getPrivate(),
				new X500Name("C=KR,O=ETRI,CN=FIDO_Root"), new X500Name("C=KR,O=ETRI,CN=FIDO_Root"), false);

		// 생성된 RootCA 인증서 영구저장
		ETRICertificate.writeFile(rootCert.getEncoded(), "fido_root_cert.cer");
		// An RSA private key's getEncoded() yields PKCS#8, the form getPrivateKey expects when
		// reading this file back.
		ETRICertificate.writeFile(rootPair.getPrivate().getEncoded(), "fido_root_pri.key");

		// SECP256R1-RAW 인증서 생성 및 영구저장. FIDO_Root에서 서명
		KeyPair att_pair = CryptoHelper.generateKeyPair((short) 1);
		// Each subsequent certificate certifies the public half of a key pair from CryptoHelper
		// and is signed with the root's RSA private key, as createCertificate requires.
		X509Certificate cert = createCertificate(att_pair.getPublic(), rootPair.getPrivate(),
				new X500Name("C=KR,O=ETRI,CN=0013#0001"), new X500Name("C=KR,O=ETRI,CN=FIDO_Root"), false);

		ETRICertificate.writeFile(cert.getEncoded(), "fido_attSECP256R1_raw_cert.cer");
		ETRICertificate.writeFile(att_pair.getPrivate().getEncoded(), "fido_attSECP256R1_raw_pri.key");

		String[] rootCrt = new String[1];
		// The validator receives the trusted root as a Base64 string but the certificate under
		// test as raw DER bytes.
		rootCrt[0] = Base64Helper.encodeToString(rootCert.getEncoded());

		byte[][] attCrt = new byte[1][];
		// This one-slot array is reused: slot 0 is overwritten with each new certificate before
		// the next validate call.
		attCrt[0] = cert.getEncoded();

		// One validator instance serves all six checks.
		ETRICertPathValidator cpValidator = new ETRICertPathValidator();
		if (cpValidator.validate(rootCrt, attCrt))
			System.out.println("SECP256R1 RAW = OK");
		else
			System.out.println("SECP256R1 RAW = FALSE");

		// SECP256R1 DER 인증서 생성 및 영구저장. FIDO_Root에서 서명
		att_pair = CryptoHelper.generateKeyPair((short) 2);
		cert = createCertificate(att_pair.getPublic(), rootPair.getPrivate(),
				new X500Name("C=KR,O=ETRI,CN=0013#0002"), new X500Name("C=KR,O=ETRI,CN=FIDO_Root"), false);

		ETRICertificate.writeFile(cert.getEncoded(), "fido_attSECP256R1_der_cert.cer");
		ETRICertificate.writeFile(att_pair.getPrivate().getEncoded(), "fido_attSECP256R1_der_pri.key");

		attCrt[0] = cert.getEncoded();
		if (cpValidator.validate(rootCrt, attCrt))
			System.out.println("SECP256R1 DER = OK");
		else
			System.out.println("SECP256R1 DER = FALSE");

		// RSASSA_PSS RAW 인증서 생성 및 영구저장. FIDO_Root에서 서명
		att_pair = CryptoHelper.generateKeyPair((short) 3);
		cert = createCertificate(att_pair.getPublic(), rootPair.getPrivate(),
				new X500Name("C=KR,O=ETRI,CN=0013#0003"), new X500Name("C=KR,O=ETRI,CN=FIDO_Root"), false);

		ETRICertificate.writeFile(cert.getEncoded(), "fido_attRSASSA_PSS_raw_cert.cer");
		ETRICertificate.writeFile(att_pair.getPrivate().getEncoded(), "fido_attRSASSA_PSS_raw_pri.key");

		attCrt[0] = cert.getEncoded();
		if (cpValidator.validate(rootCrt, attCrt))
			System.out.println("RSASSA_PSS RAW = OK");
		else
			System.out.println("RSASSA_PSS RAW = FALSE");

		// RSASSA_PSS DER 인증서 생성 및 영구저장. FIDO_Root에서 서명
		att_pair = CryptoHelper.generateKeyPair((short) 4);
		cert = createCertificate(att_pair.getPublic(), rootPair.getPrivate(),
				new X500Name("C=KR,O=ETRI,CN=0013#0004"), new X500Name("C=KR,O=ETRI,CN=FIDO_Root"), false);

		ETRICertificate.writeFile(cert.getEncoded(), "fido_attRSASSA_PSS_der_cert.cer");
		ETRICertificate.writeFile(att_pair.getPrivate().getEncoded(), "fido_attRSASSA_PSS_der_pri.key");

		attCrt[0] = cert.getEncoded();
		if (cpValidator.validate(rootCrt, attCrt))
			System.out.println("RSASSA_PSS DER = OK");
		else
			System.out.println("RSASSA_PSS DER = FALSE");

		// SECP256K1-RAW 인증서 생성 및 영구저장. CA 기능 있음(CA-TRUE). FIDO_Root에서 서명
		att_pair = CryptoHelper.generateKeyPair((short) 5);
		// This and the next certificate pass true, so they carry the critical CA constraint with
		// path length 0.
		cert = createCertificate(att_pair.getPublic(), rootPair.getPrivate(),
				new X500Name("C=KR,O=ETRI,CN=0013#0005"), new X500Name("C=KR,O=ETRI,CN=FIDO_Root"), true);

		ETRICertificate.writeFile(cert.getEncoded(), "fido_attSECP256K1_raw_cert.cer");
		ETRICertificate.writeFile(att_pair.getPrivate().getEncoded(), "fido_attSECP256K1_raw_pri.key");

		attCrt[0] = cert.getEncoded();
		if (cpValidator.validate(rootCrt, attCrt))
			System.out.println("SECP256K1 RAW = OK");
		else
			System.out.println("SECP256K1 RAW = FALSE");

		// SECP256K1-DER 인증서 생성 및 영구저장. CA 기능 있음(CA-TRUE). FIDO_Root에서 서명
		att_pair = CryptoHelper.generateKeyPair((short) 6);
		cert = createCertificate(att_pair.getPublic(), rootPair.getPrivate(),
				new X500Name("C=KR,O=ETRI,CN=0013#0006"), new X500Name("C=KR,O=ETRI,CN=FIDO_Root"), true);

		ETRICertificate.writeFile(cert.getEncoded(), "fido_attSECP256K1_der_cert.cer");
		ETRICertificate.writeFile(att_pair.getPrivate().getEncoded(), "fido_attSECP256K1_der_pri.key");

		attCrt[0] = cert.getEncoded();
		if (cpValidator.validate(rootCrt, attCrt))
			System.out.println("SECP256K1 DER = OK");
		else
			System.out.println("SECP256K1 DER = FALSE");
	}
}
