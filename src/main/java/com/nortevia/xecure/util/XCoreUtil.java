package com.nortevia.xecure.util;

import com.nortevia.xecure.core.CoreWrapper;

/**
 * The crypto core's last error and the SD card path, as the screens read them.
 */
public class XCoreUtil {
	private static final XCoreUtil sInstance = new XCoreUtil();

	public static XCoreUtil getInstance() {
		return sInstance;
	}

	public int lastErrCode() {
		return CoreWrapper.lastErrCode();
	}

	public String lastErrMsg() {
		return CoreWrapper.lastErrMsg();
	}

	public void resetError() {
		CoreWrapper.resetError();
	}

	public String getExternalPath() {
		return CoreWrapper.getExternalPath();
	}

	public void setExternalPath(String path) {
		CoreWrapper.setExternalPath(path);
	}

	public int loginPKCS11(String tokenName, String pin) {
		return CoreWrapper.loginPKCS11(tokenName, pin);
	}

	public boolean isSoftwareTokenPINLocked() {
		return CoreWrapper.isSoftwareTokenPINLocked();
	}

	public void lockSoftwareTokenPIN() {
		CoreWrapper.lockSoftwareTokenPIN();
	}

	public int initSoftwareToken() {
		return CoreWrapper.initSoftwareToken();
	}
}
