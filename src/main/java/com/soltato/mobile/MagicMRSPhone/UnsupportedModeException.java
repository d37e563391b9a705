package com.soltato.mobile.MagicMRSPhone;

/**
 * A cipher mode that CipherWrapper does not provide for the algorithm.
 */
public class UnsupportedModeException extends Exception {
	public UnsupportedModeException(String message) {
		super(message);
	}
}
