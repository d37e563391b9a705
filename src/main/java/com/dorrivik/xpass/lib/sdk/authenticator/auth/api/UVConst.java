/*
 * Defines constant keys and codes for user verification. They cover the intent action, extra name
 * and MIME type, result keys for outcomes and the token, a result bundle key, a caller-mode key
 * and bio-selection keys.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.auth.api;

/**
 * xPASS UVAuthenticator 의 Authenticator, Authn Agent Aidl 및 UV Intent 처리를 위해 사용되는 값을 정의해 놓은 클래스
 * 
 */
public class UVConst
{
	public static final String mCallModeKey = "call_mode_key";

	/**
	 * The values 0 and 1 are distinct so the two callers can be told apart.
	 */
	public static final int Caller_Registration = 0;
	public static final int Caller_Authentication = 1;

	public static final String UV_Intent_Id = "fido.authenticator.intent.USER_VERIFICATION";
	public static final String UV_Intent_Message_Name = "uv_message";
	public static final String UV_Intent_Mime_Type = "application/fido.auth_uv+json";

	/**
	 * Result keys for verification, confirmation, cancellation, internal error and the
	 * verification token.
	 */
	public static final String Key_UserVerification = "userverification";
	public static final String Key_UserConfirm = "userconfirm";
	public static final String Key_UserCancel = "usercancel";
	public static final String Key_InternalError = "internalerror";
	public static final String Key_UVToken = "uvtoken";

	public static final String Bundle_UVResult = "bundle_uvresult";

	public final static String mBioSelectKey = "select_bio_mode";

	public static final String mBioClassName = "bio_class_name";
	public static final String mBioClassReqCode = "bio_class_req_code";
	public static final String mNonTouchTypeKey = "non_touch_type";
}
