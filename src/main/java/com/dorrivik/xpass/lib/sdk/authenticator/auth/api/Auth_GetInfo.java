package com.dorrivik.xpass.lib.sdk.authenticator.auth.api;

import android.content.Context;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command.AuthenticatorInfo;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command.GetInfoCmd;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command.GetInfoCmdResp;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command.PNGInfo;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command.PalletteInfo;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthConst;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.Tags;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db.AuthDBHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db.Authenticator;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db.PNG;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db.Pallette;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.ByteHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.Registry;

public class Auth_GetInfo {

	private final static String TAG = Auth_GetInfo.class.getSimpleName();

	/**
	 * Returns null when no authenticators exist. Otherwise it returns one entry per stored
	 * authenticator, in the order the helper returns them.
	 */
	private static AuthenticatorInfo[] getAuthInfofromDB(Context context){

		AuthDBHelper	authDbHelper = AuthDBHelper.getInstance(context);
		Authenticator[]	authenticators = authDbHelper.getAllAuthenticators();

		if(authenticators == null){
			if(FIDODebug.Debug) LogUtil.e(TAG, "인증장치가 하나도 설치되어 있지 않음");
			return null;
		}

		AuthenticatorInfo[] authenticatorInfos = new AuthenticatorInfo[authenticators.length];

		for(int i=0; i<authenticators.length; i++){

			authenticatorInfos[i] = new AuthenticatorInfo();

			setAuthenticatorInfo(authenticators[i], authenticatorInfos[i]);

			setPNGnPallette(authDbHelper, authenticatorInfos[i]);
		}

		return authenticatorInfos;
	}

	/**
	 * Builds a status 1 response with only the status set. Returns null if its own encoding fails.
	 */
	private static byte[] getUnknownErrorTLV(){

		GetInfoCmdResp getInfoCmdResp = new GetInfoCmdResp();
		getInfoCmdResp.setStatusCode(Tags.UAF_Cmd_Status_Err_Unknown);

		byte[] respTLV = null;
		try{
			respTLV = getInfoCmdResp.encode();
		}catch(AuthException e){
			if(FIDODebug.Debug) LogUtil.e(TAG, "정보조회 에러 응답 객체 인코딩에 실패함");
		}

		return respTLV;
	}

	/**
	 * Copies stored fields one to one. The assertion scheme comes from a constant, not the
	 * database.
	 */
	private static void setAuthenticatorInfo(Authenticator dbAuthInfo, AuthenticatorInfo infoAuthInfo){

		infoAuthInfo.setAuthenticatorIndex(dbAuthInfo.getAuthenticatorIndex());
		infoAuthInfo.setAAID(dbAuthInfo.getAAID());
		infoAuthInfo.setAuthenticatorType(dbAuthInfo.getAuthenticatorType());
		infoAuthInfo.setMaxKeyHandles(dbAuthInfo.getMaxKeyHandles());
		infoAuthInfo.setUserVerification(dbAuthInfo.getUserVerification());
		infoAuthInfo.setKeyProtection(dbAuthInfo.getKeyProtection());
		infoAuthInfo.setMatcherProtection(dbAuthInfo.getMatcherProtection());
		infoAuthInfo.setTCDisplay(dbAuthInfo.getTCDisplay());
		infoAuthInfo.setAuthenticationAlg(dbAuthInfo.getAuthenticationAlg());
		infoAuthInfo.setDisplayContentType(dbAuthInfo.getContentType());
		infoAuthInfo.setAssertionScheme(AuthConst.Assertion_Scheme);

		// If neither flag is set, no attestation type is assigned.
		boolean bAttestationFull = dbAuthInfo.isAttestationFull();
		boolean bAttestationSurrogate = dbAuthInfo.isAttestationSurrogate();

		// attestation type tags: 15879 for full, 15880 for surrogate
		if(bAttestationFull && bAttestationSurrogate){

			infoAuthInfo.setAttestationType(new Short[]{Registry.Tag_Attestation_Basic_Full, Registry.Tag_Attestation_Basic_Surrogate});
			return;

		}else if(bAttestationFull){

			infoAuthInfo.setAttestationType(new Short[]{Registry.Tag_Attestation_Basic_Full});
			return;

		}else if(bAttestationSurrogate){

			infoAuthInfo.setAttestationType(new Short[]{Registry.Tag_Attestation_Basic_Surrogate});
			return;
		}
	}

	/**
	 * Reads the AAID already copied into authinfo, so this must run after setAuthenticatorInfo. A
	 * failed or null PNG lookup leaves the PNGs unset.
	 */
	private static void setPNGnPallette(AuthDBHelper authDBHelper, AuthenticatorInfo authinfo){

		PNG[] png = null;

		byte[] aaid = authinfo.getAAID();

		try{
			png = authDBHelper.getPNGs(aaid);
		}catch(AuthException e){
			if(FIDODebug.Debug) LogUtil.e(TAG, "PNG 조회 명령 실행 중 에러가 발생함");
		}

		if(png == null) return;

		PNGInfo[] pngInfo = new PNGInfo[png.length];

		for(int i=0; i<png.length; i++){

			pngInfo[i] = new PNGInfo();

			pngInfo[i].setWidth(png[i].getWidth());
			pngInfo[i].setHeight(png[i].getHeight());
			pngInfo[i].setBitDepth(png[i].getBitDepth());
			pngInfo[i].setColorType(png[i].getColorType());
			pngInfo[i].setCompression(png[i].getCompression());
			pngInfo[i].setFilter(png[i].getFilter());
			pngInfo[i].setInterlace(png[i].getInterlace());

			Pallette[] pallette = null;

			try{

				pallette = authDBHelper.getPallettes(png[i].getAAID(), png[i].getSeq());

			}catch(AuthException e){
				if(FIDODebug.Debug) LogUtil.e(TAG, "Pallette 조회 명령 실행 중 에러가 발생함");
			}

			// A failed palette lookup skips only this image: its PNGInfo stays in the array
			// without palettes.
			if(pallette == null) continue;

			PalletteInfo[] palletteInfo = new PalletteInfo[pallette.length];

			for(int j=0; j<pallette.length; j++){

				palletteInfo[j] = new PalletteInfo();
				palletteInfo[j].setR(pallette[j].getR());
				palletteInfo[j].setG(pallette[j].getG());
				palletteInfo[j].setB(pallette[j].getB());
			}

			pngInfo[i].setPallettes(palletteInfo);
		}

		authinfo.setPNGs(pngInfo);
	}

	public byte[] process(Context context, byte[] message) {

		if(FIDODebug.Debug) LogUtil.d(TAG, "Auth_GetInfo 요청 메시지: " + ByteHelper.byteArrayToHexString(message));

		GetInfoCmdResp getInfoCmdResp = new GetInfoCmdResp();

		try{
			// This only validates the message. It throws for a message that is not a GetInfo
			// command, and nothing from the request is used afterwards.
			GetInfoCmd.isGetInfoCmdTLV(message);
		}catch(AuthException e){
			message = getUnknownErrorTLV();
			if(FIDODebug.Debug) LogUtil.e(TAG, "Auth_GetInfo 요청 메시지(유효한 명령어가 아닙니다): " + ByteHelper.byteArrayToHexString(message));
			return message;
		}

		// API version 1 is reported regardless of the request.
		getInfoCmdResp.setAPIVersion((byte) 1);
		// This may be null when no authenticators are installed; the status is still 0.
		getInfoCmdResp.setAuthenticatorInfo(getAuthInfofromDB(context));
		getInfoCmdResp.setStatusCode(Tags.UAF_Cmd_Status_Ok);

		try{
			message = getInfoCmdResp.encode();
		}catch(AuthException e){

			message = getUnknownErrorTLV();
			if(FIDODebug.Debug) LogUtil.e(TAG, "Auth_GetInfo 요청 메시지(정보조회 응답 객체 인코딩에 실패함): " + ByteHelper.byteArrayToHexString(message));
			return message;
		}

		if(FIDODebug.Debug) LogUtil.d(TAG, "Auth_GetInfo 응답 메시지(성공): " + ByteHelper.byteArrayToHexString(message));
		return message;
	}
}
