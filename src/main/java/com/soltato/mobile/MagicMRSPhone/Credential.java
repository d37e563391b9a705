package com.soltato.mobile.MagicMRSPhone;

/**
 * A key for CipherWrapper: the algorithm it is for ("RSA" or "SEED") and its bytes.
 */
public interface Credential {
	String getLabel();

	byte[] getData();
}
