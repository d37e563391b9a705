/*
 * Static entry point that starts registration, authentication and deregistration by launching
 * AtvXecurePassRP for a result, and holds shared static settings. Each XP method logs its inputs
 * and builds an Intent. Its extras carry the operation type, the context kind, an optional custom
 * map, the ids and the biometric choice. It then calls startActivityForResult with a per-operation
 * request code that the caller's onActivityResult can match. Results can also come back through
 * callback(), which delivers to the single static callback set by setCallback. RPLog reads the
 * DEBUG flag here to decide whether anything is logged.
 */
package com.dorrivik.xpass.lib.sdk.rpclient.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorrivik.xpass.lib.sdk.rpclient.AtvXecurePassRP;
import com.dorrivik.xpass.lib.sdk.rpclient.PropertyManager;
import com.dorrivik.xpass.lib.sdk.rpclient.exception.RPLog;
import com.dorrivik.xpass.lib.ux.util.XPassCallback;
import com.dorrivik.xpass.lib.ux.util.XPassResult;

import java.io.Serializable;
import java.util.Map;

@SuppressWarnings("JavaDoc")
public class XecurePassModuleAPI {

    /**
     * Values written under KEY_CONTEXT_TYPE: TYPE_CUSTOM_CONTEXT when a custom map is supplied,
     * TYPE_CONTEXT otherwise.
     */
    public static final int TYPE_CONTEXT = 1;
    public static final int TYPE_CUSTOM_CONTEXT = 2;

    /**
     * Values written under KEY_TYPE, one for each of the three XP methods.
     */
    public static final int TYPE_REG = 1;
    public static final int TYPE_AUTH = 2;
    public static final int TYPE_DEREG = 3;

    public static final int CONTEXT_TRANS_TYPE_REQ = 1;
    public static final int CONTEXT_TRANS_TYPE_RESP = 2;

    /**
     * Request codes passed to startActivityForResult, one per operation, so a returned result can
     * be matched to the call that produced it.
     */
    public static final int REQUEST_CODE_REGISTER = 19990331;
    public static final int REQUEST_CODE_AUTHENTICATION = 19990401;
    public static final int REQUEST_CODE_DEREGISTER = 19901009;

    public static final String KEY_TYPE = "type";
    public static final String KEY_CONTEXT_TYPE = "contextType";
    public static final String KEY_CUSTOM_MAP = "customMap";
    public static final String KEY_CONTEXT_TRANS_TYPE = "contextTransType";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String KEY_AAID = "aaId";
    public static final String KEY_BIO_SELECT = "bioSelect";

    /**
     * Starts true, so RPLog output stays on until setDebug(false) is called.
     */
    public static boolean DEBUG = true;

    public static void setDebug(boolean b) {
        DEBUG = b;
    }

    public static String getVersion() {
        return "";
    }

    /**
     * Static slots filled by the setters below; they are shared process-wide and each setter call
     * overwrites the previous value.
     */
    public static Class<? extends Activity> mPincodeActivityClass;
    public static Class<? extends Activity> mFingerPrintActivityClass;
    public static Class<? extends Activity> mPatternActivityClass;

    public static void setPincodeActivityClass(Class<? extends Activity> pincodeActivityClass) {
        mPincodeActivityClass = pincodeActivityClass;
    }

    public static void setFingerPrintActivityClass(Class<? extends Activity> fingerPrintActivityClass) {
        mFingerPrintActivityClass = fingerPrintActivityClass;
    }

    public static void setPatternActivityClass(Class<? extends Activity> patternActivityClass) {
        mPatternActivityClass = patternActivityClass;
    }

    public static void setCallback(XPassCallback<XPassResult> callback) {
        mCallback = callback;
    }

    /**
     * Single static receiver: a later setCallback replaces the earlier one, and null leaves
     * callback() only logging a warning.
     */
    public static XPassCallback<XPassResult> mCallback;

    /**
     * Wraps the code and message in a new XPassResult and hands it to mCallback; with no callback
     * set, the result is dropped after a log line.
     */
    public static void callback(int result, String msg) {
        XPassResult out = new XPassResult();
        out.setResult(result, msg);
        if (mCallback != null)
            mCallback.result(out);
        else
            RPLog.p(XecurePassModuleAPI.class, "[WARNING] need callback..");
    }

    /**
     * @param customMap     : 커스텀 컨텍스트
     * @param transType     : 컨텍스트 트랜잭션 타입 (request or response)
     * @param userId        : 사용자 아이디
     * @param deviceId      : 디바이스 아이디
     * @param bioSelectType : 생체정보 선택
     * @param pActivity     : Activity
     */
    public static void XPRegister(Map<String, String> customMap, int transType, final String userId, final String deviceId, final int bioSelectType, Activity pActivity) {

        // The user id is stored before the null-activity check, so it is kept even when nothing is
        // launched.
        PropertyManager.setUserID(userId);

        // Only the first non-null of customMap, userId and deviceId is logged; a call with both a
        // map and a user id logs just the map.
        if(customMap != null){
            RPLog.p(XecurePassModuleAPI.class, "XPRegister() customMap : " + customMap.toString());
        }else if(userId != null){
            RPLog.p(XecurePassModuleAPI.class, "XPRegister() userId : " + userId);
        }else if(deviceId != null){
            RPLog.p(XecurePassModuleAPI.class, "XPRegister() deviceId : " + deviceId);
        }
        RPLog.p(XecurePassModuleAPI.class, "XPRegister() bioSelect : " + bioSelectType);

        // A null activity ends the call silently: no Intent is sent and no callback fires.
        if(pActivity == null) return;
        RPLog.p(XecurePassModuleAPI.class, "XPRegister(), pActivity : " + pActivity.getClass().getSimpleName());

        Intent intent = new Intent(pActivity, AtvXecurePassRP.class);
        // SINGLE_TOP with CLEAR_TOP reuses an existing AtvXecurePassRP instance in the task and
        // removes the activities above it, instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra(KEY_TYPE, TYPE_REG);

        // customMap must be a Serializable map such as HashMap; otherwise the cast throws
        // ClassCastException before the activity starts.
        if(customMap != null) {
            intent.putExtra(KEY_CONTEXT_TYPE, TYPE_CUSTOM_CONTEXT);

            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_CUSTOM_MAP, (Serializable) customMap);
            intent.putExtras(bundle);
        }else{
            intent.putExtra(KEY_CONTEXT_TYPE, TYPE_CONTEXT);
        }
        // transType is passed through unchecked; CONTEXT_TRANS_TYPE_REQ and
        // CONTEXT_TRANS_TYPE_RESP are the defined values.
        intent.putExtra(KEY_CONTEXT_TRANS_TYPE, transType);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_BIO_SELECT, bioSelectType);

        pActivity.startActivityForResult(intent, REQUEST_CODE_REGISTER);
    }

    /**
     * 인증 API
     *
     * @param customMap     : 커스텀 컨텍스트
     * @param transType     : request, response
     * @param userId        : 사용자 아이디
     * @param deviceId      : 디바이스 아이디
     * @param bioSelectType : 생체정보 선택
     * @param pActivity     : Activity
     */
    public static void XPAuthentication(Map<String, String> customMap, int transType, String userId, final String deviceId, final int bioSelectType, Activity pActivity) {
        // Same sequence as XPRegister; only the KEY_TYPE value and the request code differ.
        PropertyManager.setUserID(userId);

        if(customMap != null){
            RPLog.p(XecurePassModuleAPI.class, "XPAuthentication() customMap : " + customMap.toString());
        }else if(userId != null){
            RPLog.p(XecurePassModuleAPI.class, "XPAuthentication() userId : " + userId);
        }else if(deviceId != null){
            RPLog.p(XecurePassModuleAPI.class, "XPAuthentication() deviceId : " + deviceId);
        }
        RPLog.p(XecurePassModuleAPI.class, "XPAuthentication() bioSelect : " + bioSelectType);

        if(pActivity == null) return;
        RPLog.p(XecurePassModuleAPI.class, "XPAuthentication(), pActivity : " + pActivity.getClass().getSimpleName());

        Intent intent = new Intent(pActivity, AtvXecurePassRP.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra(KEY_TYPE, TYPE_AUTH);

        if(customMap != null) {
            intent.putExtra(KEY_CONTEXT_TYPE, TYPE_CUSTOM_CONTEXT);

            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_CUSTOM_MAP, (Serializable) customMap);
            intent.putExtras(bundle);
        }else{
            intent.putExtra(KEY_CONTEXT_TYPE, TYPE_CONTEXT);
        }
        intent.putExtra(KEY_CONTEXT_TRANS_TYPE, transType);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_BIO_SELECT, bioSelectType);

        pActivity.startActivityForResult(intent, REQUEST_CODE_AUTHENTICATION);
    }

    /**
     * 등록해제 API
     *
     * @param customMap     : 커스텀 컨텍스트
     * @param userId        : 사용자 아이디
     * @param deviceId      : 디바이스 아이디
     * @param aaid          : aaid
     * @param bioSelectType : 생체정보 선택
     * @param pActivity     : Activity
     */
    public static void XPDeRegister(Map<String, String> customMap, String userId, final String deviceId, final String aaid, final int bioSelectType, Activity pActivity) {

        // Unlike the other two operations, deregistration does not call PropertyManager.setUserID
        // and sends no transaction type. It adds the aaid under KEY_AAID instead.
        if(customMap != null){
            RPLog.p(XecurePassModuleAPI.class, "XPDeRegister() customMap : " + customMap.toString());
        }else if(userId != null){
            RPLog.p(XecurePassModuleAPI.class, "XPDeRegister() userId : " + userId);
        }else if(deviceId != null){
            RPLog.p(XecurePassModuleAPI.class, "XPDeRegister() deviceId : " + deviceId);
        }
        RPLog.p(XecurePassModuleAPI.class, "XPDeRegister() bioSelect : " + bioSelectType);

        if(pActivity == null) return;
        RPLog.p(XecurePassModuleAPI.class, "XPDeRegister(), pActivity : " + pActivity.getClass().getSimpleName());

        Intent intent = new Intent(pActivity, AtvXecurePassRP.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra(KEY_TYPE, TYPE_DEREG);

        if(customMap != null) {
            intent.putExtra(KEY_CONTEXT_TYPE, TYPE_CUSTOM_CONTEXT);

            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_CUSTOM_MAP, (Serializable) customMap);
            intent.putExtras(bundle);
        }else{
            intent.putExtra(KEY_CONTEXT_TYPE, TYPE_CONTEXT);
        }
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_AAID, aaid);
        intent.putExtra(KEY_BIO_SELECT, bioSelectType);

        pActivity.startActivityForResult(intent, REQUEST_CODE_DEREGISTER);
    }
}
