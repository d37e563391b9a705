/*
 * X509 trust manager whose server check defers to the platform's default trust managers, built
 * over a key store the caller supplies. setKeyStore must run before a handshake for that store to
 * apply. With no store set, TrustManagerFactory falls back to the system's default trust store.
 * The setters also record the server host and a hostname verifier.
 */
package com.dorrivik.xpass.lib.sdk.client.https;

import com.dorrivik.xpass.lib.sdk.client.LogUtil;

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
    private static final String TAG = MyTrustManager.class
            .getSimpleName();
    /**
     * Host part only of the last well-formed URL given to setServerURL.
     */
    private String serverURL;
    private X509HostnameVerifier verifier;
    private KeyStore keyStore;

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        if (chain == null || chain.length == 0) {
            return;
        }
        // Validate the chain with the platform trust managers, backed by the configured key store if set
        try {
            // A new factory is built on every check, so a key store swapped in through setKeyStore
            // takes effect from the next handshake.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            // Every X509 manager from the factory must accept the chain; the first rejection's
            // CertificateException propagates to the caller.
            for (TrustManager trustManager : tmf.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
                }
            }
        } catch (NoSuchAlgorithmException e) {
            // Setup failures are wrapped so callers see only CertificateException, the one checked
            // exception this method declares.
            throw new CertificateException(e);
        } catch (KeyStoreException e) {
            throw new CertificateException(e);
        }
    }


    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

    public void setServerURL(String url) {
        try {
            // Keeps only the host, dropping scheme, port and path. A malformed URL is logged and
            // the previous host stays.
            this.serverURL = (new URL(url)).getHost();
        } catch (MalformedURLException e) {
            LogUtil.e(TAG,"MalformedURLException : "+e.getMessage());
        }

    }

    public boolean checkServerTrustedCustom(X509Certificate[] chain) {
        if (chain != null && chain.length == 1) {
            X509Certificate cert = chain[0];
        }
        return true;
    }

    public void setHostNameVerifier(X509HostnameVerifier verifier) {
        this.verifier = verifier;
    }

    public void setKeyStore(KeyStore keyStore) {
        this.keyStore = keyStore;
    }

    public KeyStore getKeyStore(){return this.keyStore;}
}
