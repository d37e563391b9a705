// Stand-in for the DSToolkit crypto library (outside code, not served): what its CMP requests share,
// the CA's address and the VID information. Nothing in the app starts a CMP request (CmpCertManager
// has no caller), so no CA is spoken to: every request fails with the toolkit's error.
package com.soltato.dstoolkit.cmp;

import com.soltato.dstoolkit.cert.X509Certificate;
import com.soltato.dstoolkit.crypto.PrivateKey;
import com.soltato.dstoolkit.exception.DSToolkitException;

abstract class CmpRequest {
    private String addr;
    private int port;

    public void setCAInfo(String addr, int port) {
        this.addr = addr;
        this.port = port;
    }

    public void setCAInfo(CA ca, String addr, int port) {
        setCAInfo(addr, port);
    }

    public void setVIDInfo(String idn, String caPath) {
    }

    public X509Certificate getSignCert() {
        return null;
    }

    public PrivateKey getSignPriKey() {
        return null;
    }

    public X509Certificate getKmCert() {
        return null;
    }

    public PrivateKey getKmPriKey() {
        return null;
    }

    DSToolkitException unavailable() {
        return new DSToolkitException("no CMP server at " + addr + ":" + port);
    }
}
