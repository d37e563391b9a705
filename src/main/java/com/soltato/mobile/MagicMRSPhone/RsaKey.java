package com.soltato.mobile.MagicMRSPhone;

/**
 * An RSA public key, DER encoded (SubjectPublicKeyInfo).
 */
public class RsaKey implements Credential {
	private byte[] data;

	public RsaKey(byte[] data) {
		this.data = data;
	}

	public String getLabel() {
		return "RSA";
	}

	public byte[] getData() {
		return data;
	}
}
