package com.nortevia.xecure.util;

import android.util.Log;

/**
 * Log output of the XecureSmart screens, filtered by level: 0 none, 1 info, 2 error, 3 debug.
 */
public class XSLog {
	public static final int NONE = 0;
	public static final int INFO = 1;
	public static final int ERROR = 2;
	public static final int DEBUG = 3;
	private static final String TAG = "XecureSmart";
	private static int sLevel = ERROR;

	public static void setLogLevel(int level) {
		sLevel = level;
	}

	public static void e(String message) {
		if (sLevel >= ERROR) Log.e(TAG, message);
	}

	public static void d(String message) {
		if (sLevel >= DEBUG) Log.d(TAG, message);
	}
}
