/*
 * Checks an X.509 certificate chain against a set of root certificates, and offers a separate CRL
 * revocation check for a single certificate. validate decodes Base64 roots into trust anchors,
 * puts every given certificate into a collection store, and asks the "SC" provider's PKIX builder
 * for a path from certs[0] to a root, with revocation checking off. checkCRL reads the
 * certificate's CRL distribution point URIs through getCrlDPs, downloads each one with
 * downloadCRL, and reports false on the first CRL that lists the certificate. isSelfSigned tests
 * whether a certificate verifies with its own public key.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.crypto;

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
import org.spongycastle.asn1.x509.GeneralName;
import org.spongycastle.asn1.x509.GeneralNames;

/**
 * Only validate is an instance method, required by CertPathValidator; the other methods are static
 * and need no instance.
 */
public class ETRICertPathValidator implements CertPathValidator {
	/**
	 * Returns true when no reachable CRL lists the certificate, including when the certificate has
	 * no distribution points. Any parsing or download failure becomes AuthException naming the
	 * subject.
	 */
	public static boolean checkCRL(X509Certificate cert) throws AuthException{
		try {
			List<String> crlList = getCrlDPs(cert);
			for (String crlURL : crlList) {
				X509CRL crl = downloadCRL(crlURL);
				// A null CRL, from a URL that is not HTTP, HTTPS or FTP, is skipped rather than
				// treated as revoked.
				if (crl != null && crl.isRevoked(cert)) { 
					return false;
				}
			}
			return true;
		} catch (Exception e) {
			throw new AuthException("can not check CRL for certificate: " + cert.getSubjectX500Principal());
		}
	}
	// Only HTTP, HTTPS and FTP URLs are fetched; others yield null
	private static X509CRL downloadCRL(String crlURL) throws AuthException{
		if (crlURL.startsWith("http://") || crlURL.startsWith("https://") || crlURL.startsWith("ftp://")) {
			try {
				URL url = new URL(crlURL);				
				// openStream makes a network request on the calling thread, and the stream is
				// closed in the finally block even if parsing fails.
				InputStream crlStream = url.openStream();
				try {
					CertificateFactory cf = CertificateFactory.getInstance("X.509");
					X509CRL crl = (X509CRL)cf.generateCRL(crlStream);
					return crl;
				} finally {
					crlStream.close();
				}
			} catch (Exception e) {
				throw new AuthException(e.getMessage());
			}
		}
		return null;
	}
	public static List<String> getCrlDPs(X509Certificate cert) throws AuthException {
		ASN1Primitive extensionValue;
		List<String> crlUrls = new ArrayList<String>();

		byte[] crlDPExtension = cert.getExtensionValue("2.5.29.31");
		if (crlDPExtension == null) return crlUrls;
		ASN1InputStream oct = new ASN1InputStream(new ByteArrayInputStream(crlDPExtension));
		try {
			extensionValue = oct.readObject();
		} catch (IOException e) {
			throw new AuthException(e.getMessage());
		} finally {
			try {
				oct.close();
			} catch (IOException e2) {
			}
		}

		// The outer OCTET STRING holds the DER of the distribution point sequence, and a second
		// stream parses that sequence.
		byte[] byteIntocets = ((DEROctetString) extensionValue).getOctets();
		ASN1InputStream oct2 = new ASN1InputStream(new ByteArrayInputStream(byteIntocets));
		try {
			extensionValue = oct2.readObject();
		} catch (IOException e) {
			throw new AuthException(e.getMessage());
		}

		CRLDistPoint distPoint = CRLDistPoint.getInstance(extensionValue);
		// Only fullName distribution points are read; relative names and general names that are
		// not URIs are ignored, so such certificates give an empty list.
		for (DistributionPoint dp : distPoint.getDistributionPoints()) {
			DistributionPointName dpn = dp.getDistributionPoint();
			// Look for URIs in fullName
			if (dpn != null) {
				if (dpn.getType() == DistributionPointName.FULL_NAME) {
					GeneralName[] genNames = GeneralNames.getInstance(dpn.getName()).getNames();
					// Look for an URI
					for (int j = 0; j < genNames.length; j++) {
						if (genNames[j].getTagNo() == GeneralName.uniformResourceIdentifier) {
							String url = DERIA5String.getInstance(genNames[j].getName()).getString();
							crlUrls.add(url);
						}
					}
				}
			}
		}
		return crlUrls;
	}
	public static boolean isSelfSigned(X509Certificate cert) throws AuthException {
		try {        	
			// A signature or key mismatch means the certificate is not self-signed and returns
			// false; other verification errors become AuthException.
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
	@Override
	public boolean validate(String[] strRootCerts, byte[][] certs) throws AuthException {
		if(strRootCerts==null) throw new AuthException("strRootCerts is null");
		if(certs==null) throw new AuthException("certs is null");
		Set<TrustAnchor> trust = new HashSet<TrustAnchor>();
		// Each root is Base64-decoded and parsed. A bad root aborts with AuthException instead of
		// being skipped, and each anchor carries no name constraints.
		for(int i = 0; i < strRootCerts.length; i++) {
			byte[] certBinary = Base64Helper.decode(strRootCerts[i]);
			X509Certificate x509Cert = CryptoHelper.getX509Certificate(certBinary);
			trust.add(new TrustAnchor(x509Cert, null));            
		}
		// certs[0] is the target certificate, and an empty certs array throws
		// ArrayIndexOutOfBoundsException here.
		X509Certificate x509Cert = CryptoHelper.getX509Certificate(certs[0]);
		Set<X509Certificate> otherCerts = new HashSet<X509Certificate>();
		// certs[0] is added to the store as well, and the store lets the builder find
		// intermediates whatever their order in certs.
		for(int i = 0; i < certs.length; i++) {
			otherCerts.add(CryptoHelper.getX509Certificate(certs[i]));
		}
		X509CertSelector selector = new X509CertSelector();
		// The selector matches exactly the target certificate, so every built path starts from it.
		selector.setCertificate(x509Cert);
		PKIXBuilderParameters param;
		try {
			param = new PKIXBuilderParameters(trust, selector);
		}catch(InvalidAlgorithmParameterException iape) {
			throw new AuthException(iape.getMessage());
		} 
		// With revocation enabled, PKIX would require revocation data for each certificate;
		// checkCRL is the separate way to test revocation.
		param.setRevocationEnabled(false);
		CertStore cs;
		try {
			// The "SC" provider must be registered, as CryptoHelper's static initializer does;
			// otherwise the NoSuchProviderException is turned into AuthException.
			cs = CertStore.getInstance("Collection", new CollectionCertStoreParameters(otherCerts), "SC");
		} catch (InvalidAlgorithmParameterException e) {
			throw new AuthException(e.getMessage());
		} catch (NoSuchAlgorithmException e) {
			throw new AuthException(e.getMessage());
		} catch (NoSuchProviderException e) {
			throw new AuthException(e.getMessage());
		}
		param.addCertStore(cs);
		CertPathBuilder cpb;
		PKIXCertPathBuilderResult result;
		try {
			cpb = CertPathBuilder.getInstance("PKIX", "SC");
			// A build failure, such as no path to any anchor, an expired certificate or a bad
			// signature, returns false, while setup errors throw.
			result = (PKIXCertPathBuilderResult)cpb.build(param);
		} catch(NoSuchAlgorithmException e) {
			throw new AuthException(e.getMessage());
		} catch(NoSuchProviderException e) {
			throw new AuthException(e.getMessage());
		} catch(CertPathBuilderException e) {
			return false;
		} catch(InvalidAlgorithmParameterException e) {
			throw new AuthException(e.getMessage());
		}
		// The result is true only when the built path ends at one of the given roots.
		if(result == null) return false;
		if(result.getTrustAnchor() == null) return false;
		return true;
	}    
}
