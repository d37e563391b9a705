package com.soltato.mobile.MagicMRSPhone;

/**
 * An encryption or decryption that failed.
 */
public class CipherException extends Exception {
	public CipherException(String message) {
		super(message);
	}
}
