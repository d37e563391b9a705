// Stand-in for the DSToolkit crypto library (outside code, not served): a private key held as
// its PKCS#8 PrivateKeyInfo encoding.
package com.soltato.dstoolkit.crypto;

import java.util.Arrays;

public class PrivateKey {
    private final byte[] encoded;

    public PrivateKey(byte[] encoded) {
        this.encoded = encoded;
    }

    public byte[] getEncoded() {
        return encoded;
    }

    public void clear() {
        Arrays.fill(encoded, (byte) 0);
    }
}
