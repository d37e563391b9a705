package com.soltato.mobile.MagicMRSPhone;

/**
 * A padding that CipherWrapper does not provide for the algorithm.
 */
public class UnsupportedPaddingException extends Exception {
	public UnsupportedPaddingException(String message) {
		super(message);
	}
}
