// Stand-in for the DSToolkit crypto library (outside code, not served): an X.509 certificate,
// parsed by spongycastle.
package com.soltato.dstoolkit.cert;

import com.soltato.dstoolkit.exception.DSToolkitException;

import org.spongycastle.asn1.x509.Certificate;

public class X509Certificate {
    private final Certificate cert;

    public X509Certificate(byte[] der) throws DSToolkitException {
        try {
            this.cert = Certificate.getInstance(der);
        } catch (RuntimeException e) {
            throw new DSToolkitException("invalid certificate", e);
        }
    }

    public Certificate getStructure() {
        return cert;
    }

    public byte[] getCert() {
        try {
            return cert.getEncoded();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
