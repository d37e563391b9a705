/*
 * Parses the ASM's JSON replies to requests sent by ASMRequester and folds them into shared static
 * state. GetInfo and GetRegistrations replies update ASM entries in ASMManager and its progress
 * counters. Register and Authenticate replies add assertions to static lists until the receive
 * count equals ASMRequester's send count. Then one UAF response, with the header and final
 * challenge taken from UAFProcessor, is wrapped in a result intent for the callback, and both
 * classes are cleared. A nonzero status throws UAFException in every handler except
 * deregistration, which returns it as the callback's result code.
 */
package com.dorrivik.xpass.lib.sdk.client.asm.process;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorrivik.xpass.lib.sdk.client.asm.protocol.ASMResponse;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.AuthenticateOut;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.GetInfoOut;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.GetRegistrationOut;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.RegisterOut;
import com.dorrivik.xpass.lib.sdk.client.com.FIDOLog;
import com.dorrivik.xpass.lib.sdk.client.process.UAFProcessor;
import com.dorrivik.xpass.lib.ux.util.XPassCallback;
import com.dorrivik.xpass.lib.ux.util.XPassIntentResult;

import etri.fido.uaf.application.UAFMessage;
import etri.fido.uaf.exception.UAFException;
import etri.fido.uaf.protocol.AuthenticationResponse;
import etri.fido.uaf.protocol.AuthenticatorInfo;
import etri.fido.uaf.protocol.AuthenticatorRegistrationAssertion;
import etri.fido.uaf.protocol.AuthenticatorSignAssertion;
import etri.fido.uaf.protocol.RegistrationResponse;

import java.util.ArrayList;

public class ASMResponder {
	// request code bases used by ASMRequester
	private static final int ASM_REQUEST_GETINFO_OFFSET = 134217728;
	/**
	 * These bases must match ASMRequester's; they are subtracted here to recover list positions
	 * from request codes.
	 */
	private static final int ASM_REQUEST_GETREGISTRATIONS_OFFSET = 32768;

	/**
	 * Assertions collected since the last clear(), kept in arrival order and copied into the final
	 * response.
	 */
	private static ArrayList<AuthenticatorRegistrationAssertion> regAssertion = new ArrayList<>();
	private static ArrayList<AuthenticatorSignAssertion> authAssertion = new ArrayList<>();
	/**
	 * Register replies received since the last clear(), compared with
	 * ASMRequester.getRegSendCount().
	 */
	private static int regRecvCount = 0;
	private static int authRecvCount = 0;
	
	/**
	 * Stores the replied authenticator infos on the ASM whose list position is the request code
	 * minus the GetInfo base. A reply without authenticators throws UAFException(5) and does not
	 * increment currentASMCount.
	 */
	public static void receiveGetInfoOut(Context context, int reqcode, String asmRes)
			throws UAFException {
		FIDOLog.p(ASMResponder.class, "receiveGetInfoOut in===================================");

		// For example, request code 134217728 gives position 0.
		int index = reqcode - ASM_REQUEST_GETINFO_OFFSET;

		ASM selectedASM = ASMManager.getASMList().elementAt(index);

		ASMResponse asmResponse;
		asmResponse = new ASMResponse("GetInfoOut");
		asmResponse.fromJSON(asmRes);

		short status = asmResponse.getStatusCode();
		if (status != 0) {
			throwASMException(status);
		}

		GetInfoOut getInfoOut = (GetInfoOut)asmResponse.getResponseData();

		AuthenticatorInfo[] authenticators = getInfoOut.getAuthenticators();

		if ((authenticators == null) || (authenticators.length == 0)) {
			FIDOLog.p(ASMResponder.class, "Authenticators is required field");
			throw new UAFException(5);
		}

		selectedASM.setAuthenticatorInfos(authenticators);
		ASMManager.currentASMCount++;
		FIDOLog.p(ASMResponder.class, "receiveGetInfoOut end [currentASMCount] = " + ASMManager.currentASMCount);
	}

	public static void receiveGetRegistrationsOut(int reqcode, String asmRes) throws UAFException {
		FIDOLog.p(ASMResponder.class, "receiveGetRegistrationsOut in===================================");

		ASMResponse asmResponse;
		// For code 98306 this gives ASM 1, and (98306 & 0xFFFF) - 32768 = 32770 - 32768 = 2 for
		// the authenticator. The 0xFF mask keeps the ASM index within 0-255.
		int asmindex = ((reqcode>>>16)&0xFF);
		FIDOLog.p(ASMResponse.class, "***asmindex = "+asmindex);
		int authindex = (reqcode&0xFFFF)-ASM_REQUEST_GETREGISTRATIONS_OFFSET;
		FIDOLog.p(ASMResponse.class, "***authindex = "+authindex);
		FIDOLog.p(ASMResponse.class, "receiveGetRegistrationsOut = " + asmRes);

		asmResponse = new ASMResponse("GetRegistrationOut");
		asmResponse.fromJSON(asmRes);

		short status = asmResponse.getStatusCode();
		if (status != 0) {
			throwASMException(status);
		}

		GetRegistrationOut getRegistrationOut = (GetRegistrationOut)asmResponse.getResponseData();

		// A reply without app registrations leaves the ASM entry unchanged but is still counted
		// below.
		if(getRegistrationOut != null && getRegistrationOut.getAppRegs() != null) {
			FIDOLog.p(ASMResponder.class, "AppRegistration is seted..");
			ASM selectedASM = ASMManager.getASMList().get(asmindex);
			selectedASM.setAppRegistration(authindex, getRegistrationOut.getAppRegs());
		}

		ASMManager.currentAppRegisterCount++;
		FIDOLog.p(ASMResponder.class, "receiveGetRegistrationsOut out");
	}

	/**
	 * Parses one RegisterOut into a registration assertion. When all expected replies are in, it
	 * builds the RegistrationResponse and delivers it through the callback.
	 */
	public static void receiveRegisterOut(Context context, String asmRes, XPassCallback<XPassIntentResult> callback) throws UAFException{
		FIDOLog.p(ASMResponder.class, "receiveRegisterOut in===================================");

		UAFMessage uafMessage = new UAFMessage();
		RegistrationResponse regRes = new RegistrationResponse();
		RegisterOut regOut;
		AuthenticatorRegistrationAssertion newReg;

		FIDOLog.p(ASMResponse.class, "receiveRegisterOut = " + asmRes);

		ASMResponse asmResponse = new ASMResponse("RegisterOut");
		asmResponse.fromJSON(asmRes);

		short status = asmResponse.getStatusCode();
		if (status != 0) {
			throwASMException(status);
		}

		regOut = (RegisterOut)asmResponse.getResponseData();

		newReg = new AuthenticatorRegistrationAssertion();
		newReg.setAssertionScheme(regOut.getAssertionScheme());
		newReg.setAssertion(regOut.getAssertion());

		regAssertion.add(newReg);
		regRecvCount++;
		FIDOLog.p(ASMResponder.class, "ASMRequester.getRegSendCount()" + ASMRequester.getRegSendCount());
		FIDOLog.p(ASMResponder.class, "regRecvCount "+regRecvCount);

		// For example, with two Register requests sent, the first reply only stores its assertion
		// and the second brings the count to 2 and triggers the response.
		if(ASMRequester.getRegSendCount() == regRecvCount){
			regRes.setHeader(UAFProcessor.getRegReq().getHeader());
			regRes.setFCParams(UAFProcessor.getFinalChallenge());

			for(int i = 0 ; i < regAssertion.size(); i++){
				regRes.addAssertion(regAssertion.get(i));
			}

			uafMessage.setUafProtocolMessage(regRes.toJSON());

			String responseMessage = regRes.toJSON();
			FIDOLog.p(ASMResponder.class, "RegistrationResponse : " + responseMessage);

			// The intent reports errorCode 0 whenever this point is reached, since nonzero
			// statuses have already thrown.
			status = 0;

			Intent intent = new Intent();
			intent.putExtra("UAFIntentType", "UAF_OPERATION_RESULT");
			// Requires context to be an Activity; the cast throws ClassCastException otherwise.
			intent.putExtra("componentName",  ((Activity)context).getComponentName().flattenToString());
			intent.putExtra("message", uafMessage.toJSON());
			intent.putExtra("errorCode", status);

			// Counters and assertion lists are reset before the callback runs, so the state is
			// already empty when the caller handles the result.
			ASMRequester.clear();
			ASMResponder.clear();

			if(callback != null) {
				XPassIntentResult result = new XPassIntentResult();
				result.setData(intent);
				result.setResultCode(Activity.RESULT_OK);
				callback.result(result);
			}
		}
	}

	/**
	 * Same collection scheme as registration, for AuthenticateOut replies and the
	 * AuthenticationResponse.
	 */
	public static void receiveAuthenticateOut(Context context, String asmRes, XPassCallback<XPassIntentResult> callback) throws UAFException{
		FIDOLog.p(ASMResponder.class, "receiveAuthenticateOut in===================================");

		UAFMessage uafMessage = new UAFMessage();
		AuthenticationResponse authRes = new AuthenticationResponse();
		AuthenticateOut authOut;
		AuthenticatorSignAssertion newAuth;

		FIDOLog.p(ASMResponse.class, "receiveAuthenticateOut = " + asmRes);

		ASMResponse asmResponse = new ASMResponse("AuthenticateOut");
		asmResponse.fromJSON(asmRes);

		short status = asmResponse.getStatusCode();

		if (status != 0) {
			throwASMException(status);
		}

		authOut = (AuthenticateOut)asmResponse.getResponseData();

		newAuth = new AuthenticatorSignAssertion();
		newAuth.setAssertionScheme(authOut.getAssertionScheme());
		newAuth.setAssertion(authOut.getAssertion());

		authAssertion.add(newAuth);
		authRecvCount++;

		FIDOLog.p(ASMResponder.class, "authRecvCount "+authRecvCount);

		// Waits until every Authenticate request counted by ASMRequester has its reply.
		if(ASMRequester.getAuthSendCount() == authRecvCount){
			authRes.setHeader(UAFProcessor.getAuthReq().getHeader());
			authRes.setFcParams(UAFProcessor.getFinalChallenge());

			for(int i = 0 ; i < authAssertion.size(); i++){
				authRes.addAssertion(authAssertion.get(i));
			}

			uafMessage.setUafProtocolMessage(authRes.toJSON());
			String responseMessage = authRes.toJSON();
			FIDOLog.p(ASMResponder.class, "AuthenticateResponse : " + responseMessage);
			status = 0;

			Intent intent = new Intent();
			intent.putExtra("UAFIntentType", "UAF_OPERATION_RESULT");
			intent.putExtra("componentName", ((Activity)context).getComponentName().flattenToString());
			intent.putExtra("message", uafMessage.toJSON());
			intent.putExtra("errorCode", status);

			ASMRequester.clear();
			ASMResponder.clear();

			if(callback != null) {
				XPassIntentResult result = new XPassIntentResult();
				result.setData(intent);
				result.setResultCode(Activity.RESULT_OK);
				callback.result(result);
			}
		}
	}

	/**
	 * With a nonzero status and a callback present, the result code is that status and the intent
	 * carries errorCode 0 and no message. Otherwise, the callback receives RESULT_OK.
	 */
	public static void receiveDeregistrationOut(Context context, String asmRes, XPassCallback<XPassIntentResult> callback) throws UAFException {
		FIDOLog.p(ASMResponder.class, "receiveDeregistrationOut in===================================");
		short status;

		FIDOLog.p(ASMResponse.class, "receiveDeregistrationOut = "+asmRes);

		ASMResponse asmResponse = new ASMResponse(null);
		asmResponse.fromJSON(asmRes);

		status = asmResponse.getStatusCode();
		if (status != 0) {
			Intent intent = new Intent();
			intent.putExtra("UAFIntentType", "UAF_OPERATION_RESULT");
			intent.putExtra("componentName", ((Activity)context).getComponentName().flattenToString());
			intent.putExtra("errorCode", (short)0);

			if(callback != null) {
				XPassIntentResult result = new XPassIntentResult();
				result.setData(intent);
				result.setResultCode(status);
				callback.result(result);
				return;
			}
		}

		// send message to client

		Intent intent = new Intent();
		intent.putExtra("UAFIntentType", "UAF_OPERATION_RESULT");
		intent.putExtra("componentName", ((Activity)context).getComponentName().flattenToString());
		intent.putExtra("errorCode", (short)0);

		if(callback != null) {
			XPassIntentResult result = new XPassIntentResult();
			result.setData(intent);
			result.setResultCode(Activity.RESULT_OK);
			callback.result(result);
		}
	}

	/**
	 * Wraps the ASM status code unchanged as the UAFException code.
	 */
	public static void throwASMException(int status) throws UAFException {
		throw new UAFException(status);
	}

	/**
	 * Resets the assertion lists and receive counters so the next operation counts from zero.
	 */
	public static void clear(){
		regAssertion.clear();
		authAssertion.clear();
		authRecvCount = 0;
		regRecvCount = 0;
	}
}
