package com.belnelor.ixSmart.cryptolite;

import java.security.NoSuchAlgorithmException;

/**
 * Block cipher by name. No algorithm is provided: the engine's only use of it is to decrypt its
 * hidden server addresses, which stay hidden, so getInstance always refuses and callers take their
 * no-cipher path.
 */
public final class IxCipher {

    private IxCipher() {
    }

    public static IxCipher getInstance(String algorithm) throws NoSuchAlgorithmException {
        throw new NoSuchAlgorithmException(algorithm + " is not provided");
    }

    public void init(int mode, KeySpec keySpec) {
        throw new IllegalStateException();
    }

    public byte[] decrypt(byte[] data) {
        throw new IllegalStateException();
    }
}
