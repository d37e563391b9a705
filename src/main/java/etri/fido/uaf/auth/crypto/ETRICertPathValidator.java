/*
 * Checks an authenticator's certificate chain. validate builds a PKIX path from the end-entity
 * certificate to one of the given Base64 root certificates, with revocation checks turned off.
 * checkCRL separately gets a certificate's CRL distribution point URLs through getCrlDPs, fetches
 * each CRL with downloadCRL and reports whether the certificate is listed. isSelfSigned tests
 * whether a certificate verifies under its own public key.
 */
package etri.fido.uaf.auth.crypto;

import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.crypto.CertPathValidator;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;

import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.Base64Helper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.PKIXCertPathBuilderResult;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CRL;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.spongycastle.asn1.ASN1InputStream;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.DERIA5String;
import org.spongycastle.asn1.DEROctetString;
import org.spongycastle.asn1.x509.CRLDistPoint;
import org.spongycastle.asn1.x509.DistributionPoint;
import org.spongycastle.asn1.x509.DistributionPointName;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.GeneralName;
import org.spongycastle.asn1.x509.GeneralNames;

public class ETRICertPathValidator implements CertPathValidator {

	private static final String TAG = ETRICertPathValidator.class.getSimpleName();

	/**
	 * 지정된 인증서에 대해 CRL을 확인. 인증서가 CRL되어 있으면 false을 반환하고, 그렇지 않으면 true를 반환한다.
	 * 
	 * @param cert
	 * @return Revoked : false, Not Revoked : true
	 * @throws AuthException
	 */
	public static boolean checkCRL(X509Certificate cert) throws AuthException {
		// Returns true when there are no distribution points or when no fetched CRL lists the
		// certificate; the first revoked hit ends the loop. Any error, including an AuthException
		// from downloadCRL, is rewrapped with the subject name, so a CRL that cannot be fetched
		// never counts as not revoked.
		try {
			List<String> crlUrls = getCrlDPs(cert);

			for (String crlUrl : crlUrls) {
				X509CRL crl = downloadCRL(crlUrl);
				if (crl != null && crl.isRevoked(cert)) {
					return false;
				}
			}

			return true;

		} catch (Exception e) {
			throw new AuthException("can not check CRL for certificate: " + cert.getSubjectX500Principal());
		}
	}

	/**
	 * get X509CRL from url
	 * 
	 * @param strURL
	 * @return X509CRL, or null if the url is not http, https or ftp
	 * @throws AuthException
	 */
	private static X509CRL downloadCRL(String strURL) throws AuthException {
		if (strURL.startsWith("http://") || strURL.startsWith("https://") || strURL.startsWith("ftp://")) {
			X509CRL crl = null;
			InputStream crlStream;
			try {
				// The inner finally closes the stream even when parsing fails. Any error, network
				// ones included, becomes AuthException carrying only the message.
				crlStream = new URL(strURL).openStream();
				try {
					CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
					crl = (X509CRL) certificateFactory.generateCRL(crlStream);
				} finally {
					crlStream.close();
				}
			} catch (Exception e) {
				throw new AuthException(e.getMessage());
			}
			return crl;
		}
		return null;
	}

	/**
	 * 지정된 인증서에서 CRL분배지점을 추출한다.
	 * 
	 * @param cert
	 * @return CRL 분배지점 URL 목록
	 * @throws AuthException
	 */
	public static List<String> getCrlDPs(X509Certificate cert) throws AuthException {
		// 인증서에서 CRL 분배지점 확장값을 얻는다
		byte[] crldpExt = cert.getExtensionValue(Extension.cRLDistributionPoints.getId());
		// Returns an empty list, not null, when the certificate has no distribution points
		// extension.
		List<String> urlList = new ArrayList<String>();

		if (crldpExt == null) {
			return urlList;
		}

		byte[] octets;
		ASN1InputStream ais = new ASN1InputStream(new ByteArrayInputStream(crldpExt));
		ASN1Primitive ais2;
		try {
			// getExtensionValue returns the extension wrapped in a DER OCTET STRING. This first
			// read unwraps it, and the second parse below reads the CRLDistPoint sequence from the
			// inner octets.
			ais2 = ais.readObject();
			octets = ((DEROctetString) ais2).getOctets();
		} catch (IOException e) {
			throw new AuthException(e.getMessage());
		} finally {
			try {
				ais.close();
			} catch (IOException e) {
			}
		}

		// ASN1오브젝트로부터 DistributionPoint얻는다
		ais = new ASN1InputStream(new ByteArrayInputStream(octets));
		try {
			ais2 = ais.readObject();
		} catch (IOException e) {
			LogUtil.e(TAG, "IOException : " + e.getMessage());
			ais2 = null;
		}
		CRLDistPoint distPoint = CRLDistPoint.getInstance(ais2);
		DistributionPoint[] distPoints = distPoint.getDistributionPoints();

		// 인증서에 기재되 있는 url를 취득
		for (DistributionPoint p : distPoints) {
			DistributionPointName pn = p.getDistributionPoint();

			// distribution point 이름은 풀 네임 (0)이어야; relativeToCRLIssuer (1)...(구) 아니 된다
			if (pn != null && pn.getType() == DistributionPointName.FULL_NAME) {
				// Only full names are read, and within them only URI general names, so a point
				// that lists only a directory name adds nothing to the list.
				GeneralName[] genNames = GeneralNames.getInstance(pn.getName()).getNames();
				for (int i = 0; i < genNames.length; i++) {
					if (genNames[i].getTagNo() == GeneralName.uniformResourceIdentifier) {
						String url = DERIA5String.getInstance(genNames[i].getName()).getString();
						urlList.add(url);
					}
				}
			}
		}
		return urlList;
	}

	/**
	 * determines whether a given X509Certification is self-signed
	 * 
	 * @param cert
	 * @return self-signed : true, not self-signed : false;
	 * @throws AuthException
	 */
	public static boolean isSelfSigned(X509Certificate cert) throws AuthException {

		// Self-signed means the signature checks out under the certificate's own key. A signature
		// or key mismatch gives false, while parse, algorithm or provider errors throw.
		try {
			cert.verify(cert.getPublicKey());
			return true;

		} catch (SignatureException sigEx) {
			return false;
		} catch (InvalidKeyException keyEx) {
			return false;
		} catch (CertificateException e) {
			throw new AuthException(e.getMessage());
		} catch (NoSuchAlgorithmException e) {
			throw new AuthException(e.getMessage());
		} catch (NoSuchProviderException e) {
			throw new AuthException(e.getMessage());
		}
	}

	/**
	 * 
	 * 
	 * @param strRootCerts
	 *            Base64로 인코딩된 ASN.1에 의한 루트 인증서
	 * @param baCerts
	 *            ASN.1에 의해 인증서 경로. <br>
	 *            index0번째는 EE 인증서
	 */
	@Override
	public boolean validate(String[] strRootCerts, byte[][] baCerts) throws AuthException {
		// Both arrays must be non-null, and baCerts must hold at least one entry, since baCerts[0]
		// is read as the end-entity certificate.
		if (strRootCerts == null) {
			throw new AuthException("strRootCerts is null");
		}
		if (baCerts == null) {
			throw new AuthException("certs is null");
		}

		Set<TrustAnchor> trustAnchors = new HashSet<TrustAnchor>();
		for (int nCnt = 0; nCnt < strRootCerts.length; nCnt++) {
			X509Certificate rootCert = CryptoHelper.getX509Certificate(Base64Helper.decode(strRootCerts[nCnt]));
			// Each decoded root becomes a trust anchor with no name constraints; a root that fails
			// to decode aborts the whole call with AuthException.
			trustAnchors.add(new TrustAnchor(rootCert, null));
		}

		X509Certificate ee = CryptoHelper.getX509Certificate(baCerts[0]);
		Set<X509Certificate> interCertSet = new HashSet<X509Certificate>();
		// The loop starts at 0, so the end-entity certificate also goes into the store. The
		// builder finds it through the selector and links the rest in any order, and duplicates
		// collapse in the set.
		for (int nCnt = 0; nCnt < baCerts.length; nCnt++) {
			X509Certificate x509Certificate = CryptoHelper.getX509Certificate(baCerts[nCnt]);
			interCertSet.add(x509Certificate);
		}

		X509CertSelector filter = new X509CertSelector();
		filter.setCertificate(ee);

		PKIXBuilderParameters params;
		try {
			params = new PKIXBuilderParameters(trustAnchors, filter);
		} catch (InvalidAlgorithmParameterException e) {
			throw new AuthException(e.getMessage());
		}
		// With revocation off, the builder accepts a chain whatever its CRL status; CRL status is
		// left to checkCRL.
		params.setRevocationEnabled(false);
		
		// 경로 구성에 사용할 EE 및 중간 인증서 저장소
		CertStore certStore = null;
		try {
			// CryptoHelper has already been called above, so its static block has added the
			// SpongyCastle provider that is requested here as "SC".
			certStore = CertStore.getInstance("Collection", new CollectionCertStoreParameters(interCertSet), "SC");
		} catch (InvalidAlgorithmParameterException e) {
			throw new AuthException(e.getMessage());
		} catch (NoSuchAlgorithmException e) {
			throw new AuthException(e.getMessage());
		} catch (NoSuchProviderException e) {
			throw new AuthException(e.getMessage());
		}
		params.addCertStore(certStore);

		// 루트 인증서까지의 인증서 경로 구성
		PKIXCertPathBuilderResult result;
		try {
			CertPathBuilder builder = CertPathBuilder.getInstance("PKIX", "SC");
			result = (PKIXCertPathBuilderResult) builder.build(params);
		} catch (NoSuchAlgorithmException e) {
			throw new AuthException(e.getMessage());
		} catch (NoSuchProviderException e) {
			throw new AuthException(e.getMessage());
		} catch (CertPathBuilderException e) {
			// Finding no path to any root is a normal negative result and returns false; setup
			// problems throw instead.
			return false;
		} catch (InvalidAlgorithmParameterException e) {
			throw new AuthException(e.getMessage());
		}

		return result != null && result.getTrustAnchor() != null;
	}
}
