package com.nortevia.xecure.util;

import android.Manifest;
import android.os.Build;

/**
 * Settings that the XecureSmart screens read: which certificate media and which keypad are used,
 * the slide menu's buttons and the log level. XecureSmartConfig changes them at run time.
 */
public class EnvironmentConfig {
	/** The storage permission for the SD card's certificates, which Android grants before 13 only. */
	public static String[] PERMISSIONS = Build.VERSION.SDK_INT < 33
			? new String[] { Manifest.permission.READ_EXTERNAL_STORAGE } : new String[0];

	public static int mLogLevel = XSLog.ERROR;

	public static boolean mSDCardOnlyUse = true;
	public static boolean mAppDataOnlyUse = false;
	public static boolean mSDCardAppDataUse = false;

	public static boolean mBasicKeyUsage = true;
	public static boolean mMTransKeyUsage = false;
	public static boolean mXecureKeypadFullViewUsage = false;
	public static boolean mXecureKeypadNormalViewUsage = false;
	public static boolean mXecureKeypadEncryptionUsage = false;

	public static boolean mExcludeExpiredCert = false;
	public static boolean mVerifyPasswordOrigin = false;
	public static boolean mUseAPITestMenu = false;

	/** The certificate share server that passes a certificate from one device to another. */
	public static String mCertShareServerURL = "http://demo-server.example/XecureCertShare";

	/** Slide menu buttons in order: 0 sessions, 1 certificate manager, 2 settings, 3 about, 10 certificate copy,
	 * 15 export and 16 import by certificate share. */
	public static int[] mSlideMenuButtons = { 0, 1, 10, 15, 16, 2, 3 };
}
