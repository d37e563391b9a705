package com.dorrivik.xpass.lib.sdk.authenticator.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dorrivik.xpass.lib.sdk.authenticator.asm.api.ASMProcessorActivity;
import com.dorrivik.xpass.lib.sdk.authenticator.bio.local.AtvLocalVerification;
import com.dorrivik.xpass.lib.sdk.authenticator.bio.local.passcode.UserPassCodeConfirmAuthenticator;
import com.dorrivik.xpass.lib.sdk.authenticator.bio.local.passcode.UserPassCodeSetAuthenticator;
import com.dorrivik.xpass.lib.sdk.authenticator.bio.local.pattern.UserPatternSetAuthenticator;
import com.dorrivik.xpass.lib.sdk.authenticator.bio.local.touch.UserFingerTouchAuthenticatorG;
import com.dorrivik.xpass.lib.sdk.authenticator.common.Constants;
import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.rpclient.api.XecurePassModuleAPI;
import com.dorrivik.xpass.lib.ux.util.XPassCallback;
import com.dorrivik.xpass.lib.ux.util.XPassIntentResult;

/**
 * All state here is static and shared by every caller, so a later call replaces the context and
 * callback stored by an earlier one.
 */
public class XPAuthenticatorAPI implements Constants {

    private static String TAG = "XPAuthenticatorAPI";

    private static XPassCallback<XPassIntentResult> mCallback;

    private static Context mContext;

    /**
     * 매번 값이 달라 질 수 있으므로, 설정하고 바로 호출 해 주어야 한다.
     * @param callback 향후 결과값을 전달받을 콜백(매번 호출시마다 결과값을 받도록 함)
     */
    public static void setCallback(XPassCallback<XPassIntentResult> callback){
        // Only one callback is kept, and each call replaces the previous one, so set it right
        // before the request it should answer.
        mCallback = callback;
    }

    /**
     * 등록된 콜백으로 결과를 전달한다.
     * @param requestCode 결과코드
     * @param resultCode 진행 결과 값
     * @param data 결과 값을 전달할 intent
     */
    public static void sendCallback(int requestCode, int resultCode, Intent data) {
        // With no callback registered, the result is dropped without notice.
        if(mCallback != null){
            final XPassIntentResult resultIntent = new XPassIntentResult();
            resultIntent.setData(data);
            resultIntent.setRequestCode(requestCode);
            resultIntent.setResultCode(resultCode);
            mCallback.result(resultIntent);
        }
    }

    /**
     * 해당 함수 호출을 통해, 해당 단말에 설치된 생체인증 정보를 가져짐
     * @param pRequestType 요청 메세지
     * @param pBioSelect 선택적 요청사항
     * @param pResultCode 향후 결과를 받을 RequestCode
     * @param callback 해당 결과를 받을 콜백 객체
     */
    public static Intent sendGetInfo(final Context context, final String pRequestType, final int pBioSelect, final int pResultCode,
            final XPassCallback<XPassIntentResult> callback){

        // The context is dereferenced here for logging, so a null context throws before any intent
        // is built.
        LogUtil.d(TAG, "sendGetInfo(), pRequestType : "+pRequestType+", pBioSelect : "+pBioSelect+", pResultCode : "+pResultCode
                +", pContext : " + context.getClass().getSimpleName());

        // Each request overwrites the stored context with its own, so only the latest caller's
        // context is kept.
        XPAuthenticatorAPI.mContext = context;

        final Intent asmIntent = new Intent();
        asmIntent.putExtra("message", pRequestType);
        asmIntent.putExtra("select_bio_mode", pBioSelect);

        final ASMProcessorActivity processor = new ASMProcessorActivity(context, asmIntent, new XPassCallback<XPassIntentResult>() {
            @Override
            public void result(XPassIntentResult result) {
                LogUtil.i(TAG, "requestCode : "+result.getRequestCode()+", resultCode : "+result.getResultCode()
                        +", resultMessage : "+result.getResultMessage());
                LogUtil.intent(TAG, result.getData());
                int resultCode = result.getResultCode();
                // Any result code of zero or below is reported as -1, which is Activity.RESULT_OK
                // on Android, and positive codes pass through unchanged. For example, 0 becomes
                // -1, -7 becomes -1 and 3 stays 3.
                if(resultCode == 0 || resultCode < 0){
                    resultCode = Activity.RESULT_OK;
                }
                result.setResultCode(resultCode);
                // The callback is not null-checked here, so callback must be non-null or delivery
                // throws.
                callback.result(result);
            }
        });

        // The processor holds asmIntent, so every extra must be added before init is called.
        processor.init(pResultCode);
        // The caller passes this intent as pAsmIntent to the later steps, and those steps read
        // only its "message" extra.
        return asmIntent;
    }

    /**
     * 이전 단계의 메세지로 등록 정보 조회를 요청한다.
     * @param pAsmIntent intent after "getInfo"
     * @param pResultCode 향후 결과를 받을 RequestCode
     * @param callback 해당 결과를 받을 콜백 객체
     */
    public static void sendGetRegistration(final Context context, final Intent pAsmIntent, final int pResultCode,
                                        final XPassCallback<XPassIntentResult> callback){

        LogUtil.d(TAG, "sendGetRegistration(), pAsmIntent : "+pAsmIntent+", pResultCode : "+pResultCode+", pContext : "+context.getClass().getSimpleName());
        XPAuthenticatorAPI.mContext = context;
        final Intent asmIntent = new Intent();
        // Only the "message" extra is carried forward. If pAsmIntent has none, getStringExtra
        // yields null and null is forwarded.
        asmIntent.putExtra("message", pAsmIntent.getStringExtra("message"));

        final ASMProcessorActivity processor = new ASMProcessorActivity(context, asmIntent, new XPassCallback<XPassIntentResult>() {
            @Override
            public void result(XPassIntentResult result) {
                LogUtil.i(TAG, "requestCode : "+result.getRequestCode()+", resultCode : "+result.getResultCode());
                LogUtil.intent(TAG, result.getData());
                // Whatever code the processor reports, the caller always receives -1 (RESULT_OK),
                // so the outcome has to be read from the result data and not from the code.
                result.setResultCode(Activity.RESULT_OK);
                callback.result(result);
            }
        });

        processor.init(pResultCode);
    }

    /**
     * 이전 단계의 메세지로 등록을 요청한다.
     * @param pAsmIntent intent after "getRegistration"
     * @param pResultCode 향후 결과를 받을 RequestCode
     * @param callback 해당 결과를 받을 콜백 객체
     */
    public static void sendRegisterIn(final Context context, final Intent pAsmIntent, final int pResultCode,
                                        final XPassCallback<XPassIntentResult> callback){

        LogUtil.d(TAG, "sendRegisterIn(), pAsmIntent : "+pAsmIntent+", pResultCode : "+pResultCode+", pContext : "
                +context.getClass().getSimpleName());

        XPAuthenticatorAPI.mContext = context;

        final Intent asmIntent = new Intent();
        asmIntent.putExtra("message", pAsmIntent.getStringExtra("message")); 	//response data from the previous authenticator..

        final ASMProcessorActivity processor = new ASMProcessorActivity(context, asmIntent, new XPassCallback<XPassIntentResult>() {
            @Override
            public void result(XPassIntentResult result) {
                LogUtil.i(TAG, "requestCode : "+result.getRequestCode()+", resultCode : "+result.getResultCode());
                LogUtil.intent(TAG, result.getData());
                result.setResultCode(Activity.RESULT_OK);
                callback.result(result);
            }
        });

        processor.init(pResultCode);
    }

    /**
     * 이전 단계의 메세지로 인증을 요청한다.
     * @param pAsmIntent intent after "getRegistration"
     * @param pResultCode 향후 결과를 받을 RequestCode
     * @param callback 해당 결과를 받을 콜백 객체
     */
    public static void sendAuthenticateIn(final Context context, final Intent pAsmIntent, final int pResultCode,
                                            final XPassCallback<XPassIntentResult> callback){

        LogUtil.d(TAG, "sendAuthenticateIn(), pAsmIntent : "+pAsmIntent+", pResultCode : "+pResultCode+", pContext : "
                +context.getClass().getSimpleName());

        XPAuthenticatorAPI.mContext = context;

        final Intent asmIntent = new Intent();
        asmIntent.putExtra("message", pAsmIntent.getStringExtra("message")); 	//response data from the previous authenticator..

        final ASMProcessorActivity processor = new ASMProcessorActivity(context, asmIntent, new XPassCallback<XPassIntentResult>() {
            @Override
            public void result(XPassIntentResult result) {
                LogUtil.i(TAG, "requestCode : "+result.getRequestCode()+", resultCode : "+result.getResultCode());
                LogUtil.intent(TAG, result.getData());
                result.setResultCode(Activity.RESULT_OK);
                callback.result(result);
            }
        });

        processor.init(pResultCode);
    }

    /**
     * 이전 단계의 메세지로 등록 해제를 요청한다.
     * @param pAsmIntent intent after "getRegistration"
     * @param pResultCode 향후 결과를 받을 RequestCode
     * @param callback 해당 결과를 받을 콜백 객체
     */
    public static void sendDeregisterIn(final Context context, final Intent pAsmIntent, final int pResultCode,
                                      final XPassCallback<XPassIntentResult> callback){

        LogUtil.d(TAG, "sendDeregisterIn(), pAsmIntent : "+pAsmIntent+", pResultCode : "+pResultCode+", pContext : "
                +context.getClass().getSimpleName());

        XPAuthenticatorAPI.mContext = context;

        final Intent asmIntent = new Intent();
        asmIntent.putExtra("message", pAsmIntent.getStringExtra("message")); 	//response data from the previous authenticator..

        final ASMProcessorActivity processor = new ASMProcessorActivity(context, asmIntent, new XPassCallback<XPassIntentResult>() {
            @Override
            public void result(XPassIntentResult result) {
                LogUtil.i(TAG, "requestCode : "+result.getRequestCode()+", resultCode : "+result.getResultCode());
                LogUtil.intent(TAG, result.getData());
                result.setResultCode(Activity.RESULT_OK);
                callback.result(result);
            }
        });

        processor.init(pResultCode);
    }

    /**
     * 해당 함수를 호출 -> 로컬 지문인식 모듈을 띄운다.
     * @param context Activity Context
     * @param pSelectMode 등록: 0, 인증: 0 이외 <br>
     * 						<li>등록( Reg ) mode = 0</li>
     * 						<li>인증 ( Auth ) mode = 1</li>
     * @param pResultCode 결과를 받기 위한 request code
     */
    public static void UserFingerTouchAuthenticator(Context context, int pSelectMode, int pResultCode){
        // The context must be an Activity, because startLocalVerifications casts it.
        LogUtil.d(TAG, "UserFingerTouchAuthenticator(), pSelectMode : "+pSelectMode+", pResultCode : "+pResultCode
                +", pContext : "+context.getClass().getSimpleName());
        LogUtil.d("XPAuthenticatorAPI","UserFingerTouchAuthenticator");

        Intent asmIntent = new Intent(context, AtvLocalVerification.class);

        String strManufacturer = android.os.Build.MANUFACTURER;
        LogUtil.i(TAG, "## ## strManufacturer : "+strManufacturer);
        LogUtil.i(TAG, "## ## Build.VERSION.SDK_INT : "+android.os.Build.VERSION.SDK_INT);

        String fingerType = Constants.FINGER_MANAGER.ETC.name();

        String FINGER_ACTIVITY = "";
        // A class set on XecurePassModuleAPI takes priority over the built-in activity for both
        // registration and authentication.
        if(XecurePassModuleAPI.mFingerPrintActivityClass != null){ // -- 사용자가 지정한 activity 클래스를 사용한다.

            LogUtil.i(TAG,"###### getPackageName : "+context.getPackageName());
            LogUtil.i(TAG,"###### pkg : "+XecurePassModuleAPI.mFingerPrintActivityClass.getPackage().getName());
            LogUtil.i(TAG,"###### cls : "+XecurePassModuleAPI.mFingerPrintActivityClass.getName());

            FINGER_ACTIVITY = XecurePassModuleAPI.mFingerPrintActivityClass.getName();

        }else{
            // fingerType changes only when the built-in activity is used, and it goes only to the
            // log.
            fingerType = Constants.FINGER_MANAGER.GOOGLE.name();

            FINGER_ACTIVITY = UserFingerTouchAuthenticatorG.class.getName();

        }
        LogUtil.i(TAG, "## ## fingerType : "+fingerType);

        // These three extras are the only inputs given to AtvLocalVerification: the activity to
        // run, the request code and the mode.
        asmIntent.putExtra("bio_class_name", FINGER_ACTIVITY);
        asmIntent.putExtra("bio_class_req_code", pResultCode);
        asmIntent.putExtra("call_mode_key", pSelectMode);

        startLocalVerifications(context, asmIntent);
    }

    /**
     * 패턴 생체인증 XPass pattern 인증 모듈을 띄운다.
     * @param context Activity Context
     * @param pSelectMode 등록: 0, 인증: 0 이외 <br>
     * 						<li>등록( Reg ) mode = 0</li>
     * 						<li>인증 ( Auth ) mode = 1</li>
     * @param pResultCode 결과를 받기 위한 request code
     */
    public static void UserPatternAuthenticator(Context context, int pSelectMode, int pResultCode){
        LogUtil.d(TAG, "UserPatternSetAuthenticator(), pSelectMode : "+pSelectMode+", pResultCode : "+pResultCode
                +", pContext : "+context.getClass().getSimpleName());
        LogUtil.d("XPAuthenticatorAPI","UserPatternSetAuthenticator");

        Intent asmIntent = new Intent(context, AtvLocalVerification.class);
        String PATTERN_ACTIVITY = "";

        if(XecurePassModuleAPI.mPatternActivityClass != null){ // -- 사용자가 지정한 activity 클래스를 사용한다.
            LogUtil.i(TAG,"###### getPackageName : "+context.getPackageName());
            LogUtil.i(TAG,"###### pkg : "+XecurePassModuleAPI.mPatternActivityClass.getPackage().getName());
            LogUtil.i(TAG,"###### cls : "+XecurePassModuleAPI.mPatternActivityClass.getName());

            PATTERN_ACTIVITY = XecurePassModuleAPI.mPatternActivityClass.getName();
        }else{
            PATTERN_ACTIVITY = UserPatternSetAuthenticator.class.getName();
        }

        asmIntent.putExtra("bio_class_name", PATTERN_ACTIVITY);
        asmIntent.putExtra("bio_class_req_code", pResultCode);
        asmIntent.putExtra("call_mode_key", pSelectMode);

        startLocalVerifications(context, asmIntent);
    }

    /**
     * XPass PassCode 인증 모듈을 띄운다.
     * @param context Activity Context
     * @param pSelectMode 등록: 0, 인증: 0 이외 <br>
     * 						<li>등록( Reg ) mode = 0</li>
     * 						<li>인증 ( Auth ) mode = 1</li>
     * @param pResultCode 결과를 받기 위한 request code
     */
    public static void UserPassCodeAuthenticator(Context context, int pSelectMode, int pResultCode){
        LogUtil.d(TAG, "UserPassCodeAuthenticator(), pSelectMode : "+pSelectMode+", pResultCode : "+pResultCode
                +", pContext : "+context.getClass().getSimpleName());
        LogUtil.d("XPAuthenticatorAPI","UserPassCodeAuthenticator");
        // The passcode flow uses the same AtvLocalVerification host as the finger and pattern
        // flows, and only the activity name differs.
        Intent asmIntent = new Intent(context, AtvLocalVerification.class);

        String PASSCODE_ACTIVITY = "";

        if(XecurePassModuleAPI.mPincodeActivityClass != null){ // -- 사용자가 지정한 activity 클래스를 사용한다.
            LogUtil.i(TAG,"###### getPackageName : "+context.getPackageName());
            LogUtil.i(TAG,"###### pkg : "+XecurePassModuleAPI.mPincodeActivityClass.getPackage().getName());
            LogUtil.i(TAG,"###### cls : "+XecurePassModuleAPI.mPincodeActivityClass.getName());

            PASSCODE_ACTIVITY = XecurePassModuleAPI.mPincodeActivityClass.getName();
        }else{
            // Without a custom class, mode 0 opens the passcode set screen and every other mode
            // opens the confirm screen. A custom class gets both modes and has to read
            // call_mode_key itself.
            PASSCODE_ACTIVITY = (pSelectMode == 0) ?
                    UserPassCodeSetAuthenticator.class.getName() :
                    UserPassCodeConfirmAuthenticator.class.getName();
        }

        asmIntent.putExtra("bio_class_name", PASSCODE_ACTIVITY);
        asmIntent.putExtra("bio_class_req_code", pResultCode);
        asmIntent.putExtra("call_mode_key", pSelectMode);

        startLocalVerifications(context, asmIntent);
    }

    /**
     * startActivity()
     */
    private static void startLocalVerifications(Context context, Intent asmIntent){
        ((Activity) context).startActivity(asmIntent);
    }
}
