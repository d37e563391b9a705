/*
 * Keeps the app's stored login, device, push and usage settings by mapping each one to a key from
 * Constants and passing it to the SPUtil singleton, which does all reading and writing. Callers
 * get the shared object through getInstance and pass a Context on each call; the object itself
 * holds no setting state. Save methods for strings skip null or empty input, the clear methods and
 * resetAllInfo remove keys, and the getters supply a fallback when a key was never written.
 */
package com.dorrivik.xecurepass.xpass.common;

import android.content.Context;

import com.dorrivik.xecurepass.xpass.util.SPUtil;

/**
 * Implementing Constants lets the key and default names below be used without the interface
 * prefix.
 */
public class CommonAppInfo implements Constants {

	public static CommonAppInfo INSTANCE;


	/**
	 * Creates the instance lazily on the first call and hands back that same object on every later
	 * call.
	 */
	public static CommonAppInfo getInstance() {
		if (INSTANCE == null)
			INSTANCE = new CommonAppInfo();
		return INSTANCE;
	}


	public void savePushToken(Context context, String _value) {
		// A null or empty value is ignored, so an earlier stored token stays in place; taking a
		// string setting out goes through removeData, as the clear methods below do.
		if (_value != null && _value.length() != 0)
			SPUtil.getInstance().setString(context, KEY_PUSH_TOKEN, _value);
	}

	public void saveSiteID(Context context, String _value) {
		if (_value != null && _value.length() != 0)
			SPUtil.getInstance().setString(context, KEY_SITE_ID, _value);
	}

	public void savePushAlert(Context context, Boolean _value) {
		// The Boolean is unboxed for setBoolean, so unlike saveAppPassCodeLock a null value throws
		// NullPointerException instead of being skipped.
		SPUtil.getInstance().setBoolean(context, KEY_PUSH_ALERT, _value);
	}


	public void saveUserID(Context context, String _value) {
		if (_value != null && _value.length() != 0)
			SPUtil.getInstance().setString(context, KEY_USER_ID, _value);
	}

	public void saveDeviceID(Context context, String _value) {
		if (_value != null && _value.length() != 0)
			SPUtil.getInstance().setString(context, KEY_DEVICE_ID, _value);
	}

	public void saveAAID(Context context, String _value) {
		if (_value != null && _value.length() != 0)
			SPUtil.getInstance().setString(context, KEY_AAID, _value);
	}

	public void saveUserPASSWD(Context context, String _value) {
		if (_value != null && _value.length() != 0)
			SPUtil.getInstance().setString(context, KEY_USER_PASSWD, _value);
	}

	public void clearSiteID(Context context) {
		SPUtil.getInstance().removeData(context, KEY_SITE_ID);
	}

	public void clearUserID(Context context) {
		SPUtil.getInstance().removeData(context, KEY_USER_ID);
	}

	public void clearAAID(Context context) {
		SPUtil.getInstance().removeData(context, KEY_AAID);
	}

	public void clearUserPASSWD(Context context) {
		SPUtil.getInstance().removeData(context, KEY_USER_PASSWD);
	}

	public void saveAppVersion(Context context, String appVersion) {
		// Unlike the other string savers only null is skipped, so an empty version string is
		// stored.
		if (appVersion != null) {
			SPUtil.getInstance().setString(context, KEY_APP_VERSION, appVersion);
		}
	}

	public void saveAppPassCodeLock(Context context, Boolean _value) {
		if (_value != null) {
			SPUtil.getInstance().setBoolean(context, KEY_APP_PASSCODE_LOCK, _value);
		}
	}

	public String getValueOfPushToken(Context context) {
		return SPUtil.getInstance().getString(context, KEY_PUSH_TOKEN, "");
	}

	public String getValueOfSiteID(Context context) {
		return SPUtil.getInstance().getString(context, KEY_SITE_ID, "");
	}

	public String getValueOfUserID(Context context) {
		return SPUtil.getInstance().getString(context, KEY_USER_ID, "");
	}

	public String getValueOfDeviceID(Context context) {
		return SPUtil.getInstance().getString(context, KEY_DEVICE_ID, "");
	}

	public String getValueOfUserPASSWD(Context context) {
		return SPUtil.getInstance().getString(context, KEY_USER_PASSWD, "");
	}

	public String getValueOfAAID(Context context) {
		return SPUtil.getInstance().getString(context, KEY_AAID, "");
	}

	public String getAppVersion(Context context) {
		// Falls back to DEFAULT_APP_VERSION, 1.0.01, when no version was saved.
		return SPUtil.getInstance().getString(context, KEY_APP_VERSION, DEFAULT_APP_VERSION);
	}

	public Boolean getAppLockSetting(Context context) {
		// The fallback DEFAULT_APP_PASSCODE_LOCK equals mXAS_LIVE_UPDATE, currently false, so the
		// lock reads as off until saveAppPassCodeLock writes a value.
		return SPUtil.getInstance().getBoolean(context, KEY_APP_PASSCODE_LOCK, DEFAULT_APP_PASSCODE_LOCK);
	}

	public Boolean getPushSetting(Context context) {
		// Push alerts read as on, since DEFAULT_PUSH_USED is true, until savePushAlert stores a
		// value.
		return SPUtil.getInstance().getBoolean(context, KEY_PUSH_ALERT, DEFAULT_PUSH_USED);
	}

	public void resetAllInfo(Context context) {
		// Removes the site, user, password and AAID entries only; push token, device ID, app
		// version, lock, push alert and usage settings survive a reset.
		SPUtil.getInstance().removeData(context, KEY_SITE_ID);
		SPUtil.getInstance().removeData(context, KEY_USER_ID);
		SPUtil.getInstance().removeData(context, KEY_USER_PASSWD);
		SPUtil.getInstance().removeData(context, KEY_AAID);
	}

	//Usage Setting
	public void setMultiMode(Context context, Boolean _value) {
		// As with savePushAlert, a null Boolean fails on unboxing here and in the three setters
		// below.
		SPUtil.getInstance().setBoolean(context, KEY_SET_MULTI_MODE, _value);
	}


	public void setCostomFingerPrintActivity(Context context, Boolean _value) {
		SPUtil.getInstance().setBoolean(context, KEY_SET_CUSTOM_FINGERPRINT_ACTIVITY, _value);
	}

	public void setCostomPinCodeActivity(Context context, Boolean _value) {
		SPUtil.getInstance().setBoolean(context, KEY_SET_CUSTOM_PINCODE_ACTIVITY, _value);
	}

	public void setCostomPatternActivity(Context context, Boolean _value) {
		SPUtil.getInstance().setBoolean(context, KEY_SET_CUSTOM_PATTERN_ACTIVITY, _value);
	}

	public boolean getMultiMode(Context context) {
		// Each usage getter defaults to true, so multi mode and the custom activities count as
		// enabled until a setter stores false.
		return SPUtil.getInstance().getBoolean(context, KEY_SET_MULTI_MODE, true);
	}

	public boolean getCostomFingerPrintActivity(Context context) {
		return SPUtil.getInstance().getBoolean(context, KEY_SET_CUSTOM_FINGERPRINT_ACTIVITY, true);
	}

	public boolean getCostomPinCodeActivity(Context context) {
		return SPUtil.getInstance().getBoolean(context, KEY_SET_CUSTOM_PINCODE_ACTIVITY, true);
	}

	public boolean getCostomPatternActivity(Context context) {
		return SPUtil.getInstance().getBoolean(context, KEY_SET_CUSTOM_PATTERN_ACTIVITY, true);
	}

}
