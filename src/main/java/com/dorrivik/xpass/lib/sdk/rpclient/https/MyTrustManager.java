/*
 * X509TrustManager whose server check delegates to the platform TrustManagerFactory, initialised
 * with a key store the caller can supply. setKeyStore and getKeyStore hold that store, and
 * setServerURL keeps only the host part of a URL.
 */
package com.dorrivik.xpass.lib.sdk.rpclient.https;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.X509HostnameVerifier;

public class MyTrustManager implements X509TrustManager {
	private static final String TAG = MyTrustManager.class.getSimpleName();
    
    private String serverURL;
    private X509HostnameVerifier verifier;
    private KeyStore keyStore;
    
    public boolean checkServerTrustedCustom(X509Certificate[] chain){ 
    	if (chain != null && chain.length == 1) {
    		X509Certificate serverCert = chain[0];
    	}
    	return true;
    } 
    
    /**
     * For a URL with scheme, port and path, only the host is kept; a malformed URL is logged and
     * the previous value stays.
     */
    public void setServerURL(String serverURL) {
    	try {
			URL url = new URL(serverURL);
			String host = url.getHost();
			
			this.serverURL = host;
		} catch (MalformedURLException e) {
			LogUtil.e(TAG, "MalformedURLException : " + e.getMessage());
		}
    }
    
    public void setHostNameVerifier(X509HostnameVerifier verifier) {
    	this.verifier = verifier;
    }
    
    public void setKeyStore (KeyStore keyStore) {
    	this.keyStore = keyStore;
    }
    
    public KeyStore getKeyStore() {
    	return keyStore;
    }

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		// Validate against the configured key store, or the platform trust store when none is set
		try {
			// A new factory is built on every check, so a store passed to setKeyStore takes effect
			// from the next handshake.
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init(keyStore);
			// The first X509TrustManager decides; its CertificateException propagates unchanged
			// and fails the check.
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					((X509TrustManager) manager).checkServerTrusted(chain, authType);
					return;
				}
			}
		} catch (NoSuchAlgorithmException e) {
			// Setup failures are wrapped so that only CertificateException, as the interface
			// allows, leaves this method.
			throw new CertificateException(e);
		} catch (KeyStoreException e) {
			throw new CertificateException(e);
		}
		// Reached only if the factory offers no X509TrustManager, in which case the chain is
		// rejected.
		throw new CertificateException("No X509TrustManager available");
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
