package com.soltato.mobile.MagicMRSPhone;

import org.spongycastle.crypto.engines.SEEDEngine;
import org.spongycastle.crypto.modes.CBCBlockCipher;
import org.spongycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.spongycastle.crypto.params.KeyParameter;
import org.spongycastle.crypto.params.ParametersWithIV;

import java.util.Arrays;

/**
 * SEED/CBC/PKCS5Padding: each call encrypts or decrypts one whole message from the key's IV.
 */
public class SeedEngine {
	private byte[] key;
	private byte[] iv;

	public void setKey(byte[] key) {
		this.key = key;
	}

	public void setIv(byte[] iv) {
		this.iv = iv;
	}

	public byte[] encrypt(byte[] input) throws CipherException {
		return process(true, input);
	}

	public byte[] decrypt(byte[] input) throws CipherException {
		return process(false, input);
	}

	private byte[] process(boolean encrypt, byte[] input) throws CipherException {
		try {
			PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new SEEDEngine()));
			cipher.init(encrypt, new ParametersWithIV(new KeyParameter(key), iv));
			byte[] out = new byte[cipher.getOutputSize(input.length)];
			int length = cipher.processBytes(input, 0, input.length, out, 0);
			length += cipher.doFinal(out, length);
			return Arrays.copyOf(out, length);
		} catch (Exception e) {
			throw new CipherException("SEED " + (encrypt ? "encryption" : "decryption") + " failed: " + e.getMessage());
		}
	}
}
