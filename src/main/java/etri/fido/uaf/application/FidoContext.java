/*
 * Carries the user, device, policy, transaction text and channel binding for a FIDO operation as
 * JSON. The transaction text is held Base64URL-encoded: the setters encode, the getter decodes,
 * and Gson reads and writes the encoded form because it works on the field, not the accessors.
 */
package etri.fido.uaf.application;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;

import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.Base64URLHelper;

import java.io.UnsupportedEncodingException;

public class FidoContext {
	/**
	 * Because TAG is final, the shared Gson instance skips it and it never appears in the JSON.
	 */
	private static final String TAG = "FidoContext";
	private String userID;
	private String deviceID;
	private String policyID;
	private String transactionText;
	private String channelBinding;

	/**
	 * Returns a new instance. Malformed text is rethrown as a plain Exception, so callers must
	 * catch Exception rather than JsonSyntaxException.
	 */
	public static FidoContext fromJSON(String val) throws Exception {
		try {
			return GJson.gson.fromJson(val, FidoContext.class);
		} catch (JsonSyntaxException jse) {
			throw new Exception("JSON 문자열에 오류가 있음");
		}
	}

	public String toJSON() {
		// Serializes twice, once for the debug log and once for the return value.
		Log.d("FidoContextJson : ", GJson.gson.toJson(this));

		return GJson.gson.toJson(this);
	}

	public String getChannelBinding() {
		return channelBinding;
	}

	public void setChannelBinding(String channelBinding) {
		this.channelBinding = channelBinding;
	}

	/**
	 * Returns null when no text was set, and also when UTF-8 decoding is reported as unsupported,
	 * after logging the error.
	 */
	public String getTransactionText() {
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
		// A null argument leaves any earlier value in place instead of clearing it.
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

	public String getPolicyID() {
		return policyID;
	}

	public void setPolicyID(String policyID) {
		this.policyID = policyID;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public boolean isEmpty() {
		// True only when all five fields are null.
		return !(userID != null || deviceID != null || policyID != null || transactionText != null || channelBinding != null);
	}
}
