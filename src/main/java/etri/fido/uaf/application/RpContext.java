/*
 * Carries the relying party's application ID, device ID, user name, AAID, registration data and
 * transaction text as JSON. As in FidoContext, the transaction text is kept Base64URL-encoded in
 * its field: the setters encode UTF-8 text or raw bytes, getTransactionText decodes back to a
 * UTF-8 string, and Gson carries the encoded form.
 */
package etri.fido.uaf.application;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;

import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.Base64URLHelper;

import java.io.UnsupportedEncodingException;

public class RpContext {
	private static final String TAG = "RpContext";
	private String applicationId; //Application ID
	private String deviceId;
	private String userName;
	/**
	 * Gson uses the field name, so the JSON key is aaId even though the accessors are named
	 * getAaid and setAaid.
	 */
	private String aaId;
	private String registrationData;
	private String transactionText;

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String val) {
		applicationId = val;
	}
	
	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String val) {
		deviceId = val;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String val) {
		userName = val;
	}
	
	public String getAaid() {
		return aaId;
	}

	public void setAaid(String val) {
		aaId = val;
	}
	
	public String getRegistrationData() {
		return registrationData;
	}

	public void setRegistrationData(String val) {
		registrationData = val;
	}
	
	public String getTransactionText() {
		// Null means nothing was set. A null also comes back if UTF-8 decoding is reported as
		// unsupported.
		if (transactionText == null) return null;
		byte[] decoded = Base64URLHelper.decode(transactionText);
		String string = null;
		try {
			string = new String(decoded, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogUtil.e(TAG, "UnsupportedEncodingException : " + e.getMessage());
		}
		return string;
	}

	public void setTransactionText(String val) {
		// A null argument leaves the earlier value unchanged rather than clearing it.
		if (val != null) {
			try {
				transactionText = Base64URLHelper.encodeToString(val.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				LogUtil.e(TAG, "UnsupportedEncodingException : " + e.getMessage());
			}
		}
	}

	public void setTransactionText(byte[] val) {
		if (val != null) {
			transactionText = Base64URLHelper.encodeToString(val);
		}
	}
	
	/**
	 * Returns a new instance and rethrows syntax errors as a plain Exception.
	 */
	public static RpContext fromJSON(String val) throws Exception {
		try {
			return GJson.gson.fromJson(val, RpContext.class);
		} catch (JsonSyntaxException jse) {
			throw new Exception("JSON 문자열에 오류가 있음");
		}
	}

	public boolean isEmpty() {
		// Ignores applicationId and aaId, so a context holding only those two values still counts
		// as empty.
		return !(deviceId != null || userName != null || registrationData != null || transactionText != null);
	}

	public String toJSON() {
		Log.d("RPContextJson : ", GJson.gson.toJson(this));
		return GJson.gson.toJson(this);
	}
}
