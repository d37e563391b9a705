/*
 * Answers an ASM GetRegistrations request in two Handler stages. Stage1 parses the request JSON
 * and finds the authenticator at the requested index. For that authenticator it collects every app
 * ID stored under this caller's and persona's IDs, each with its key IDs. Stage2 ends every
 * request, wrapping the registrations or an error status in a JSON response that goes to the
 * callback inside an Intent.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.asm.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command.AppRegistration;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command.GetRegistrationsOut;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command.GetRegistrationsRequest;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command.GetRegistrationsResponse;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.db.ASMAuthenticator;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.db.ASMDBHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.utility.ASMUtility;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.Base64URLHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;
import com.dorrivik.xpass.lib.ux.util.XPassCallback;
import com.dorrivik.xpass.lib.ux.util.XPassIntentResult;

public class ASMGetRegistrationsHandler extends Handler {

    private static final String TAG = ASMGetRegistrationsHandler.class.getSimpleName();

    private String m_strRequest;
    ASMDBHelper m_asmDbHelper;
    private XPassCallback<XPassIntentResult> mCallback;
    private Context mContext;

    /**
     * Only stores its arguments; processing begins when a Stage1_Start message is delivered.
     */
    ASMGetRegistrationsHandler(Context context, String strRequest, ASMDBHelper asmDbHelper, XPassCallback<XPassIntentResult> callback) {
        mContext = context;
        this.m_strRequest = strRequest;
        this.m_asmDbHelper = asmDbHelper;
        mCallback = callback;
    }

    /**
     * Stage1 is the entry point; its failure paths and its success path all post Stage2, so every
     * request ends in Stage2.
     */
    static public final int Stage1_Start = 1;                    //요청 수신
    static public final int Stage2_ReturnGetRegistrationsResponse = 2;    //GetRegistrationsResponse 생성후 반환

    int m_currentStage;

    GetRegistrationsRequest m_request;
    ASMAuthenticator m_authenticator;            //현재 요청을 처리 가능한 Authenticator
    private GetRegistrationsOut m_getRegistrationsOut;    //GetRegistrationsRequest에 대한 응답 데이터
    /**
     * Stays at its default 0 on success. Stage1 sets it to 6001 when the request cannot be parsed
     * and to 8015 when no authenticator matches the index.
     */
    private short m_statusCode;

    private GetRegistrationsRequest createGetRegistrationsRequest() {
        try {
            return GetRegistrationsRequest.fromJSON(m_strRequest);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * App Registrations List를 생성해 리턴한다.
     */
    private AppRegistration[] getAppRegistrations(String callerId, String personaId) {

        // Depends on m_authenticator, which Stage1 sets before calling. A null from getAppIds
        // gives an empty array instead of null, so the response always carries an appRegs array.
        // Each app ID costs a second query for its key IDs under the same AAID; three app IDs, for
        // example, mean four database calls.
        String[] arr = m_asmDbHelper.getAppIds(m_authenticator.getAAID(), callerId, personaId);
        if (arr == null) {
            return new AppRegistration[0];
        } else {
            int appIdCount = arr.length;
            AppRegistration[] appRegistrations = new AppRegistration[appIdCount];

            for (int i = 0; i < appIdCount; i++) {
                String[] keyIds = m_asmDbHelper.getKeyIds(m_authenticator.getAAID(), arr[i]);
                appRegistrations[i] = new AppRegistration(arr[i], keyIds);
            }

            return appRegistrations;
        }
    }

    public void handleMessage(Message msg) {

        switch (msg.what) {
            case Stage1_Start:                    //요청 수신
                m_currentStage = Stage1_Start;
                //요청 데이터를 파싱한다.
                m_request = createGetRegistrationsRequest();
                if (m_request == null) {
                    //파싱 실패시 에러 처리 후 종료
                    m_statusCode = 6001;
                    sendEmptyMessage(Stage2_ReturnGetRegistrationsResponse);
                    return;
                } else {
                    //파싱 성공시 다음 단계 진행

                    //해당 인덱스에 해당하는 Authenticator 정보를 가져온다.
                    short authenticatorIndex = m_request.getAuthenticatorIndex();
                    // The index from the request selects the stored authenticator; the AAID of
                    // that record scopes the app ID and key ID lookups.
                    m_authenticator = m_asmDbHelper.getASMAuthenticator(authenticatorIndex);
                    if (m_authenticator == null) {
                        m_statusCode = 8015;
                        sendEmptyMessage(Stage2_ReturnGetRegistrationsResponse);
                        return;
                    }

                    // Caller and persona IDs are Base64URL-encoded before the lookup, so the
                    // database is queried with the encoded strings.
                    AppRegistration[] appRegistrations = getAppRegistrations(Base64URLHelper.encodeToString(ASMUtility.getCallerID(getContext())),
                            Base64URLHelper.encodeToString(ASMUtility.getPersonaId(getContext())));

                    m_getRegistrationsOut = new GetRegistrationsOut();
                    m_getRegistrationsOut.setAppRegs(appRegistrations);

                    sendEmptyMessage(Stage2_ReturnGetRegistrationsResponse);
                }
                break;

            case Stage2_ReturnGetRegistrationsResponse:        //GetRegistrationsResponse 생성후 반환
                m_currentStage = Stage2_ReturnGetRegistrationsResponse;
                GetRegistrationsResponse getRegistrationsResponse = new GetRegistrationsResponse();
                getRegistrationsResponse.setStatusCode(m_statusCode);

                if (m_statusCode == 0) {    //성공
                    // Registrations are attached only when the status is 0; failures serialize the
                    // status alone.
                    getRegistrationsResponse.setResponseData(m_getRegistrationsOut);
                }

                String responseStr = getRegistrationsResponse.toJSON();

                if (FIDODebug.Debug) {
                    LogUtil.d(TAG, "ASM GetRegistrations 응답 메시지: " + responseStr);
                }


                Intent intent = new Intent();
                intent.putExtra("message", responseStr);

                if (mCallback != null) {
                    // The callback receives only the caller name and the Intent. No result code is
                    // derived from the status here, so a receiver reads the outcome from the JSON
                    // in the "message" extra.
                    XPassIntentResult result = new XPassIntentResult();
                    result.setCallerName(getClass().getName());
                    result.setData(intent);
                    mCallback.result(result);
                }
        }
    }

    private Context getContext() {
        return mContext;
    }
}
