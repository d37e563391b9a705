// Stand-in for the DSToolkit crypto library (outside code, not served): a CMP certificate issue
// request; no CA is here, so it fails with the toolkit's error.
package com.soltato.dstoolkit.cmp;

import com.soltato.dstoolkit.exception.DSToolkitException;

public class CertIssue extends CmpRequest {
    public void issue(String refNum, String authCode) throws DSToolkitException {
        throw unavailable();
    }
}
