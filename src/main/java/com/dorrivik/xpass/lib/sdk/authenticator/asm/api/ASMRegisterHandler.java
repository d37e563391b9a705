/*
 * Runs an ASM register request as a message-driven state machine on an Android Handler, where each
 * stage keeps its results in fields and posts the next stage's message to this same handler. Stage
 * 1 opens transactions on both databases, parses the JSON request and looks up the authenticator.
 * User verification either reuses a stored UV token (stage 2) or asks the callback for local
 * verification (stage 3), after which the caller must post stage 4 with the outcome in the message
 * bundle. Stages 5–8 build the register command TLV, run it through Auth_Register, decode the
 * reply and store the registration, and success or any failure posts stage 9, which closes both
 * transactions and delivers the JSON response.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.asm.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorrivik.xpass.lib.sdk.authenticator.auth.api.Auth_Register;
import com.dorrivik.xpass.lib.sdk.authenticator.auth.api.Auth_Verify;
import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.RegisterIn;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.RegisterOut;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command.RegisterRequest;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command.RegisterResponse;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.db.ASMAuthenticator;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.db.ASMDBHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.db.ASMRegisterInfo;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.utility.ASMUtility;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command.RegisterCmd;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command.RegisterCmdResp;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.crypto.CryptoHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db.AuthDBHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.Base64URLHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;
import com.dorrivik.xpass.lib.ux.util.XPassCallback;
import com.dorrivik.xpass.lib.ux.util.XPassIntentResult;

import java.io.UnsupportedEncodingException;

public class ASMRegisterHandler extends Handler{
	private static final String TAG = ASMRegisterHandler.class.getSimpleName();
	
	/**
	 * Receives both the local-verification request (stage 3) and the final response (stage 9);
	 * when null, neither is delivered.
	 */
	private XPassCallback<XPassIntentResult> mCallback;
	private Context mContext;
	ASMDBHelper m_asmDbHelper;
	AuthDBHelper m_authDbHelper;
	
	RegisterRequest m_request;
	RegisterIn m_registerIn;
	ASMAuthenticator m_authenticator;
	RegisterCmdResp m_registerResp;
	private RegisterOut m_registerOut;
	/**
	 * Stage constants are used as Message.what values, so the order of stages is set only by which
	 * message each stage posts next.
	 */
	public static final int Stage1_Start = 1;
	public static final int Stage2_VerifyUVToken = 2;
	public static final int Stage3_VerifyUser = 3;
	public static final int Stage4_CheckUserVerification = 4;
	public static final int Stage5_GenerateRegisterCmd = 5;
	public static final int Stage6_CallAuthRegister = 6;
	public static final int Stage7_CheckRegisterCmdResp = 7;
	public static final int Stage8_GenerateRegisterOut = 8;
	public static final int Stage9_ReturnRegisterResponse = 9;
	
	int m_currentStage;
	byte[] m_registerCmdTLV;
	byte[] m_registerRespTLV;
	/**
	 * Comes from the ASM database in stage 1 or from the verification bundle in stage 4, and is
	 * embedded in the register command in stage 5.
	 */
	byte[] m_uvToken;
	/**
	 * Filled by createKHAccessToken in stage 5 and read again by createASMRegisterInfo in stage 8,
	 * so stage 5 must run first.
	 */
	byte[] m_personaId;
	byte[] m_callerId;
	private String m_strRequest;
	/**
	 * 0 means success, and any other value is the error returned to the caller; it is set before
	 * every post of stage 9.
	 */
	private short m_statusCode;
	
	/**
	 * The implicit no-argument Handler constructor binds this handler to the calling thread's
	 * Looper, so every stage runs on that thread.
	 */
	ASMRegisterHandler(Context context, String strRequest,ASMDBHelper asmDbHelper, AuthDBHelper authDBHelper, XPassCallback<XPassIntentResult> callback) {
		mContext = context;
		m_strRequest = strRequest;
		m_asmDbHelper = asmDbHelper;
		m_authDbHelper = authDBHelper;
		mCallback = callback;
	}
	
	/**
	 * Needs m_registerResp decoded in stage 7 and the persona and caller IDs set in stage 5; byte
	 * values are stored Base64URL-encoded.
	 */
	private ASMRegisterInfo createASMRegisterInfo()
	{
		ASMRegisterInfo registerInfo = new ASMRegisterInfo();
		registerInfo.setAAID(m_authenticator.getAAID());
		registerInfo.setAppId(m_registerIn.getAppID());
		registerInfo.setCallerId(Base64URLHelper.encodeToString(m_callerId));
		registerInfo.setCurrentTimeStamp(System.currentTimeMillis());
		registerInfo.setKeyHandle(Base64URLHelper.encodeToString(m_registerResp.getKeyHandle()));
		registerInfo.setKeyId(Base64URLHelper.encodeToString(m_registerResp.getRegAssertion().getKeyId()));
		registerInfo.setPersonaId(Base64URLHelper.encodeToString(m_personaId));	
		return registerInfo;
	}
	
	
	/**
	 * Besides building the token from the app ID, ASM token, persona ID and caller ID, this sets
	 * m_personaId and m_callerId as a side effect.
	 */
	private byte[] createKHAccessToken()
	{
		byte[] appID = m_registerIn.getAppID().getBytes();
		byte[] ASMToken = m_asmDbHelper.getASMToken();
		m_personaId = ASMUtility.getPersonaId(getContext());
		m_callerId = ASMUtility.getCallerID(getContext());
		
		return ASMUtility.generateKHAccessToken(appID, ASMToken, m_personaId, m_callerId);
	}
	
	private byte[] createRegisterCmdTLV(byte[] FCHash, byte[] khAccessToken)
	{
		RegisterCmd registerCmd = new RegisterCmd();
		// The short index is narrowed to a byte, so for example 300 (0x12C) would be sent as 44
		// (0x2C).
		registerCmd.setAuthenticatorIndex((byte)m_request.getAuthenticatorIndex().shortValue());
		registerCmd.setAppId(m_registerIn.getAppID().getBytes());
		registerCmd.setAttestationType(m_registerIn.getAttestationType());
		registerCmd.setFinalChallenge(FCHash);
		registerCmd.setKHAccessToken(khAccessToken);
		registerCmd.setUserName(m_registerIn.getUsername().getBytes());
		registerCmd.setUserVerifyToken(m_uvToken);
		
		try {
			return registerCmd.encode();
		} catch (AuthException e) {
			LogUtil.e(TAG, "AuthException : " + e.getMessage());
			// A null return makes stage 5 report status 7006.
			return null;
		}
	}
	
	/**
	 * Any parsing exception is logged and turned into null, which stage 1 maps to status 6001.
	 */
	private RegisterRequest createRegisterRequest()
	{
		try
		{
			return RegisterRequest.fromJSON(m_strRequest);
		}
		catch(Exception e)
		{
			LogUtil.e(TAG, e.getMessage());
			return null;
		}
	}	
	
	@Override
	public void handleMessage(Message msg)
	{
		
		switch(msg.what)
		{
			case Stage1_Start:
			{
				m_currentStage = Stage1_Start;
				// Transactions are opened before parsing, so every early exit below, which posts
				// stage 9, still reaches endTransaction.
				m_authDbHelper.beginTransaction();
				m_asmDbHelper.beginTransaction();
				m_request = createRegisterRequest();
				if(m_request == null)
				{
					m_statusCode = 6001;
					sendEmptyMessage(Stage9_ReturnRegisterResponse);
					break;
				}
				m_registerIn = m_request.getArgs();
				short authIndex = m_request.getAuthenticatorIndex();
				m_authenticator = m_asmDbHelper.getASMAuthenticator(authIndex);
				if(m_authenticator == null)
				{
						m_statusCode = 8015;
						sendEmptyMessage(Stage9_ReturnRegisterResponse);
						break;
				}
				
				// When verification is always required, the stored UV token is skipped and the
				// user is prompted.
				if(new Auth_Verify().isAlwaysUserVerificationNeeded(getContext()))
				{
					sendEmptyMessage(Stage3_VerifyUser);
					return;
				}
				m_uvToken = m_asmDbHelper.getUVToken();
				
				if(m_uvToken == null)
				{
					sendEmptyMessage(Stage3_VerifyUser);
					return;
				}
				
				sendEmptyMessage(Stage2_VerifyUVToken);
			}
			break;
			
			case Stage2_VerifyUVToken:
			{
				m_currentStage = Stage2_VerifyUVToken;
				Auth_Verify authVerify = new Auth_Verify();
				// An invalid stored token falls back to interactive verification instead of
				// failing the request.
				if(!authVerify.verifyToken(getContext(), m_uvToken))
				{
					sendEmptyMessage(Stage3_VerifyUser);
					return;
				}
				sendEmptyMessage(Stage5_GenerateRegisterCmd);
				
			}
			break;
			
			case Stage3_VerifyUser:
			{
				m_currentStage = Stage3_VerifyUser;
				LogUtil.d("KKKK", "start Stage3_VerifyUser");
				// No message is posted here, so the flow pauses until the caller, after local
				// verification, posts Stage4_CheckUserVerification with the result bundle.
				if(mCallback != null)
				{
					Intent intent = new Intent();
					intent.putExtra("LocalVerification", true);
					XPassIntentResult result = new XPassIntentResult();
					result.setCallerName(getClass().getName());
					result.setData(intent);
					mCallback.result(result);
				}
			}
			break;

			case Stage4_CheckUserVerification:
			{
				m_currentStage = Stage4_CheckUserVerification;
				
				// Bundle.getBoolean returns false for a missing key, so an empty bundle falls
				// through to the userverification check and yields status 4007.
				Bundle bundle = msg.getData();
				boolean bUserCancel = bundle.getBoolean("usercancel");
				if(bUserCancel)
				{
					m_statusCode = 3000;
					sendEmptyMessage(Stage9_ReturnRegisterResponse);
					return;
				}
				
				boolean bInternalError = bundle.getBoolean("internalerror");
				if(bInternalError) {
					short internalErrorKey = bundle.getShort("internalerrorkey");
					// When the key is absent, getShort returns 0, so the second lookup falls back
					// to 4008; a nonzero key is used directly as the status.
					if (internalErrorKey != 0) {
						m_statusCode = bundle.getShort("internalerrorkey", internalErrorKey);
					} else {
						m_statusCode = bundle.getShort("internalerrorkey", (short) 4008);
					}
					sendEmptyMessage(Stage9_ReturnRegisterResponse);
					return;
				}
				
				
				boolean bUserVerification = bundle.getBoolean("userverification");
				
				if(!bUserVerification)
				{
					m_statusCode = 4007;
					sendEmptyMessage(Stage9_ReturnRegisterResponse);
					return;
				}
				
				// The new token is saved so later requests can reuse it in stage 2; a failed
				// update gives status 5003.
				m_uvToken = bundle.getByteArray("uvtoken");
				if(!m_asmDbHelper.updateUVToken(m_uvToken))
				{
					m_statusCode = 5003;
					sendEmptyMessage(Stage9_ReturnRegisterResponse);
					return;
				}
				
				sendEmptyMessage(Stage5_GenerateRegisterCmd);
				
			}
			break;
			
			case Stage5_GenerateRegisterCmd:
			{
				m_currentStage = Stage5_GenerateRegisterCmd;
				
				byte[] khAccessToken = createKHAccessToken();
				
				if(khAccessToken == null)
				{
					m_statusCode = 6053;
					sendEmptyMessage(Stage9_ReturnRegisterResponse);
					break;
				}
				
				// The final challenge is UTF-8 encoded and hashed with SHA-256, giving a 32-byte
				// value for the command.
				byte[] FCHash = hashFinalChallenge(m_registerIn.getFinalChallenge());
				
				if(FCHash == null)
				{
					m_statusCode = 7001;
					sendEmptyMessage(Stage9_ReturnRegisterResponse);
					break;
				}
				
				m_registerCmdTLV = createRegisterCmdTLV(FCHash, khAccessToken);
				
				if(m_registerCmdTLV == null)
				{
					m_statusCode = 7006;
					sendEmptyMessage(Stage9_ReturnRegisterResponse);
					break;
				}
				
				sendEmptyMessage(Stage6_CallAuthRegister);
			}
			break;
			
			case Stage6_CallAuthRegister:
			{
				m_currentStage = Stage6_CallAuthRegister;
				Auth_Register authRegister = new Auth_Register();

				// The reply is not checked here; stage 7 decodes it and handles both malformed and
				// error replies.
				m_registerRespTLV = authRegister.process(getContext(), m_registerCmdTLV);
				sendEmptyMessage(Stage7_CheckRegisterCmdResp);
			}
			break;
			
			case Stage7_CheckRegisterCmdResp:
			{
				m_currentStage = Stage7_CheckRegisterCmdResp;
				try {
					m_registerResp = RegisterCmdResp.decode(m_registerRespTLV);
				} catch (AuthException e){
					// A decode failure reports 7006, the same status used for a failed command
					// encode.
					m_statusCode = 7006;
					sendEmptyMessage(Stage9_ReturnRegisterResponse);
					break;
				}
				// A nonzero authenticator status is passed through unchanged as the ASM status
				// code.
				if(m_registerResp.getStatusCode() != 0)
				{
					m_statusCode = m_registerResp.getStatusCode();
					sendEmptyMessage(Stage9_ReturnRegisterResponse);
					break;
				}
				
				sendEmptyMessage(Stage8_GenerateRegisterOut);
			}
			break;
			
			case Stage8_GenerateRegisterOut:
			{
				m_currentStage = Stage8_GenerateRegisterOut;
				m_registerOut = new RegisterOut();
				m_registerOut.setAssertionScheme(m_authenticator.getAssertionscheme());
				
				byte[] RegisterAssertionTLV = m_registerResp.getRegAssertionTLV();
				
				// The raw assertion TLV is Base64URL-encoded into RegisterOut together with the
				// authenticator's assertion scheme.
				m_registerOut.setAssertion(Base64URLHelper.encodeToString(RegisterAssertionTLV));
				
				ASMRegisterInfo registerInfo = createASMRegisterInfo();
						
				// The registration record is written while the ASM transaction is still open; a
				// failed insert reports 5001.
				if(!m_asmDbHelper.insertRegisterInfo(registerInfo))
				{
					m_statusCode = 5001;
					sendEmptyMessage(Stage9_ReturnRegisterResponse);
					break;
				}
				m_statusCode = 0;
				sendEmptyMessage(Stage9_ReturnRegisterResponse);
			}
			break;
							
			case Stage9_ReturnRegisterResponse:
			{
				m_currentStage = Stage9_ReturnRegisterResponse;
				
				RegisterResponse response = new RegisterResponse();
				response.setStatusCode(m_statusCode);
				// Response data is attached and both transactions are marked successful only on
				// status 0, while endTransaction below runs on every path.
				if(m_statusCode == 0)
				{
					response.setResponseData(m_registerOut);
					
					m_authDbHelper.setTransactionSuccessful();
					m_asmDbHelper.setTransactionSuccessful();
				}
				m_authDbHelper.endTransaction();
				m_asmDbHelper.endTransaction();
				String jsonResult = response.toJSON();
				if(FIDODebug.Debug)
					LogUtil.d(TAG, "ASM Register 응답 메시지: "+jsonResult);
				
				if(mCallback != null)
				{
					Intent intent = new Intent();
					intent.putExtra("message", jsonResult);
					XPassIntentResult result = new XPassIntentResult();
					result.setCallerName(getClass().getName());
					result.setData(intent);
					mCallback.result(result);
				}
			}
			break;
		}
	}
	
	/**
	 * Returns null if either the encoding or the hashing fails, which stage 5 reports as 7001.
	 */
	private byte[] hashFinalChallenge(String finalChallenge)
	{
		byte[] fcBytes = null;
		
		try
		{
			fcBytes = finalChallenge.getBytes("UTF-8");	
		}
		catch(UnsupportedEncodingException e)
		{
			LogUtil.e(TAG, e.getMessage());
			return null;
		}
		
		try
		{
			return CryptoHelper.hashWithSHA256(fcBytes);
		}catch(AuthException e)
		{
			return null;
		}
		
	}
	private Context getContext()
	{
		return mContext;
	}
}
