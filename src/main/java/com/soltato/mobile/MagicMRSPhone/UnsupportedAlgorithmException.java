package com.soltato.mobile.MagicMRSPhone;

/**
 * An algorithm that CipherWrapper does not provide.
 */
public class UnsupportedAlgorithmException extends Exception {
	public UnsupportedAlgorithmException(String message) {
		super(message);
	}
}
