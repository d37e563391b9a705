/*
 * Answers an ASM GetInfo request as a chain of Handler messages. Each case of handleMessage stores
 * its result in a field and posts the next stage's what code to this same handler, so the stages
 * run one after another on its looper. The request JSON is parsed, a GetInfo command TLV is
 * encoded and passed to Auth_GetInfo, and the decoded reply status is checked. On success the
 * stored authenticator records are converted to AuthenticatorInfo objects. Every path, success or
 * failure, ends in Stage5, which serializes a GetInfoResponse into an Intent and hands it to the
 * callback with a result code.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.asm.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.dorrivik.xpass.lib.sdk.authenticator.auth.api.Auth_GetInfo;
import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.authinfo.ASM_COMMON_INSTALLER;
import etri.fido.uaf.protocol.AuthenticatorInfo;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.GetInfoOut;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command.GetInfoRequest;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command.GetInfoResponse;
import etri.fido.uaf.protocol.Version;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.db.ASMAuthenticator;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.db.ASMDBHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command.GetInfoCmd;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command.GetInfoCmdResp;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.DisplayPNGCharacteristicsDescriptor;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;
import com.dorrivik.xpass.lib.sdk.rpclient.api.ErrorCode;
import com.dorrivik.xpass.lib.ux.util.XPassCallback;
import com.dorrivik.xpass.lib.ux.util.XPassIntentResult;

public class ASMGetInfoHandler extends Handler {

    private static final String TAG = ASMGetInfoHandler.class.getSimpleName();

    private String m_strRequest;
    ASMDBHelper m_asmDbHelper;
    private XPassCallback<XPassIntentResult> mCallback;
    private Context mContext;

    /**
     * Only stores its arguments; no work happens until a Stage1_Start message is delivered to this
     * handler.
     */
    ASMGetInfoHandler(Context context, String strRequest, ASMDBHelper asmDbHelper, XPassCallback<XPassIntentResult> callback) {
        mContext = context;
        this.m_strRequest = strRequest;
        this.m_asmDbHelper = asmDbHelper;
        mCallback = callback;
    }

    /**
     * The what codes understood by handleMessage. Processing starts with Stage1_Start, and any
     * stage that fails posts Stage5_ReturnGetInfoResponse directly, skipping the stages in
     * between.
     */
    static public final int Stage1_Start = 1;                    //요청 수신
    static public final int Stage2_GetInfoCmd = 2;              //GetInfo Command 인증모듈로 전송
    static public final int Stage3_CheckGetInfoCmdResp = 3;     //GetInfo Command Resp 인증모듈로부터 수신
    static public final int Stage4_GenerateGetInfoOut = 4;       //GetInfoOut 생성
    static public final int Stage5_ReturnGetInfoResponse = 5;    //GetInfoResponse 생성후 반환

    /**
     * Set at the top of each case to the stage being handled; the code shown does not read it.
     */
    int m_currentStage;

    GetInfoRequest m_request;
    GetInfoCmdResp m_getInfoResp;


    byte[] m_getInfoCmdTLV;                //GetInfo Command 정보
    ASMAuthenticator m_authenticator;        //현재 대상 Authenticator
    private GetInfoOut m_getInfoOut;            //GetInfoRequest에 대한 응답 데이터
    /**
     * Carries the outcome into Stage5. Every path into Stage5 sets it first: 0 only after Stage4
     * succeeds, otherwise the code of the failing stage or the authenticator's own nonzero status.
     */
    private short m_statusCode;
    byte[] m_getInfoRespTLV;                //GetInfo Command 응답정보

    /**
     * Returns null instead of throwing when the JSON cannot be parsed, so Stage1 can turn any
     * parse failure into status 6001; only the exception message is logged.
     */
    private GetInfoRequest createGetInfoRequest() {
        try {
            return GetInfoRequest.fromJSON(m_strRequest);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * 저장된 ASMAuthenticator 정보를 AuthenticatorInfo로 변환해 리턴한다.
     */
    private AuthenticatorInfo[] getAuthenticatorInfos() {
        // A null result from the database makes the method uninstall and reinstall the
        // authenticator descriptions listed in FILELIST.txt and query once more. An empty array is
        // not null, so it skips the reinstall and yields an empty AuthenticatorInfo array.
        ASMAuthenticator[] asmAuthenticator = m_asmDbHelper.getAllAuthenticators();
        if (asmAuthenticator == null) {
            LogUtil.d(TAG, "getAuthenticatorInfos uninstallAuthenticatorInfoAll");
            ASM_COMMON_INSTALLER.uninstallAuthenticatorInfoAll(mContext, "FILELIST.txt");
            LogUtil.d(TAG, "getAuthenticatorInfos installAuthenticatorInfoAll");
            ASM_COMMON_INSTALLER.installAuthenticatorInfoAll(mContext, "FILELIST.txt");
            asmAuthenticator = m_asmDbHelper.getAllAuthenticators();
        }

        // A second null means reinstalling did not help; returning null lets Stage4 report status
        // 8015.
        if (asmAuthenticator == null) {
            return null;
        }

        int count = asmAuthenticator.length;
        AuthenticatorInfo[] authenticatorInfos = new AuthenticatorInfo[count];

        // One Gson instance parses the columns stored as JSON text (versions, attestation types,
        // extension IDs and PNG descriptors) into arrays; the other columns are copied over as
        // they are.
        Gson gson = new Gson();
        for (int i = 0; i < count; i++) {
            authenticatorInfos[i] = new AuthenticatorInfo();
            authenticatorInfos[i].setAAID(asmAuthenticator[i].getAAID());
            Version[] versions = gson.fromJson(asmAuthenticator[i].getAsmVersions(), Version[].class);
            authenticatorInfos[i].setAsmVersions(versions);
            authenticatorInfos[i].setAssertionScheme(asmAuthenticator[i].getAssertionscheme());
            authenticatorInfos[i].setAttachmentHint(asmAuthenticator[i].getAttachmentHint());
            Short[] attestationTypes = gson.fromJson(asmAuthenticator[i].getAttestationTypes(), Short[].class);
            authenticatorInfos[i].setAttestationTypes(attestationTypes);
            authenticatorInfos[i].setAuthenticationAlgorithm(asmAuthenticator[i].getAuthenticationAlg());
            authenticatorInfos[i].setAuthenticatorIndex(asmAuthenticator[i].getAuthenticatorIndex());
            authenticatorInfos[i].setDescription(asmAuthenticator[i].getDescription());
            authenticatorInfos[i].setHasSettings(asmAuthenticator[i].isHasSettings());
            authenticatorInfos[i].setIcon(asmAuthenticator[i].getIcon());
            authenticatorInfos[i].setKeyProtection(asmAuthenticator[i].getKeyProtection());
            authenticatorInfos[i].setMatcherProtection(asmAuthenticator[i].getMatcherProtection());
            authenticatorInfos[i].setRoamingAuthenticator(asmAuthenticator[i].isRoamingAuthenticator());
            authenticatorInfos[i].setSecondFactorOnly(asmAuthenticator[i].isSecondFactorOnly());
            String[] supportedExtensionIDs = gson.fromJson(asmAuthenticator[i].getSupportedExtensionIds(), String[].class);
            authenticatorInfos[i].setSupportedExtensionIDs(supportedExtensionIDs);
            authenticatorInfos[i].setTcDisplay(asmAuthenticator[i].getTCDisplay());
            authenticatorInfos[i].setTcDisplayContentType(asmAuthenticator[i].getTCContentType());
            DisplayPNGCharacteristicsDescriptor[] tcDisplayPNGCharacteristics = gson.fromJson(asmAuthenticator[i].getTCPNGs(), DisplayPNGCharacteristicsDescriptor[].class);
            authenticatorInfos[i].setTcDisplayPNGCharacteristics(tcDisplayPNGCharacteristics);
            authenticatorInfos[i].setTitle(asmAuthenticator[i].getTitle());
            authenticatorInfos[i].setUserEnrolled(asmAuthenticator[i].isUserEnrolled());
            authenticatorInfos[i].setUserVerification(asmAuthenticator[i].getUserVerification());
        }

        return authenticatorInfos;
    }

    public void handleMessage(Message msg) {

        switch (msg.what) {
            case Stage1_Start:                    //요청 수신
                m_currentStage = Stage1_Start;
                //요청 데이터를 파싱한다.
                m_request = createGetInfoRequest();
                if (m_request == null) {
                    //파싱 실패시 에러 처리 후 종료
                    m_statusCode = 6001;
                    sendEmptyMessage(Stage5_ReturnGetInfoResponse);
                    return;
                } else {
                    //파싱 성공시 다음 단계 진행
                    try {
                        // GetInfoCmd.encode takes no arguments, so the command needs nothing from
                        // the parsed request; m_request is only checked for null here.
                        m_getInfoCmdTLV = GetInfoCmd.encode();
                    } catch (AuthException e) {
                        LogUtil.e(TAG, "AuthException : " + e.getMessage());
                        m_statusCode = 6068;
                        sendEmptyMessage(Stage5_ReturnGetInfoResponse);
                        return;
                    }

                    sendEmptyMessage(Stage2_GetInfoCmd);
                }
                break;

            case Stage2_GetInfoCmd:                //GetInfo Command 인증모듈로 전송
                m_currentStage = Stage2_GetInfoCmd;

                // The authenticator call runs synchronously on this handler's thread, and its raw
                // TLV reply is kept for Stage3 to decode.
                m_getInfoRespTLV = new Auth_GetInfo().process(getContext(), m_getInfoCmdTLV);

                sendEmptyMessage(Stage3_CheckGetInfoCmdResp);
                break;

            case Stage3_CheckGetInfoCmdResp:        //GetInfo Command 응답정보 수신
                m_currentStage = Stage3_CheckGetInfoCmdResp;

                //TAGVALUEs를 변환한다.
                try {
                    // A reply that cannot be decoded is reported as 7005, which keeps it apart
                    // from a reply that decodes but carries a nonzero status.
                    m_getInfoResp = GetInfoCmdResp.decode(m_getInfoRespTLV);
                } catch (AuthException e) {
                    LogUtil.e(TAG, "AuthException : " + e.getMessage());
                    m_statusCode = 7005;
                    sendEmptyMessage(Stage5_ReturnGetInfoResponse);
                    return;
                }

                // A nonzero authenticator status is copied unchanged into m_statusCode and ends
                // the request before any authenticator list is built.
                if (m_getInfoResp.getStatusCode().shortValue() != 0) {
                    m_statusCode = m_getInfoResp.getStatusCode();
                    sendEmptyMessage(Stage5_ReturnGetInfoResponse);
                    return;
                }

                sendEmptyMessage(Stage4_GenerateGetInfoOut);
                break;

            case Stage4_GenerateGetInfoOut:        //GetInfoOut 생성
                m_currentStage = Stage4_GenerateGetInfoOut;
                m_getInfoOut = new GetInfoOut();

                // The authenticator list comes from the database, not from the decoded command
                // reply; the command only has to report status 0 to get here.
                AuthenticatorInfo[] authenticatorInfos = getAuthenticatorInfos();        //인증 장치 정보 획득
                if (authenticatorInfos == null) {
                    m_statusCode = 8015;
                    sendEmptyMessage(Stage5_ReturnGetInfoResponse);
                    return;
                }

                m_getInfoOut.setAuthenticators(authenticatorInfos);
                m_statusCode = 0;

                sendEmptyMessage(Stage5_ReturnGetInfoResponse);
                break;

            case Stage5_ReturnGetInfoResponse:        //GetInfoResponse 생성후 반환
                m_currentStage = Stage5_ReturnGetInfoResponse;
                GetInfoResponse getInfoResponse = new GetInfoResponse();
                getInfoResponse.setStatusCode(m_statusCode);

                // Response data is attached only on success, so failed requests serialize the
                // status code alone.
                if (m_statusCode == 0) {    //성공
                    getInfoResponse.setResponseData(m_getInfoOut);
                }


                String responseStr = getInfoResponse.toJSON();

                if (FIDODebug.Debug) {
                    LogUtil.d(TAG, "ASM GetInfo 응답 메시지: " + responseStr);
                }


                // The JSON travels in the "message" extra of a new Intent. Without a callback the
                // response is built and logged but delivered to no one.
                Intent intent = new Intent();
                intent.putExtra("message", responseStr);

                if (mCallback != null) {
                    XPassIntentResult result = new XPassIntentResult();
                    result.setCallerName(getClass().getName());
                    result.setData(intent);

                    // Only statuses 0, 8015, 6001 and 6068 keep their own result code and message.
                    // Any other status, such as 7005 from Stage3 or an authenticator status passed
                    // through, becomes result code 255, while the JSON in the Intent still carries
                    // the original status.
                    if (getInfoResponse.getStatusCode() == 0) {
                        result.setResultCode(0);
                        result.setResultMessage(ErrorCode.getErrorMessage((short) 0));
                    } else if (getInfoResponse.getStatusCode() == 8015) {
                        result.setResultCode(8015);
                        result.setResultMessage(ErrorCode.getErrorMessage((short) 8015));
                    } else if (getInfoResponse.getStatusCode() == 6001) {
                        result.setResultCode(6001);
                        result.setResultMessage(ErrorCode.getErrorMessage((short) 6001));
                    } else if (getInfoResponse.getStatusCode() == 6068) {
                        result.setResultCode(6068);
                        result.setResultMessage(ErrorCode.getErrorMessage((short) 6068));
                    } else {
                        result.setResultCode(255);
                        result.setResultMessage(ErrorCode.getErrorMessage((short) 255));
                    }

                    mCallback.result(result);
                }
                break;
        }
    }

    private Context getContext() {
        return mContext;
    }

}
