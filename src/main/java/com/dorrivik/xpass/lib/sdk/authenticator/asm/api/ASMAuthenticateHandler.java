/*
 * Runs a FIDO UAF ASM authenticate request as a chain of stages on this Android Handler, where
 * each message's what code selects the stage. Most stages queue the next stage with
 * sendEmptyMessage. The user-verification, transaction-confirmation and key-handle-selection steps
 * instead hand control to the callback and wait for Stage04, Stage06 or Stage11 to be sent back
 * with a Bundle. All stages share the parsed request, UV token, key handles, SignCmd and status
 * code held in fields. Every error sets m_statusCode and jumps to Stage13, which ends the two DB
 * transactions opened in Stage01 and returns the JSON response through the callback.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.asm.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorrivik.xpass.lib.sdk.authenticator.auth.api.Auth_Sign;
import com.dorrivik.xpass.lib.sdk.authenticator.auth.api.Auth_Verify;
import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.AuthenticateIn;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.AuthenticateOut;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command.AuthenticateRequest;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command.AuthenticateResponse;
import etri.fido.uaf.protocol.Transaction;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.db.ASMAuthenticator;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.db.ASMDBHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.utility.ASMUtility;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command.SignCmd;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command.SignCmdResp;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.crypto.CryptoHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db.AuthDBHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.Base64URLHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;
import com.dorrivik.xpass.lib.ux.util.XPassCallback;
import com.dorrivik.xpass.lib.ux.util.XPassIntentResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ASMAuthenticateHandler extends Handler
{
	private static final String	TAG	= ASMAuthenticateHandler.class.getSimpleName();
	
	/**
	 * These values are the msg.what codes. Stage01, Stage04, Stage06 and Stage11 are never queued
	 * by this class, so they must be sent in from outside, and the last three must carry a Bundle
	 * with the keys that their stage reads.
	 */
	public static final int	Stage01_Start						= 1;
	public static final int	Stage02_VerifyUVToken				= 2;
	public static final int	Stage03_VerifyUser					= 3;
	public static final int	Stage04_CheckUserVerification		= 4;
	public static final int	Stage05_CheckTransactionContent		= 5;
	public static final int	Stage06_CheckUserConfirmTC			= 6;
	public static final int	Stage07_GenerateSignCmd				= 7;
	public static final int	Stage08_CallAuthSign				= 8;
	public static final int	Stage09_CheckSignCmdResp			= 9;
	public static final int	Stage10_SelectOneKeyHandle			= 10;
	public static final int	Stage11_CheckKeyHandleSelection		= 11;
	public static final int	Stage12_GenerateAuthenticateOut		= 12;
	public static final int	Stage13_ReturnAuthenticateResponse		= 13;
	
	
	/**
	 * Only stores its arguments; no work happens until a Stage01_Start message is handled.
	 */
	ASMAuthenticateHandler(Context context, String strRequest, ASMDBHelper asmDBHelper, AuthDBHelper authDBHelper, XPassCallback<XPassIntentResult> callback)
	{
		mContext = context;
		m_strRequest = strRequest;
		m_asmDbHelper = asmDBHelper;
		m_authDbHelper = authDBHelper;
		mCallback = callback;
	}
	
	
	
	/**
	 * Each case first records m_currentStage. It then either queues the next stage on this same
	 * handler or stops and waits for an outside message. Error branches set m_statusCode and queue
	 * Stage13, so that stage is the single exit that closes the transactions and answers.
	 */
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case Stage01_Start:
				m_currentStage = Stage01_Start;
				
				// Both transactions are begun before anything can fail, because Stage13 ends both
				// on every exit, including a parse failure on the next line.
				m_authDbHelper.beginTransaction();
				m_asmDbHelper.beginTransaction();
				
				m_request = createAuthenticateRequest();
				if (m_request == null)
				{
					// Json 문자열을 파싱하지 못하면 클라이언트가 전달한 문자열이 잘못된 것이다.
					m_statusCode = 6001;
					sendEmptyMessage(Stage13_ReturnAuthenticateResponse);
					
					break;
				}
				
				m_authenticateIn = m_request.getArgs();
				// Only the existence of the record for this index is checked here. Its AAID and
				// assertion scheme are used later, in Stage07 and Stage12.
				m_authenticator = m_asmDbHelper.getASMAuthenticator(m_request.getAuthenticatorIndex().shortValue());
				if (m_authenticator == null)
				{
					// ASIC의 Index가 존재하지 않는다면 유효하지 않은 Index가 전달된 것이다.
					m_statusCode = 8015;
					sendEmptyMessage(Stage13_ReturnAuthenticateResponse);
					break;
				}
				
				Auth_Verify authVerify = new Auth_Verify();
				// When verification is always required, a stored token is ignored and the user is
				// asked directly.
				boolean isAlwaysUV = authVerify.isAlwaysUserVerificationNeeded(getContext());
				if (isAlwaysUV == true)
				{
					sendEmptyMessage(Stage03_VerifyUser);
					break;
				}
				else
				{
					// A missing stored token sets 6053 but still routes to user verification. A
					// later failure overwrites this code, and Stage12 resets it to 0 on success.
					m_uvToken = m_asmDbHelper.getUVToken();
					if (m_uvToken == null)
					{
						m_statusCode = 6053;
						sendEmptyMessage(Stage03_VerifyUser);
						break;
					}
					
					sendEmptyMessage(Stage02_VerifyUVToken);
					break;
				}
				
			case Stage02_VerifyUVToken:
				m_currentStage = Stage02_VerifyUVToken;
				
				Auth_Verify verify = new Auth_Verify();
				// A rejected stored token falls back to asking the user rather than failing the
				// request.
				boolean isVerified = verify.verifyToken(getContext(), m_uvToken);
				if (isVerified == true)
				{
					sendEmptyMessage(Stage05_CheckTransactionContent);
					break;
				}
				else
				{
					sendEmptyMessage(Stage03_VerifyUser);
					break;
				}
				
			case Stage03_VerifyUser:
				
				m_currentStage = Stage03_VerifyUser;
				LogUtil.d("KKKK", "start Stage3_VerifyUser");
				
				// Reports LocalVerification=true to the callback and queues nothing. The flow
				// resumes only when Stage04 arrives with the verification outcome.
				if(mCallback != null) {
					Intent intent = new Intent();
					intent.putExtra("LocalVerification", true);
					
					XPassIntentResult result = new XPassIntentResult();
					result.setCallerName(this.getClass().getName());
					result.setData(intent);
					
					mCallback.result(result);
				}
				
				break;
				
			case Stage04_CheckUserVerification:
				m_currentStage = Stage04_CheckUserVerification;
				
				Bundle bundle = msg.getData();
				
				// The checks run in this order: user cancel (3000), then internal error, then the
				// verification flag (4007). A bundle with several flags set is judged by the first
				// one that matches.
				boolean isUserCancel = bundle.getBoolean(ASMConst.Key_UserCancel);
				if (isUserCancel == true)
				{
					m_statusCode = 3000;
					sendEmptyMessage(Stage13_ReturnAuthenticateResponse);
					break;
				}
				
				boolean isInternalError = bundle.getBoolean(ASMConst.Key_InternalError);
				if (isInternalError == true)
				{
					// If the bundle has no such key, the first read gives 0 and the second read
					// returns the default, so the status becomes 4008.
					m_statusCode = bundle.getShort("internalerrorkey");
					if (m_statusCode == 0)
					{
						m_statusCode = bundle.getShort("internalerrorkey", (short) 4008);
					}
					
					sendEmptyMessage(Stage13_ReturnAuthenticateResponse);
					break;
				}
				
				boolean userVerification = bundle.getBoolean(ASMConst.Key_UserVerification);
				if (userVerification == false)
				{
					m_statusCode = 4007;
					sendEmptyMessage(Stage13_ReturnAuthenticateResponse);
					break;
				}
				
				// UVToken 획득
				m_uvToken = bundle.getByteArray(ASMConst.Key_UVToken);
				
				// UVToken 저장
				boolean result = m_asmDbHelper.updateUVToken(m_uvToken);
				// The fresh token is saved before continuing, so a later request in Stage01 can
				// reuse it. A failed save ends with 5003.
				if (result == false)
				{
					m_statusCode = 5003;
					sendEmptyMessage(Stage13_ReturnAuthenticateResponse);
					break;
				}
				
				// 정상이라면
				sendEmptyMessage(Stage05_CheckTransactionContent);
				break;
				
			case Stage05_CheckTransactionContent:
				m_currentStage = Stage05_CheckTransactionContent;
				
				// A request without transactions skips the user confirmation and goes straight to
				// building the sign command.
				Transaction[] transactions = m_authenticateIn.getTransaction();
				if (transactions == null)
				{
					sendEmptyMessage(Stage07_GenerateSignCmd);
					break;
				}
				
				// Only the first transaction is used, and it is kept in m_transaction so that
				// createSignCmdTLV adds its decoded content to the command.
				m_transaction = selectTransaction(transactions);
				
				// 컨텐츠 타입이 text일 경우 value를 추출
				if (m_transaction.getContentType().equalsIgnoreCase(ASMConst.TC_Text) == true)
				{
					// For text/plain or image/png content, nothing is queued after decoding. The
					// flow resumes when Stage06 arrives with the user's confirmation.
					String text = new String(Base64URLHelper.decode(m_transaction.getContent()));
					break;
				}
				else if (m_transaction.getContentType().equalsIgnoreCase(ASMConst.TC_PNG) == true)// 컨텐츠 타입이
																									// Png일 경우
																									// value를 추출
				{
					byte[] png = Base64URLHelper.decode(m_transaction.getContent());
					break;
				}
				else
				{
					// Text도 Png도 아니라면 클라이언트의 에러
					m_statusCode = 4010;
					// Any other content type ends the request with 4010.
					sendEmptyMessage(Stage13_ReturnAuthenticateResponse);
					break;
				}
				
			case Stage06_CheckUserConfirmTC:
				m_currentStage = Stage06_CheckUserConfirmTC;
				
				bundle = msg.getData();
				
				// An absent Key_UserConfirm reads as false, so it is treated like a refusal and
				// ends with 3000.
				boolean isUserConfirm = bundle.getBoolean(ASMConst.Key_UserConfirm);
				if (isUserConfirm == false)
				{
					m_statusCode = 3000;
					sendEmptyMessage(Stage13_ReturnAuthenticateResponse);
					break;
				}
				
				// 사용자가 트랜잭션 컨텐트를 승인하였으므로 GenerateSignCmd로 전환
				sendEmptyMessage(Stage07_GenerateSignCmd);
				break;
				
			case Stage07_GenerateSignCmd:
				m_currentStage = Stage07_GenerateSignCmd;
				
				// The access token, challenge hash and key handles must all exist before the
				// command is encoded. Each missing piece ends with its own code: 6053, 7001, 6056
				// or 7003.
				byte[] khAccessToken = createKHAccessToken();
				if (khAccessToken == null)
				{
					m_statusCode = 6053;
					sendEmptyMessage(Stage13_ReturnAuthenticateResponse);
					break;
				}
				
				String finalChallenge = m_authenticateIn.getFinalChallenge();
				byte[] finalChallengeHash = hashFinalChallenge(finalChallenge);
				if (finalChallengeHash == null)
				{
					m_statusCode = 7001;
					sendEmptyMessage(Stage13_ReturnAuthenticateResponse);
					break;
				}
				
				// The handles are filtered by this authenticator's AAID together with the app,
				// caller and persona. An empty result ends the request here.
				m_keyHandles = getKeyHandles(m_authenticator.getAAID());
				if (m_keyHandles == null)
				{
					m_statusCode = 6056;
					sendEmptyMessage(Stage13_ReturnAuthenticateResponse);
					break;
				}
				
				m_signCmdTLV = createSignCmdTLV(finalChallengeHash, khAccessToken);
				if (m_signCmdTLV == null)
				{
					m_statusCode = 7003;
					sendEmptyMessage(Stage13_ReturnAuthenticateResponse);
					break;
				}
				
				sendEmptyMessage(Stage08_CallAuthSign);
				break;
				
			case Stage08_CallAuthSign:
				m_currentStage = Stage08_CallAuthSign;
				
				Auth_Sign auth_Sign = new Auth_Sign();
				// The raw response TLV is stored for Stage09 to decode. Stage11 also re-enters
				// this stage with a command that carries a single key handle.
				m_signRespTLV = auth_Sign.process(getContext(), m_signCmdTLV);
				
				sendEmptyMessage(Stage09_CheckSignCmdResp);
				break;
				
			case Stage09_CheckSignCmdResp:
				m_currentStage = Stage09_CheckSignCmdResp;
				
				try
				{
					// A response that cannot be decoded ends with 7007.
					m_signResp = SignCmdResp.decode(m_signRespTLV);
				}
				catch (AuthException e)
				{
					m_statusCode = 7007;
					sendEmptyMessage(Stage13_ReturnAuthenticateResponse);
					break;
				}
				
				// A non-zero authenticator status is passed on unchanged as the ASM status code.
				if (m_signResp.getStatusCode() != 0)
				{
					m_statusCode = m_signResp.getStatusCode();
					sendEmptyMessage(Stage13_ReturnAuthenticateResponse);
					break;
				}
				
				// Stage10 only records the stage and queues nothing. Selection resumes when
				// Stage11 arrives with the chosen index.
				if (m_signResp.getUserNameKeyHandles() != null)
				{
					// 유저네임 키핸들이 들어 있다면 다수의 키핸들이 전달된 것이므로 하나를 선택할 수 있도록 한다.
					sendEmptyMessage(Stage10_SelectOneKeyHandle);
					break;
				}
				else
				{
					// 단수의 키핸들이 전달되었다면 하나를 선택할 필요가 없어서 바로 인증으로 넘어간다.
					sendEmptyMessage(Stage12_GenerateAuthenticateOut);
					break;
				}
				
			case Stage10_SelectOneKeyHandle:
				m_currentStage = Stage10_SelectOneKeyHandle;
				break;
				
			case Stage11_CheckKeyHandleSelection:
				m_currentStage = Stage11_CheckKeyHandleSelection;
				
				bundle = msg.getData();
				boolean isCancel = bundle.getBoolean(ASMConst.Key_UserCancel);
				if (isCancel == true)
				{
					m_statusCode = 3000;
					sendEmptyMessage(Stage13_ReturnAuthenticateResponse);
					break;
				}
				
				// 하나의 키핸들이 선택되었다면
				byte[][] newKeyHandles = new byte[1][];
				// The index refers to the order of m_keyHandles as built by getKeyHandles. For
				// example, index 1 out of three handles leaves a one-element array holding the
				// second handle.
				int keyHandleIndex = bundle.getInt(ASMConst.Key_UserNameIndex);
				newKeyHandles[0] = m_keyHandles[keyHandleIndex];
				m_keyHandles = newKeyHandles;
				
				// 키핸들 하나를 설정하고 다시 SignCmd를 만든다.
				m_signCmd.setKeyHandles(m_keyHandles);
				try
				{
					m_signCmdTLV = m_signCmd.encode();
				}
				catch (AuthException e)
				{
					LogUtil.e(TAG, "AuthException : " + e.getMessage());
					m_statusCode = 7003;
					sendEmptyMessage(Stage13_ReturnAuthenticateResponse);
					break;
				}
				
				// SignCmd를 만들었으니 Auth_Sign 모듈을 호출한다.
				sendEmptyMessage(Stage08_CallAuthSign);
				break;
				
			case Stage12_GenerateAuthenticateOut:
				m_currentStage = Stage12_GenerateAuthenticateOut;
				
				m_authenticateOut = new AuthenticateOut();
				// The assertion scheme comes from the stored authenticator record. The assertion
				// is the authenticator's TLV, base64url-encoded.
				m_authenticateOut.setAssertionScheme(m_authenticator.getAssertionscheme());
				
				byte[] assertionTLV = m_signResp.getAuthAssertionTLV();
				String assertion = Base64URLHelper.encodeToString(assertionTLV);
				m_authenticateOut.setAssertion(assertion);
				
				// 0 is the only status that Stage13 treats as success.
				m_statusCode = 0;
				sendEmptyMessage(Stage13_ReturnAuthenticateResponse);
				break;
				
			case Stage13_ReturnAuthenticateResponse:
				m_currentStage = Stage13_ReturnAuthenticateResponse;
				
				AuthenticateResponse response = new AuthenticateResponse();
				response.setStatusCode(m_statusCode);
				// Response data is attached, and both transactions are marked successful, only on
				// status 0.
				if (m_statusCode == 0)
				{
					response.setResponseData(m_authenticateOut);
					
					m_authDbHelper.setTransactionSuccessful();
					m_asmDbHelper.setTransactionSuccessful();
				}
				
				// Both transactions opened in Stage01 are ended whatever the status is.
				m_authDbHelper.endTransaction();
				m_asmDbHelper.endTransaction();
				
				// The JSON goes into the intent under ASMConst.Intent_Message_Name and is
				// delivered through the callback.
				String reponseString = response.toJSON();
				
				if (FIDODebug.Debug == true)
				{
					LogUtil.d(TAG, "ASM Authenticate 응답 메시지: " + reponseString);
				}
				
				Intent intent = new Intent();
				intent.putExtra(ASMConst.Intent_Message_Name, reponseString);
				
				if(mCallback != null) {
					XPassIntentResult xPassIntentResult = new XPassIntentResult();
					xPassIntentResult.setCallerName(this.getClass().getName());
					xPassIntentResult.setData(intent);
					mCallback.result(xPassIntentResult);
				}
				
				break;
				
			default:
				break;
		}
	}
	
	
	
	/**
	 * Any exception thrown while parsing is logged and turned into null, which Stage01 reports as
	 * 6001.
	 */
	private AuthenticateRequest createAuthenticateRequest()
	{
		AuthenticateRequest result = null;
		
		try
		{
			result = AuthenticateRequest.fromJSON(m_strRequest);
		}
		catch (Exception e)
		{
			LogUtil.e(TAG, e.getMessage());
		}
		
		return result;
	}
	
	
	
	/**
	 * Builds the sign command from the request and the values prepared in Stage07, then keeps it
	 * in m_signCmd so Stage11 can re-encode it. Returns null when encoding throws.
	 */
	private byte[] createSignCmdTLV(byte[] finalChallengeHash, byte[] khAccessToken)
	{
		byte[] result = null;
		
		m_signCmd = new SignCmd();
		short authenticatorIndex = m_request.getAuthenticatorIndex();
		// The cast keeps only the low 8 bits of the index, so for example 300 becomes 44.
		m_signCmd.setAuthenticatorIndex((byte) authenticatorIndex);
		m_signCmd.setAppId(m_authenticateIn.getAppID().getBytes());
		m_signCmd.setFinalChallenge(finalChallengeHash);
		m_signCmd.setKeyHandles(m_keyHandles);
		m_signCmd.setKHAccessToken(khAccessToken);
		
		if (m_transaction != null)
		{
			byte[] content = Base64URLHelper.decode(m_transaction.getContent());
			m_signCmd.setTransactionContent(content);
		}
		
		m_signCmd.setUserVerifyToken(m_uvToken);
		
		try
		{
			result = m_signCmd.encode();
		}
		catch (AuthException e)
		{
			LogUtil.e(TAG, "AuthException : " + e.getMessage());
		}
		
		return result;
	}
	
	
	
	/**
	 * Combines the app ID bytes, the stored ASM token, and the persona and caller IDs through
	 * ASMUtility. A null result is reported by Stage07 as 6053.
	 */
	private byte[] createKHAccessToken()
	{
		return ASMUtility
				.generateKHAccessToken(m_authenticateIn.getAppID().getBytes(), m_asmDbHelper.getASMToken(), ASMUtility.getPersonaId(getContext()), ASMUtility.getCallerID(getContext()));
	}
	
	
	
	/**
	 * Takes the UTF-8 bytes of the challenge string and passes them to
	 * CryptoHelper.hashWithSHA256. If either step throws, it logs the error and returns null.
	 */
	private byte[] hashFinalChallenge(String challenge)
	{
		byte[] result = null;
		byte[] finalChallenge;
		
		try
		{
			finalChallenge = challenge.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			LogUtil.e(TAG, "UnsupportedEncodingException : " + e.getMessage());
			return null;
		}
		
		try
		{
			result = CryptoHelper.hashWithSHA256(finalChallenge);
		}
		catch (AuthException e)
		{
			LogUtil.e(TAG, "AuthException : " + e.getMessage());
		}
		
		return result;
	}
	
	
	
	/**
	 * Decodes each base64url string in order, so result[i] matches base64uData[i]. An empty array
	 * returns null, which getKeyHandles passes on as "no key handles".
	 */
	private byte[][] base64urlDecoder(String[] base64uData)
	{
		byte[][] result;
		
		int count = base64uData.length;
		if (count == 0)
		{
			return null;
		}
		
		result = new byte[count][];
		
		for (int i = 0; i < count; i++)
		{
			result[i] = Base64URLHelper.decode(base64uData[i]);
		}
		
		return result;
	}
	
	
	
	/**
	 * Always picks index 0 of the array.
	 */
	private Transaction selectTransaction(Transaction[] transactions)
	{
		return transactions[0];
	}
	
	
	
	/**
	 * Without key IDs, it loads every handle stored for this AAID, app, caller and persona. With
	 * key IDs, it looks up each ID and silently skips IDs that have no stored handle. For example,
	 * three IDs with one match give a one-element array. Null is returned when nothing is found.
	 */
	private byte[][] getKeyHandles(String aaid)
	{
		byte[][] result = null;
		
		String appId = m_authenticateIn.getAppID();
		String[] keyIDs = m_authenticateIn.getKeyIDs();
		// The caller and persona IDs are passed to the DB lookups as base64url strings.
		String callerID = Base64URLHelper.encodeToString(ASMUtility.getCallerID(getContext()));
		String personaID = Base64URLHelper.encodeToString(ASMUtility.getPersonaId(getContext()));
		
		if (keyIDs == null)
		{
			String[] keyHandles = m_asmDbHelper.getKeyHandles(aaid, appId, callerID, personaID);
			if (keyHandles == null)
			{
				return null;
			}
			
			m_keyHandles = base64urlDecoder(keyHandles);
			
			result = m_keyHandles;
		}
		else
		{
			ArrayList<byte[]> list = new ArrayList<byte[]>();
			
			int count = 0;
			for (int i = 0; i < keyIDs.length; i++)
			{
				String keyHandle = m_asmDbHelper.getKeyHandle(aaid, appId, callerID, personaID, keyIDs[i]);
				if (keyHandle != null)
				{
					list.add(Base64URLHelper.decode(keyHandle));
					
					count++;
				}
			}
			
			// The array is sized by the number of matches, not by keyIDs.length, so it holds no
			// null slots.
			byte[][] rawKeyHandles = new byte[count][];
			list.toArray(rawKeyHandles);
			
			if (count == 0)
			{
				return null;
			}
			else
			{
				result = rawKeyHandles;
			}
		}
		
		return result;
	}
	
	
	
	private Context getContext()
	{
		return this.mContext;
	}
	
	
	
	
	/**
	 * The last stage that was handled; it is set at the start of every case.
	 */
	int				m_currentStage;
	
	
	private Context	mContext;
	private String	m_strRequest;
	
	byte[]			m_uvToken;
	byte[]			m_signCmdTLV;
	
	byte[]			m_signRespTLV;
	byte[][]		m_keyHandles;
	
	/**
	 * 0 means success. Other values are either ASM codes set by this handler or the
	 * authenticator's own status passed through from Stage09.
	 */
	private short	m_statusCode;
	
	AuthenticateRequest	m_request;
	AuthenticateIn		m_authenticateIn;
	private AuthenticateOut	m_authenticateOut;
	ASMAuthenticator	m_authenticator;
	Transaction			m_transaction;
	
	/**
	 * Kept after Stage07 so Stage11 can narrow its key handles and re-encode it.
	 */
	SignCmd				m_signCmd;
	SignCmdResp			m_signResp;
	
	ASMDBHelper			m_asmDbHelper;
	AuthDBHelper		m_authDbHelper;
	
	private XPassCallback<XPassIntentResult>	mCallback;
}
