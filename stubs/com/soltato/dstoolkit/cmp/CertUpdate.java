// Stand-in for the DSToolkit crypto library (outside code, not served): a CMP certificate update
// request; no CA is here, so it fails with the toolkit's error.
package com.soltato.dstoolkit.cmp;

import com.soltato.dstoolkit.cert.X509Certificate;
import com.soltato.dstoolkit.crypto.PrivateKey;
import com.soltato.dstoolkit.exception.DSToolkitException;

public class CertUpdate extends CmpRequest {
    public void update(X509Certificate signCert, PrivateKey signKey) throws DSToolkitException {
        throw unavailable();
    }

    public void update(X509Certificate signCert, PrivateKey signKey, X509Certificate kmCert, PrivateKey kmKey) throws DSToolkitException {
        throw unavailable();
    }
}
