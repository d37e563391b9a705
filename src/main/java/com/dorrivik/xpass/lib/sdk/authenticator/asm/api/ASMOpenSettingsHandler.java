/*
 * Handles an ASM OpenSettings request through a chain of Handler stages. The request JSON is
 * parsed, an OpenSettings command TLV is built with the requested authenticator index, and it is
 * sent through Auth_OpenSettings. The decoded reply's status is then reported. Fields carry data
 * from one stage to the next, each stage posts the next what code, and any failure jumps to
 * Stage5. The response holds a status code only, with no response data.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.asm.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dorrivik.xpass.lib.sdk.authenticator.auth.api.Auth_OpenSettings;
import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command.OpenSettingsRequest;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command.OpenSettingsResponse;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.db.ASMDBHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command.OpenSettingsCmd;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command.OpenSettingsCmdResp;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;
import com.dorrivik.xpass.lib.ux.util.XPassCallback;
import com.dorrivik.xpass.lib.ux.util.XPassIntentResult;

public class ASMOpenSettingsHandler extends Handler {

    private static final String TAG = ASMOpenSettingsHandler.class.getSimpleName();

    private String m_strRequest;
    ASMDBHelper m_asmDbHelper;
    private XPassCallback<XPassIntentResult> mCallback;
    private Context mContext;

    /**
     * Only stores its arguments; nothing is parsed or sent until a Stage1_Start message arrives.
     */
    ASMOpenSettingsHandler(Context context, String strRequest, ASMDBHelper asmDbHelper, XPassCallback<XPassIntentResult> callback) {
        mContext = context;
        this.m_strRequest = strRequest;
        this.m_asmDbHelper = asmDbHelper;
        mCallback = callback;
    }

    /**
     * Stages run in numeric order from Stage1_Start; a failing stage posts
     * Stage5_ReturnOpenSettingsResponse directly.
     */
    static public final int Stage1_Start = 1;                    //요청 수신
    static public final int Stage2_GenerateOpenSettingsCmd = 2;            //OpenSettings Command 생성
    static public final int Stage3_CallOpenSettings = 3;                    //OpenSettings 요청

    static public final int Stage4_CheckOpenSettingsCmdResp = 4;        //OpenSettings Command Resp 확인
    static public final int Stage5_ReturnOpenSettingsResponse = 5;        //OpenSettingsResponse 생성후 반환

    int m_currentStage;

    OpenSettingsRequest m_request;
    OpenSettingsCmdResp m_openSettingsResp;

    byte[] m_openSettingsCmdTLV;                //OpenSettings Command 정보
    /**
     * Set to 6001 for a parse failure, a command encoding failure or a reply decoding failure
     * alike. Otherwise it holds the authenticator's own status copied from the reply.
     */
    private short m_statusCode;
    byte[] m_openSettingsRespTLV;                //OpenSettings Command 응답정보


    /**
     * Swallows any parse exception and returns null, which Stage1 reports as 6001.
     */
    private OpenSettingsRequest createOpenSettingsRequest() {
        try {
            return OpenSettingsRequest.fromJSON(m_strRequest);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
            return null;
        }
    }

    private byte[] createOpenSettingsCmdTLV() {
        OpenSettingsCmd cmd = new OpenSettingsCmd();

        // The index is narrowed to a byte, keeping only its low 8 bits: 5 stays 5, 200 becomes the
        // byte -56, and 300 becomes 44.
        cmd.setAuthenticatorIndex((byte) m_request.getAuthenticatorIndex().shortValue());

        try {
            // An encoding failure returns null, which Stage2 turns into status 6001.
            return cmd.encode();
        } catch (AuthException e) {
            LogUtil.e(TAG, "AuthException : " + e.getMessage());
            return null;
        }
    }

    public void handleMessage(Message msg) {

        switch (msg.what) {
            case Stage1_Start:                    //요청 수신
                m_currentStage = Stage1_Start;
                //요청 데이터를 파싱한다.
                m_request = createOpenSettingsRequest();
                if (m_request == null) {
                    //파싱 실패시 에러 처리 후 종료
                    m_statusCode = 6001;
                    sendEmptyMessage(Stage5_ReturnOpenSettingsResponse);
                    return;
                } else {
                    //파싱 성공시 다음 단계 진행
                    sendEmptyMessage(Stage2_GenerateOpenSettingsCmd);
                }
                break;

            case Stage2_GenerateOpenSettingsCmd:    //OpenSettings Command 생성
                m_currentStage = Stage2_GenerateOpenSettingsCmd;
                //1.2 OpenSettings Command를 생성한다.
                m_openSettingsCmdTLV = createOpenSettingsCmdTLV();
                if (m_openSettingsCmdTLV == null) {
                    //OpenSettings Command 생성 실패시 종료
                    m_statusCode = 6001;
                    sendEmptyMessage(Stage5_ReturnOpenSettingsResponse);
                    return;
                }


                sendEmptyMessage(Stage3_CallOpenSettings);
                break;

            case Stage3_CallOpenSettings:            //OpenSettings 요청
                m_currentStage = Stage3_CallOpenSettings;

                //생성된 TLV Data를 인증장치로 전송한다.
                m_openSettingsRespTLV = new Auth_OpenSettings().process(getContext(), m_openSettingsCmdTLV);

                sendEmptyMessage(Stage4_CheckOpenSettingsCmdResp);
                break;

            case Stage4_CheckOpenSettingsCmdResp:    //OpenSettings Command 응답정보 수신
                m_currentStage = Stage4_CheckOpenSettingsCmdResp;
                //TAGVALUEs를 변환한다.
                try {
                    // Decoding must succeed before the status can be read; a decoding failure
                    // reports 6001.
                    m_openSettingsResp = OpenSettingsCmdResp.decode(m_openSettingsRespTLV);
                } catch (AuthException e) {
                    LogUtil.e(TAG, "AuthException : " + e.getMessage());
                    m_statusCode = 6001;
                    sendEmptyMessage(Stage5_ReturnOpenSettingsResponse);
                    return;
                }

                // The authenticator's own status is passed on, as the other handlers do.
                m_statusCode = m_openSettingsResp.getStatusCode();
                sendEmptyMessage(Stage5_ReturnOpenSettingsResponse);
                break;

            case Stage5_ReturnOpenSettingsResponse:        //OpenSettingsResponse 생성후 반환
                m_currentStage = Stage5_ReturnOpenSettingsResponse;

                OpenSettingsResponse openSettingsResponse = new OpenSettingsResponse();
                // Only the status code is set: OpenSettings returns no response data, so success
                // and failure differ only in this value.
                openSettingsResponse.setStatusCode(m_statusCode);


                String responseStr = openSettingsResponse.toJSON();

                if (FIDODebug.Debug) {
                    LogUtil.d(TAG, "ASM OpenSettings 응답 메시지: " + responseStr);
                }


                // The JSON travels in the "message" extra of a new Intent; without a callback
                // nothing is delivered.
                Intent intent = new Intent();
                intent.putExtra("message", responseStr);

                // Unlike GetInfo, no result code or message is derived from the status; the
                // callback gets only the caller name and the Intent.
                if (mCallback != null) {
                    XPassIntentResult result = new XPassIntentResult();
                    result.setCallerName(getClass().getName());
                    result.setData(intent);
                    mCallback.result(result);
                }
                break;
        }
    }


    private Context getContext() {
        return mContext;
    }

}
