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
	private static byte[] getErrorTLV(short status){

		DeregisterCmdResp deregisterCmdResp = new DeregisterCmdResp();

		deregisterCmdResp.setStatusCode(status);

		byte[] respTLV = null;
		try{
			respTLV = deregisterCmdResp.encode();
		}catch(AuthException e){}

		return respTLV;
	}

	/**
	 * Removes one key for the authenticator named in the command. Every failure maps to status 1,
	 * except a token mismatch, which gives 2.
	 */
	public byte[] process(Context context, byte[] message) {

		if(FIDODebug.Debug) LogUtil.d(TAG, "Auth_Deregister 요청 메시지: " + ByteHelper.byteArrayToHexString(message));

		DeregisterCmd deregisterCmd;
		byte[] respTLV;
		try{
			deregisterCmd = DeregisterCmd.decode(message);
		}catch(AuthException e){
			respTLV = getErrorTLV(Tags.UAF_Cmd_Status_Err_Unknown);
			if(FIDODebug.Debug) LogUtil.e(TAG, "Auth_Deregister 응답 메시지(명령어 디코딩이 실패하였음): " + ByteHelper.byteArrayToHexString(respTLV));
			return respTLV;
		}

		AuthDBHelper authDBHelper = AuthDBHelper.getInstance(context);
		Authenticator authenticator = authDBHelper.getAuthenticator(deregisterCmd.getAuthenticatorIndex().byteValue());

		if(authenticator == null){
			respTLV = getErrorTLV(Tags.UAF_Cmd_Status_Err_Unknown);
			if(FIDODebug.Debug) LogUtil.e(TAG, "Auth_Deregister 응답 메시지(" + deregisterCmd.getAuthenticatorIndex() + "인증장치가 존재하지 않음): " + ByteHelper.byteArrayToHexString(respTLV));
			return respTLV;
		}

		// The key is looked up under the AAID of the indexed authenticator, so the same key ID
		// under another authenticator does not match.
		KeyInfo keyInfo = authDBHelper.getKeyInfo(authenticator.getAAID(), deregisterCmd.getKeyId());
		if(keyInfo == null){
			respTLV = getErrorTLV(Tags.UAF_Cmd_Status_Err_Unknown);
			if(FIDODebug.Debug) LogUtil.e(TAG, "Auth_Deregister 응답 메시지(KeyInfo가 null임): " + ByteHelper.byteArrayToHexString(respTLV));
			return respTLV;
		}

		byte[] khAccessToken = deregisterCmd.getKHAccessToken();
		// This check must run before the deletion. The command's token has to equal the stored one
		// byte for byte.
		if(!Arrays.equals(khAccessToken, keyInfo.getkHAccessToken())){
			respTLV = getErrorTLV(Tags.UAF_Cmd_Status_Access_Denied);
			if(FIDODebug.Debug) LogUtil.e(TAG, "Auth_Deregister 응답 메시지(명령어의 KHAccessToken이 KeyInfo의 KHAccessToken과 동일하지 않음): " + ByteHelper.byteArrayToHexString(respTLV));
			return respTLV;
		}

		boolean deleteStatus = authDBHelper.deleteKeyInfo(authenticator.getAAID(), deregisterCmd.getKeyId());
		if(!deleteStatus){
			respTLV = getErrorTLV(Tags.UAF_Cmd_Status_Err_Unknown);
			if(FIDODebug.Debug) LogUtil.e(TAG, "Auth_Deregister 응답 메시지(KeyInfo 삭제에 실패함): " + ByteHelper.byteArrayToHexString(respTLV));
			return respTLV;
		}

		DeregisterCmdResp deregisterCmdResp = new DeregisterCmdResp();
		deregisterCmdResp.setStatusCode(Tags.UAF_Cmd_Status_Ok);

		// The key is already deleted at this point, so an encoding failure here reports status 1
		// while the key stays removed.
		try{
			respTLV = deregisterCmdResp.encode();
		}catch(AuthException e){
			respTLV = getErrorTLV(Tags.UAF_Cmd_Status_Err_Unknown);
			if(FIDODebug.Debug) LogUtil.e(TAG, "Auth_Deregister 응답 메시지(응답 메시지 생성에 실패함): " + ByteHelper.byteArrayToHexString(respTLV));
			return respTLV;
		}

		if(FIDODebug.Debug) LogUtil.d(TAG, "Auth_Deregister 응답 메시지(성공): " + ByteHelper.byteArrayToHexString(respTLV));
		return respTLV;
	}
}
