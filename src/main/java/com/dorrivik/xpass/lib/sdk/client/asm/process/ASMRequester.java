/*
 * Builds UAF ASM request messages as JSON and sends them through XPAuthenticatorAPI. Each request
 * carries a request code made from a per-operation base plus a counter or an index. GetInfo resets
 * and advances ASMManager's ASM counts, and GetRegistrations sends one request for each
 * authenticator of each ASM already in ASMManager's list. Register, Authenticate and Deregister
 * each advance their own static send counter, which ASMResponder compares with its receive count.
 * The wrapped callbacks log each result and normalize its result code before forwarding it, and
 * clear() must run between operations so counting restarts at zero.
 */
package com.dorrivik.xpass.lib.sdk.client.asm.process;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorrivik.xpass.lib.sdk.authenticator.api.XPAuthenticatorAPI;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.ASMRequest;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.AuthenticateIn;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.DeregisterIn;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.RegisterIn;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.Request;
import com.dorrivik.xpass.lib.sdk.client.com.FIDOLog;
import com.dorrivik.xpass.lib.sdk.client.process.UAFProcessor;
import com.dorrivik.xpass.lib.ux.util.LogUtil;
import com.dorrivik.xpass.lib.ux.util.XPassCallback;
import com.dorrivik.xpass.lib.ux.util.XPassIntentResult;

import etri.fido.uaf.exception.UAFException;
import etri.fido.uaf.protocol.AuthenticatorInfo;
import etri.fido.uaf.protocol.Transaction;
import etri.fido.uaf.protocol.Version;

import java.util.Iterator;
import java.util.Vector;

public class ASMRequester {
	static final String TAG = ASMRequester.class.getSimpleName();

	/**
	 * Default attestation type for registration, used unless the chosen authenticator lists
	 * exactly one attestation type.
	 */
	private static final int TAG_ATTESTATION_BASIC_FULL = 0x3E07;

	// request code bases, one per ASM operation
	private static final int ASM_REQUEST_GETINFO_OFFSET = 134217728;
	/**
	 * A GetRegistrations code is 32768 + (asmIndex << 16) + authenticatorIndex; ASMResponder takes
	 * bits 16-23 as the ASM index and subtracts 32768 from the low 16 bits. For example, ASM 1 and
	 * authenticator 2 give 32768 + 65536 + 2 = 98306, which decodes back to 1 and 2. This holds
	 * only while the authenticator index stays below 32768.
	 */
	private static final int ASM_REQUEST_GETREGISTRATIONS_OFFSET = 32768;
	private static final int ASM_REQUEST_REGISTRATION_OFFSET = 16384;
	private static final int ASM_REQUEST_AUTHENTICATION_OFFSET = 8192;
	private static final int ASM_REQUEST_DEREGISTRATION_OFFSET = 4096;

	/**
	 * Status passed to UAFException when the username or final challenge is missing, or when
	 * OpenSettings names an unknown AAID.
	 */
	private static final int UAF_ERROR = 255;

	/**
	 * Authenticate requests sent since the last clear(); the value is added to the request code
	 * base, and ASMResponder builds the response once its receive count equals it.
	 */
	private static int authSendCount = 0;
	private static int regSendCount = 0;
	private static int deRegSendCount = 0;
	
	/**
	 * Sends exactly one GetInfo request (ASM version 1.0) built with the current bio selection
	 * from UAFProcessor, and registers the returned intent with ASMManager under the same request
	 * code.
	 */
	public static void sendDiscoveryToASM(final Context context, final XPassCallback<XPassIntentResult> callback) {
		FIDOLog.p(ASMRequester.class, "sendDiscoveryToASM===================================");
		ASMRequest request = null;
		Version version = new Version();

		version.setMajor((short)1);
		version.setMinor((short)0);

		request = new ASMRequest(null);
		request.setRequestType(Request.GetInfo);
		request.setAsmVersion(version);

		String asmRequest = request.toJSON();

		FIDOLog.p(ASMRequester.class, "asmGetInfo : " + asmRequest);

		Intent intent;

		// Resetting both counts gives the single request code 134217728 + 0; ASMResponder
		// subtracts the base again and uses the difference, here 0, as the ASM list position.
		ASMManager.availableASMCount = 0;
		ASMManager.currentASMCount = 0;

		int uafSelection = UAFProcessor.getBioSelect();

		FIDOLog.p(ASMRequester.class,"sendDiscoveryToASM, bioSelect : " + uafSelection);

		intent = XPAuthenticatorAPI.sendGetInfo(context, asmRequest, uafSelection, ASMManager.availableASMCount + ASM_REQUEST_GETINFO_OFFSET, new XPassCallback<XPassIntentResult>() {
			@Override
			public void result(XPassIntentResult result) {
				LogUtil.i(TAG, "requestCode : " + result.getRequestCode() + ", resultCode : " + result.getResultCode() + ", resultMessage : " + result.getResultMessage());
				LogUtil.intent(TAG, result.getData());
				// Zero or negative result codes become RESULT_OK (-1); positive codes are
				// forwarded unchanged.
				if(result.getResultCode() == 0 || result.getResultCode() < 0) {
                    result.setResultCode(Activity.RESULT_OK);
                }
				callback.result(result);
			}
		});

		// add available ASM Intent
		ASMManager.addASM(ASMManager.availableASMCount + ASM_REQUEST_GETINFO_OFFSET, intent);
		ASMManager.availableASMCount++;
		FIDOLog.p(ASMRequester.class, "availableASMCount = " + ASMManager.availableASMCount);
	}

	/**
	 * Resets each ASM's app registrations and sends one GetRegistrations per authenticator.
	 * availableAppRegisterCount ends as the total number of requests sent; ASMResponder raises
	 * currentAppRegisterCount once per reply, so the two counts match when every reply has
	 * arrived.
	 */
	public static void sendGetRegistrationsToASM(final Context context, final XPassCallback<XPassIntentResult> callback) {
		FIDOLog.p(ASMRequester.class, "sendGetRegistrationsToASM===================================");
		ASMRequest request = null;
		Version version = new Version();
		int index = 0;
		ASMManager.availableAppRegisterCount = 0;
		ASMManager.currentAppRegisterCount = 0;
		version.setMajor((short)1);
		version.setMinor((short)0);

		Vector<ASM> asmList = ASMManager.getASMList();

		for (ASM asm : asmList) {
			asm.initAppRegistration();

			Vector<AuthenticatorInfo> authVector = asm.getAuthenticatorInfos();
			FIDOLog.p(ASMRequester.class, "authinfos.length" + authVector.size());

			int i = 0;
			if (authVector != null) {
				Iterator iter = authVector.iterator();
				while (iter.hasNext()) {
					AuthenticatorInfo info = (AuthenticatorInfo)iter.next();
					FIDOLog.p(ASMRequester.class, "authenticator info : " + info.getAuthenticatorIndex());
					request = new ASMRequest(null);
					request.setRequestType(Request.GetRegistrations);
					request.setAsmVersion(version);
					request.setAuthenticatorIndex(info.getAuthenticatorIndex());

					// Each ASM has one intent that is reused for all of its authenticators; the
					// message extra is replaced just before each send call.
					asm.getAsmIntent().putExtra("message", request.toJSON());

					int index_index = (index << 16) + i;

					int request_code = ASM_REQUEST_GETREGISTRATIONS_OFFSET + index_index;

					XPAuthenticatorAPI.sendGetRegistration(context, asm.getAsmIntent(), request_code, new XPassCallback<XPassIntentResult>() {
						@Override
						public void result(XPassIntentResult result) {
							LogUtil.i(TAG, "requestCode : " + result.getRequestCode() + ", resultCode : " + result.getResultCode());
							LogUtil.intent(TAG, result.getData());
							// Every result is reported as RESULT_OK here; the ASM status inside
							// the reply is checked later when ASMResponder parses it.
							result.setResultCode(Activity.RESULT_OK);
							callback.result(result);
						}
					});
					i++;
				}
				// Only added when the authenticator vector is non-null, so an ASM with no vector
				// contributes nothing to the expected count.
				ASMManager.availableAppRegisterCount+=i;
			}
			index++;
		}
		FIDOLog.p(ASMRequester.class, "***ASMManager.availableAppRegisterCount = " + ASMManager.availableAppRegisterCount);
	}

	/**
	 * Builds a RegisterIn from the app ID, the pending registration request's username and the
	 * final challenge, and sends it to the ASM that owns selectedAuth. Throws
	 * UAFException(UAF_ERROR) before anything is sent if the username or the challenge is null.
	 */
	public static void sendRegisterInToASM(Context context, String appID, AuthenticatorInfo selectedAuth, XPassCallback<XPassIntentResult> callback)
			throws UAFException{
		FIDOLog.p(ASMRequester.class, "sendRegisterInToASM===================================");
		ASMRequest request;
		Version version = new Version();
		RegisterIn regIn = new RegisterIn();

		String userID = UAFProcessor.getRegReq().getUsername();
		String fc = UAFProcessor.getFinalChallenge();

		if(userID == null || fc == null){
			throw new UAFException(UAF_ERROR);
		}

		ASM asm = ASMManager.selectASMByAuthenticatorInfo(selectedAuth);
		asm.addSelectedAuthenticator(selectedAuth);
		Short attestation = TAG_ATTESTATION_BASIC_FULL;

		//if Authenticator Info has one attestation type, select the attestationType.
		if(selectedAuth.getAttestationTypes().length == 1){
			// Exactly one listed type is used as given; with zero or several types the basic-full
			// default stays.
			attestation = selectedAuth.getAttestationTypes()[0];
		}

		regIn.setAppID(appID);
		regIn.setUsername(userID);
		regIn.setFinalChallenge(fc);
		regIn.setAttestationType(attestation);

		request = new ASMRequest("RegisterIn");

		request.setRequestType(Request.Register);
		request.setAsmVersion(version);
		request.setAuthenticatorIndex(selectedAuth.getAuthenticatorIndex());
		request.setArgs(regIn);

		String sendReg = request.toJSON();
		asm.getAsmIntent().putExtra("message", sendReg);

		FIDOLog.p(ASMRequester.class, "sendReg : " + sendReg);

		FIDOLog.p(ASMRequester.class, "selected intent is "+ asm.getAsmIntent());


		// Request codes run 16384, 16385, … because the counter is only incremented after the
		// send.
		XPAuthenticatorAPI.sendRegisterIn(context, asm.getAsmIntent(), regSendCount + ASM_REQUEST_REGISTRATION_OFFSET, new XPassCallback<XPassIntentResult>() {
			@Override
			public void result(XPassIntentResult result) {
				LogUtil.i(TAG, "requestCode : " + result.getRequestCode() + ", resultCode : " + result.getResultCode());
				LogUtil.intent(TAG, result.getData());
				result.setResultCode(Activity.RESULT_OK);
				callback.result(result);
			}
		});

		// ASMResponder.receiveRegisterOut builds the final response only when its receive count
		// reaches this value.
		regSendCount++;
		FIDOLog.p(ASMRequester.class, "reqSendCount is " + regSendCount);
	}

	/**
	 * Same flow as registration, but the AuthenticateIn carries the pending authentication
	 * request's transactions and the selected authenticator's key IDs. Only the final challenge is
	 * checked for null.
	 */
	public static void sendAuthenticatorInToASM(Context context, String appID, AuthenticatorInfo selectedAuth,
												 XPassCallback<XPassIntentResult> callback) throws UAFException {
		FIDOLog.p(ASMRequester.class, "sendAuthenticatorInToASM===================================");
		ASMRequest request;

		String fc = UAFProcessor.getFinalChallenge();

		if(fc == null){
			throw new UAFException(UAF_ERROR);
		}

		ASM asm = ASMManager.selectASMByAuthenticatorInfo(selectedAuth);
		asm.addSelectedAuthenticator(selectedAuth);

		Version version = new Version();
		Transaction[] trans = UAFProcessor.getAuthReq().getTransaction();
		AuthenticateIn authIn = new AuthenticateIn();

		authIn.setAppID(appID);
		authIn.setTransaction(trans);
		authIn.setFinalChallenge(fc);
		authIn.setKeyIDs(selectedAuth.getKeyID());

		request = new ASMRequest("AuthenticateIn");
		request.setRequestType(Request.Authenticate);
		request.setAsmVersion(version);
		request.setAuthenticatorIndex(selectedAuth.getAuthenticatorIndex());
		request.setArgs(authIn);

		String sendAuth = request.toJSON();
		FIDOLog.p(ASMRequester.class, "sendAuth : " + sendAuth);
		asm.getAsmIntent().putExtra("message", sendAuth);

		// Request code is 8192 plus the number of Authenticate requests already sent since the
		// last clear.
		XPAuthenticatorAPI.sendAuthenticateIn(context, asm.getAsmIntent(), authSendCount + ASM_REQUEST_AUTHENTICATION_OFFSET, new XPassCallback<XPassIntentResult>() {
			@Override
			public void result(XPassIntentResult result) {
				LogUtil.i(TAG, "requestCode : " + result.getRequestCode() + ", resultCode : " + result.getResultCode());
				LogUtil.intent(TAG, result.getData());
				result.setResultCode(Activity.RESULT_OK);
				callback.result(result);
			}
		});

		authSendCount++;
		FIDOLog.p(ASMRequester.class, "authSendCount is " + authSendCount);
	}

	/**
	 * Finds the ASM owning the AAID and that authenticator's index within it. If the ASM is not
	 * found or the index is -1, it returns without sending anything and without calling the
	 * callback.
	 */
	public static void sendDeregisterInToASM(Context context, String appID, String aaID, String keyID, XPassCallback<XPassIntentResult> callback) throws UAFException {
		FIDOLog.p(ASMRequester.class, "sendDeregisterInToASM===================================");

		ASMRequest request;
		Version version = new Version();
		DeregisterIn deregIn = new DeregisterIn();

		ASM dregasm = ASMManager.getASMByAAID(aaID);

		if(dregasm == null) {
			return;
		}

		Short authindex = dregasm.getAuthenticatorIndexByAAID(aaID);

		FIDOLog.p(ASMRequester.class,"dregasm.getAuthenticatorIndexByAAID(" + aaID + ") = "+authindex);


		if(authindex == -1) {
			return;
		}

		deregIn.setAppID(appID);
		deregIn.setKeyID(keyID);

		FIDOLog.p(ASMRequester.class, "appID : " + appID + " keyID : " + keyID);

		request = new ASMRequest("DeregisterIn");
		request.setRequestType(Request.Deregister);
		request.setAsmVersion(version);
		request.setAuthenticatorIndex(authindex);
		request.setArgs(deregIn);

		String sendDeg = request.toJSON();
		FIDOLog.p(ASMRequester.class, "sendDeg : " + sendDeg);
		dregasm.getAsmIntent().putExtra("message", sendDeg);

		// Request code is 4096 plus deRegSendCount; ASMResponder keeps no receive counter for
		// deregistration, so no reply count is checked against it.
		XPAuthenticatorAPI.sendDeregisterIn(context, dregasm.getAsmIntent(), deRegSendCount + ASM_REQUEST_DEREGISTRATION_OFFSET, new XPassCallback<XPassIntentResult>() {
			@Override
			public void result(XPassIntentResult result) {
				LogUtil.i(TAG, "requestCode : " + result.getRequestCode() + ", resultCode : " + result.getResultCode());
				LogUtil.intent(TAG, result.getData());
				result.setResultCode(Activity.RESULT_OK);
				callback.result(result);
			}
		});

		deRegSendCount++;
		FIDOLog.p(ASMRequester.class, "deRegSendCount is " + deRegSendCount);
	}

	/**
	 * Only builds the OpenSettings message and stores it on the ASM's intent; no send happens in
	 * this method. Throws UAFException(UAF_ERROR) if the AAID matches no ASM.
	 */
	public static void sendOpenSettingsToASM(Context context, Short authindex, String aaID) throws UAFException {
		FIDOLog.p(ASMRequester.class, "sendOpenSettingsToASM===================================");

		ASMRequest request;
		Version version = new Version();

		ASM asm = ASMManager.getASMByAAID(aaID);

		if(asm == null){
			throw new UAFException(UAF_ERROR);
		}

		request = new ASMRequest(null);
		request.setRequestType(Request.OpenSettings);
		request.setAsmVersion(version);
		request.setAuthenticatorIndex(authindex);
		String sendOpenSettings = request.toJSON();
		FIDOLog.p(ASMRequester.class, "sendOpenSettings : " + sendOpenSettings);
		asm.getAsmIntent().putExtra("message", sendOpenSettings);
	}

	public static int getRegSendCount(){
		return regSendCount;
	}

	public static void initRegSendCount(){
		regSendCount = 0;
	}

	public static int getAuthSendCount(){
		return authSendCount;
	}

	public static void initAuthSendCount(){
		authSendCount = 0;
	}

	public static int getDeRegSendCount(){
		return deRegSendCount;
	}

	public static void initDeRegSendCount(){
		deRegSendCount = 0;
	}

	/**
	 * Resets all three send counters. ASMResponder calls this after assembling a registration or
	 * authentication response, together with its own clear().
	 */
	public static void clear(){
		deRegSendCount = 0;
		authSendCount = 0;
		regSendCount = 0;
	}
}
