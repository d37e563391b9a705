package com.dorrivik.xpass.lib.sdk.authenticator.auth.api;

import android.content.Context;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command.OpenSettingsCmd;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command.OpenSettingsCmdResp;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.Tags;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.ByteHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;

public class Auth_OpenSettings{

	private final static String TAG = Auth_OpenSettings.class.getSimpleName();

	/**
	 * Builds a status-only error response. Returns null if encoding throws.
	 */
	private static byte[] getErrorTLV(short status){

		OpenSettingsCmdResp openSettingsCmdResp = new OpenSettingsCmdResp();

		openSettingsCmdResp.setStatusCode(status);

		byte[] respTLV = null;
		try{
			respTLV = openSettingsCmdResp.encode();
		}catch(AuthException e){}

		return respTLV;
	}

	/**
	 * Validates the request, then always answers that the operation is unsupported. Only a decode
	 * or encode failure yields status 1 instead.
	 */
	public byte[] process(Context context, byte[] message){

		if(FIDODebug.Debug) LogUtil.d(TAG, "Auth_OpenSettings 요청 메시지: " + ByteHelper.byteArrayToHexString(message));

		try{
			// The decoded command is discarded; decoding serves only to reject malformed input.
			OpenSettingsCmd.decode(message);
		}catch(AuthException e){

			message = getErrorTLV(Tags.UAF_Cmd_Status_Err_Unknown);

			if(FIDODebug.Debug) LogUtil.e(TAG, "Auth_OpenSettings 응답 메시지(명령어 디코딩이 실패하였음): " + ByteHelper.byteArrayToHexString(message));

			return message;
		}

		// opening settings is not supported; always answer with status 6
		OpenSettingsCmdResp openSettingsCmdResp = new OpenSettingsCmdResp();
		openSettingsCmdResp.setStatusCode(Tags.UAF_Cmd_Status_Cmd_Not_Supported);

		try{
			message = openSettingsCmdResp.encode();
		}catch(AuthException e){

			// Reached only when encoding the status 6 response fails.
			message = getErrorTLV(Tags.UAF_Cmd_Status_Err_Unknown);

			if(FIDODebug.Debug) LogUtil.e(TAG, "Auth_OpenSettings 응답 메시지(응답 메시지 생성에 실패함): " + ByteHelper.byteArrayToHexString(message));

			return message;
		}

		if(FIDODebug.Debug) LogUtil.d(TAG, "Auth_OpenSettings 응답 메시지(지원하지 않음): " + ByteHelper.byteArrayToHexString(message));

		return message;
	}
}
