/*
 * Runs a FIDO UAF ASM deregister request as a chain of stages on this Android Handler. A single
 * Stage1_Start message drives the whole chain, because every stage queues the next one itself and
 * no stage waits for the user. The request is parsed and the authenticator index is checked first.
 * Then a DeregisterCmd is encoded and passed to Auth_Deregister. On an authenticator status of 0,
 * the local registration is deleted. Stage5 ends the DB transactions opened in Stage1 and returns
 * the status-only JSON response through the callback.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.asm.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dorrivik.xpass.lib.sdk.authenticator.auth.api.Auth_Deregister;
import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.DeregisterIn;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command.DeregisterRequest;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command.DeregisterResponse;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.db.ASMDBHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.utility.ASMUtility;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command.DeregisterCmd;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command.DeregisterCmdResp;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db.AuthDBHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.Base64URLHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;
import com.dorrivik.xpass.lib.ux.util.XPassCallback;
import com.dorrivik.xpass.lib.ux.util.XPassIntentResult;

public class ASMDeregisterHandler extends Handler
{
	private static final String	TAG	= ASMDeregisterHandler.class.getSimpleName();
	
	/**
	 * These values are the msg.what codes. Only Stage1_Start needs to be sent from outside.
	 */
	public static final int	Stage1_Start				        = 1;	
	public static final int	Stage2_GenerateDeregisterCmd		= 2;
	public static final int	Stage3_CallDeregister				= 3;
	public static final int	Stage4_CheckDeregisterCmdResp	= 4;
	public static final int	Stage5_ReturnDeregisterResponse					= 5;
	

	/**
	 * Only stores its arguments; no work happens until Stage1_Start is handled.
	 */
	ASMDeregisterHandler(Context context, String strRequest, ASMDBHelper asmDBHelper, AuthDBHelper authDBHelper, XPassCallback<XPassIntentResult> callback)
	{
		mContext = context;
		m_strRequest = strRequest;
		m_asmDbHelper = asmDBHelper;
		m_authDbHelper = authDBHelper;
		mCallback = callback;
	}
	
	
	
	/**
	 * Each case records m_currentStage and queues either the next stage or Stage5. Stage5 is the
	 * single exit that sets the response status and closes both transactions.
	 */
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case Stage1_Start:
		        m_currentStage = Stage1_Start;
		        
		        // Both transactions are begun before parsing, because Stage5 ends them on every
		        // path, including a parse failure.
		        m_authDbHelper.beginTransaction();
		        m_asmDbHelper.beginTransaction();
		        
		        m_request = createDeregisterRequest();
				if (m_request == null)
				{
					// Json 문자열을 파싱하지 못하면 클라이언트가 전달한 문자열이 잘못된 것이다.
					m_statusCode = 6001;
					sendEmptyMessage(Stage5_ReturnDeregisterResponse);
					
					break;
				}
				
		        m_deregisterIn = m_request.getArgs();
		        
		        int authenticatorIndex = m_request.getAuthenticatorIndex();
		        // Only the existence of the record is checked, and the record itself is not kept.
		        // An unknown index ends with 8015.
		        if (m_asmDbHelper.getASMAuthenticator((short) authenticatorIndex) == null)
		        {
		            // ASIC의 Index가 존재하지 않는다면 유효하지 않은 Index가 전달된 것이다.
		            m_statusCode = 8015;
		            sendEmptyMessage(Stage5_ReturnDeregisterResponse);
		            break;
		        }
		        
		        // 정상이라면
		        sendEmptyMessage(Stage2_GenerateDeregisterCmd);
		        break;
		        
		    case Stage2_GenerateDeregisterCmd:
		    	m_currentStage = Stage2_GenerateDeregisterCmd;
		    	
		        // The access token is derived from the same app, ASM token, persona and caller
		        // inputs that the authenticate flow uses. A null token ends with 6053.
		        byte[] khAccessToken = createKHAccessToken();
		        if (khAccessToken == null)
		        {
					m_statusCode = 6053;
		            sendEmptyMessage(Stage5_ReturnDeregisterResponse);
		            break;
		        }
		        
		        // An encoding failure inside createDeregisterCmdTLV comes back as null and ends
		        // with 6015.
		        m_deregisterCmdTLV = createDeregisterCmdTLV(khAccessToken);
		        if (m_deregisterCmdTLV == null)
		        {
		            m_statusCode = 6015;
		            sendEmptyMessage(Stage5_ReturnDeregisterResponse);
		            break;
		        }
		        
		        // DeregisterCmd를 만들었으니 Auth_Deregister 모듈을 호출한다.
		        sendEmptyMessage(Stage3_CallDeregister);
		        break;
		        
		    case Stage3_CallDeregister:
		        m_currentStage = Stage3_CallDeregister;		        
		        
		        Auth_Deregister auth_Deregister = new Auth_Deregister();
		        // The raw response TLV is stored and decoded in the next stage.
		        m_deregisterRespTLV = auth_Deregister.process(getContext(), m_deregisterCmdTLV);
		        
		        sendEmptyMessage(Stage4_CheckDeregisterCmdResp);		        
		        break;
		        
		    case Stage4_CheckDeregisterCmdResp:
		        m_currentStage = Stage4_CheckDeregisterCmdResp;
		        
		        try
		        {
		            // A response that cannot be decoded ends with 7008.
		            m_deregisterResp = DeregisterCmdResp.decode(m_deregisterRespTLV);
		        }
		        catch (AuthException e)
		        {
		            LogUtil.e(TAG, "AuthException : " + e.getMessage());
		            m_statusCode = 7008;
		            sendEmptyMessage(Stage5_ReturnDeregisterResponse);
		            break;
		        }
		        
		        // A non-zero authenticator status is passed on unchanged. In that case the local
		        // registration is left in place.
		        if (m_deregisterResp.getStatusCode().shortValue() != 0)
		        {
					m_statusCode = m_deregisterResp.getStatusCode();
		            sendEmptyMessage(Stage5_ReturnDeregisterResponse);
		            break;
		        }
		        else
		        {
		            // LocalDB에 저장된 KeyRegisterInfo 정보를 삭제한다.
		            boolean result = m_asmDbHelper.deleteASMRegisterInfo(m_deregisterIn.getAppID(), m_deregisterIn.getKeyID());
		            // The registration for this app ID and key ID is removed only after the
		            // authenticator reports success. A failed delete ends with 5002.
		            if (result == false)
		            {
		                m_statusCode = 5002;
		                sendEmptyMessage(Stage5_ReturnDeregisterResponse);
		                break;
		            }
					
					m_statusCode = 0;
		            sendEmptyMessage(Stage5_ReturnDeregisterResponse);
		            break;
		        }
		        
		    case Stage5_ReturnDeregisterResponse:
		        m_currentStage = Stage5_ReturnDeregisterResponse;
		        
		        DeregisterResponse response = new DeregisterResponse();
		        response.setStatusCode(m_statusCode);
		        
		        // Both transactions are marked successful only on status 0. The response carries
		        // no data, only the status.
		        if (m_statusCode == 0)
		        {
		            m_authDbHelper.setTransactionSuccessful();
		            m_asmDbHelper.setTransactionSuccessful();
		        }
		        
		        // Both transactions opened in Stage1 are ended whatever the status is.
		        m_authDbHelper.endTransaction();
		        m_asmDbHelper.endTransaction();
		        
		        // The JSON goes into the intent under ASMConst.Intent_Message_Name and is
		        // delivered through the callback.
		        String responseString = response.toJSON();
		        
		        if (FIDODebug.Debug == true)
				{
		        	LogUtil.d(TAG, "ASM Deregister 응답 메시지: " + responseString);
				}
		        
		        Intent intent = new Intent();
				intent.putExtra(ASMConst.Intent_Message_Name, responseString);
				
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
     * Any exception thrown while parsing is logged and turned into null, which Stage1 reports as
     * 6001.
     */
    private DeregisterRequest createDeregisterRequest()
    {
        DeregisterRequest result = null;
        
        try
        {
            result = DeregisterRequest.fromJSON(m_strRequest);
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, e.getMessage());
        }
        
        return result;
    }
    
    

	/**
	 * Builds the command from the request's index and app ID, the base64url-decoded key ID and the
	 * access token. Returns null when encoding throws.
	 */
	private byte[] createDeregisterCmdTLV(byte[] kHAccessToken)
	{
		byte[] result = null;
		
		DeregisterCmd deregisterCmd = new DeregisterCmd();
		// The cast keeps only the low 8 bits of the index, so for example 300 becomes 44.
		deregisterCmd.setAuthenticatorIndex((byte) m_request.getAuthenticatorIndex().shortValue());
		deregisterCmd.setAppId(m_deregisterIn.getAppID().getBytes());
		deregisterCmd.setKeyId(Base64URLHelper.decode(m_deregisterIn.getKeyID()));		
		deregisterCmd.setKHAccessToken(kHAccessToken);
		
		try
		{
			result = deregisterCmd.encode();
		}
		catch (AuthException e)
		{
			LogUtil.e(TAG, "AuthException : " + e.getMessage());
		}
		
		return result;
	}
	
    
    
    private byte[] createKHAccessToken()
    {
        return ASMUtility.generateKHAccessToken(m_deregisterIn.getAppID().getBytes(), m_asmDbHelper.getASMToken(), ASMUtility.getPersonaId(getContext()), ASMUtility.getCallerID(getContext()));
    }
    
    private Context getContext()
    {
    	return this.mContext;
    }
    

    private Context     				mContext;
	private String	     				m_strRequest;
	
    int                             	m_currentStage;
    
    byte[]                          	m_deregisterCmdTLV;
    
    byte[]                          	m_deregisterRespTLV;
    
	/**
	 * 0 means success. Other values are either ASM codes set here or the authenticator status
	 * passed through from Stage4.
	 */
	private short	 					m_statusCode;
    
    DeregisterRequest               	m_request;
    DeregisterIn                    	m_deregisterIn;
    
    DeregisterCmdResp               	m_deregisterResp;
    
    ASMDBHelper      					m_asmDbHelper;
    AuthDBHelper     					m_authDbHelper;
    
    private XPassCallback<XPassIntentResult>    mCallback;
}
