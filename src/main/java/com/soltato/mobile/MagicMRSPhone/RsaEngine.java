package com.soltato.mobile.MagicMRSPhone;

import org.spongycastle.crypto.engines.RSAEngine;
import org.spongycastle.crypto.params.AsymmetricKeyParameter;
import org.spongycastle.crypto.util.PublicKeyFactory;

/**
 * RSA/NONE/NoPadding with a public key: the input, read as a number below the modulus, raised to
 * the public exponent.
 */
public class RsaEngine {
	private AsymmetricKeyParameter key;

	public void setKey(byte[] publicKey) throws CipherException {
		try {
			key = PublicKeyFactory.createKey(publicKey);
		} catch (Exception e) {
			throw new CipherException("not an RSA public key: " + e.getMessage());
		}
	}

	public byte[] encrypt(byte[] input) throws CipherException {
		try {
			RSAEngine rsa = new RSAEngine();
			rsa.init(true, key);
			return rsa.processBlock(input, 0, input.length);
		} catch (Exception e) {
			throw new CipherException("RSA encryption failed: " + e.getMessage());
		}
	}
}
