package com.nortevia.xecure.util;

import android.content.Context;

import com.nortevia.xecure.core.CoreWrapper;
import com.nortevia.xecurekeypad.XKCoreWrapperToJni;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Helpers of the XecureSmart screens: core start-up and shut-down, password rules, names from a
 * distinguished name and wiping of secret buffers.
 */
public class XUtil {

	/** True until the core's folders exist in the app's data. */
	public static boolean checkResourcesUpdate(Context context) {
		return !new File(context.getFilesDir(), "XecureSmart").isDirectory();
	}

	public static int initializeXecureCoreConfig(Context context) {
		return initializeXecureCoreConfig(context, false);
	}

	/** Points the core at the app's media and makes its folders; 0 on success. */
	public static int initializeXecureCoreConfig(Context context, boolean force) {
		CoreWrapper.initialize(context);
		return CoreWrapper.mediaDir(1).isDirectory() || CoreWrapper.mediaDir(1).mkdirs() ? 0 : -1;
	}

	public static void destroyXecureCore() {
		CoreWrapper.resetError();
	}

	public static void setLogLevel(int level) {
		XSLog.setLogLevel(level);
	}

	/** The CN of a distinguished name such as "CN=홍길동,OU=personal,O=CA,C=KR", or the name itself. */
	public static String getCNFromRDN(String rdn) {
		if (rdn == null) return "";
		for (String part : rdn.split(",")) {
			if (part.trim().toUpperCase().startsWith("CN=")) return part.trim().substring(3);
		}
		return rdn;
	}

	/** 0 valid, 1 not 8 to 56 characters, 2 without both letters and digits. */
	public static int checkPasswordFormat(String password) {
		if (password.length() < 8 || password.length() > 56) return 1;
		return password.matches(".*[A-Za-z].*") && password.matches(".*[0-9].*") ? 0 : 2;
	}

	/** 0 valid, 3 not 10 to 56 characters, 4 without letters, digits and symbols, 5 other than printable ASCII. */
	public static int newCheckPasswordFormat(String password) {
		if (password.length() < 10 || password.length() > 56) return 3;
		if (!password.matches("[!-~]*")) return 5;
		return password.matches(".*[A-Za-z].*") && password.matches(".*[0-9].*") && password.matches(".*[^A-Za-z0-9].*") ? 0 : 4;
	}

	public static int newCheckPasswordFormat(byte[] password) {
		return newCheckPasswordFormat(new String(password, StandardCharsets.UTF_8));
	}

	/** The new rules for keypad input masked with the random value; the type is the rule set (2 new). */
	public static int checkPassword(String encrypted, byte[] random, int type) {
		String password = XKCoreWrapperToJni.unmask(random, encrypted);
		return type == 2 ? newCheckPasswordFormat(password) : checkPasswordFormat(password);
	}

	public static void resetByteArray(byte[]... arrays) {
		for (byte[] array : arrays) {
			if (array != null) Arrays.fill(array, (byte) 0);
		}
	}
}
