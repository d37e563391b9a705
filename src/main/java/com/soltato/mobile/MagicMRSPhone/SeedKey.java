package com.soltato.mobile.MagicMRSPhone;

/**
 * A SEED key (16 bytes) with the IV that CBC mode starts from.
 */
public class SeedKey implements Credential {
	public byte[] userKey;
	public byte[] iv;

	public SeedKey(byte[] userKey, byte[] iv) {
		this.userKey = userKey;
		this.iv = iv;
	}

	public String getLabel() {
		return "SEED";
	}

	public byte[] getData() {
		return userKey;
	}
}
