package com.belnelor.ixSmart.cryptolite;

/**
 * A cipher key and its initial vector.
 */
public class KeySpec {
    final byte[] key;
    final byte[] iv;

    public KeySpec(byte[] key, byte[] iv) {
        this.key = key;
        this.iv = iv;
    }
}
