package com.nortevia.xecure;

/**
 * The object that the browser hands to its pages as "XecureWeb", and the certificate medium the
 * screens start on (101, the SD card).
 */
public class XecureSmart {
	public static int mDefaultMediaID = 101;
	private static XecureSmart sInstance;

	public static synchronized XecureSmart getInstance() {
		if (sInstance == null) sInstance = new XecureSmart();
		return sInstance;
	}
}
