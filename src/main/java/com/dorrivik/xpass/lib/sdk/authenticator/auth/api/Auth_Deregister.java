package com.dorrivik.xpass.lib.sdk.authenticator.auth.api;

import android.content.Context;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command.DeregisterCmd;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command.DeregisterCmdResp;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.Tags;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db.AuthDBHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db.Authenticator;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db.KeyInfo;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.ByteHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;

import java.util.Arrays;

public class Auth_Deregister {

	private final static String TAG = Auth_Deregister.class.getSimpleName();

	/**
	 * Builds a response carrying only the given status. If encoding throws, the exception is
	 * dropped and null is returned.
	 */
	private static byte[] getErrorTLV(short ErrorCode){

		DeregisterCmdResp __deregistercmdResp = new DeregisterCmdResp();

		__deregistercmdResp.setStatusCode(ErrorCode);

		byte[] __msg = null;
		try{
			__msg = __deregistercmdResp.encode();
		}catch(AuthException e){}

		return __msg;
	}

	/**
	 * Removes one key for the authenticator named in the command. Every failure maps to status 1,
	 * except a token mismatch, which gives 2.
	 */
	public byte[] process(Context context, byte[] message) {

		if(FIDODebug.Debug) LogUtil.d(TAG, "Auth_Deregister 요청 메시지: " + ByteHelper.byteArrayToHexString(message));

		DeregisterCmd __deregistercmd;
		byte[] __msg;
		try{
			__deregistercmd = DeregisterCmd.decode(message);
		}catch(AuthException e){
			__msg = getErrorTLV(Tags.UAF_Cmd_Status_Err_Unknown);
			if(FIDODebug.Debug) LogUtil.e(TAG, "Auth_Deregister 응답 메시지(명령어 디코딩이 실패하였음): " + ByteHelper.byteArrayToHexString(__msg));
			return __msg;
		}

		AuthDBHelper authDBHelper = AuthDBHelper.getInstance(context);
		Authenticator __authenticator = authDBHelper.getAuthenticator(__deregistercmd.getAuthenticatorIndex().byteValue());

		if(__authenticator == null){
			__msg = getErrorTLV(Tags.UAF_Cmd_Status_Err_Unknown);
			if(FIDODebug.Debug) LogUtil.e(TAG, "Auth_Deregister 응답 메시지(" + __deregistercmd.getAuthenticatorIndex() + "인증장치가 존재하지 않음): " + ByteHelper.byteArrayToHexString(__msg));
			return __msg;
		}

		// The key is looked up under the AAID of the indexed authenticator, so the same key ID
		// under another authenticator does not match.
		KeyInfo keyInfo = authDBHelper.getKeyInfo(__authenticator.getAAID(), __deregistercmd.getKeyId());
		if(keyInfo == null){
			__msg = getErrorTLV(Tags.UAF_Cmd_Status_Err_Unknown);
			if(FIDODebug.Debug) LogUtil.e(TAG, "Auth_Deregister 응답 메시지(KeyInfo가 null임): " + ByteHelper.byteArrayToHexString(__msg));
			return __msg;
		}

		byte[] khAccessToken = __deregistercmd.getKHAccessToken();
		// This check must run before the deletion. The command's token has to equal the stored one
		// byte for byte.
		if(!Arrays.equals(khAccessToken, keyInfo.getkHAccessToken())){
			__msg = getErrorTLV(Tags.UAF_Cmd_Status_Access_Denied);
			if(FIDODebug.Debug) LogUtil.e(TAG, "Auth_Deregister 응답 메시지(명령어의 KHAccessToken이 KeyInfo의 KHAccessToken과 동일하지 않음): " + ByteHelper.byteArrayToHexString(__msg));
			return __msg;
		}

		boolean deleteStatus = authDBHelper.deleteKeyInfo(__authenticator.getAAID(), __deregistercmd.getKeyId());
		if(!deleteStatus){
			__msg = getErrorTLV(Tags.UAF_Cmd_Status_Err_Unknown);
			if(FIDODebug.Debug) LogUtil.e(TAG, "Auth_Deregister 응답 메시지(KeyInfo 삭제에 실패함): " + ByteHelper.byteArrayToHexString(__msg));
			return __msg;
		}

		DeregisterCmdResp __deregistercmdResp = new DeregisterCmdResp();
		__deregistercmdResp.setStatusCode(Tags.UAF_Cmd_Status_Ok);

		// The key is already deleted at this point, so an encoding failure here reports status 1
		// while the key stays removed.
		try{
			__msg = __deregistercmdResp.encode();
		}catch(AuthException e){
			__msg = getErrorTLV(Tags.UAF_Cmd_Status_Err_Unknown);
			if(FIDODebug.Debug) LogUtil.e(TAG, "Auth_Deregister 응답 메시지(응답 메시지 생성에 실패함): " + ByteHelper.byteArrayToHexString(__msg));
			return __msg;
		}

		if(FIDODebug.Debug) LogUtil.d(TAG, "Auth_Deregister 응답 메시지(성공): " + ByteHelper.byteArrayToHexString(__msg));
		return __msg;
	}
}
