/*
 * Runs one ASM request carried by an Intent. It reads the selected local verification mode, opens
 * the shared ASM and authenticator databases, and installs authenticator info if none is stored.
 * It then parses the request_type of the "message" extra and hands the request to a matching
 * staged Handler, starting it with its first-stage message. Each handler reports back through an
 * inner callback that sets the caller name, request code and result code before forwarding the
 * result to the caller's callback. For Register and Authenticate, a result flagged
 * LocalVerification pauses the flow: a fingerprint, passcode or pattern authenticator is launched,
 * and onResult feeds its outcome back into the same handler at its user-verification stage.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.asm.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.xpass.lib.sdk.authenticator.api.XPAuthenticatorAPI;
import com.dorrivik.xpass.lib.sdk.authenticator.auth.api.Auth_Verify;
import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.authinfo.ASM_COMMON_INSTALLER;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command.ASMRequest;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command.ASMResponse;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.db.ASMDBHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command.UserNameKeyHandle;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db.AuthDBHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;
import com.dorrivik.xpass.lib.ux.util.XPassCallback;
import com.dorrivik.xpass.lib.ux.util.XPassIntentResult;

public class ASMProcessorActivity
{
    private static final String TAG = ASMProcessorActivity.class.getSimpleName();

    private Context mContext;
    private Intent mIntent;
    /**
     * Receives every final result, including errors; each path that reports checks it for null
     * first, so with a null callback results are silently dropped.
     */
    private XPassCallback<XPassIntentResult> mCallback;

    /**
     * Static, so every instance shares the helpers last assigned by initASM;
     * installAuthenticatorIfNot dereferences m_authDbHelper and so depends on initASM having run
     * first.
     */
    static ASMDBHelper m_asmDbHelper = null;
    static AuthDBHelper m_authDbHelper = null;
    // 512: 선택된 로컬 인증 방식 없음
    static private int mBioSelect = 512;
    // 인증창을 위한 서비스 UX
    Handler m_handler = null;
    String m_requestType = null;

    // Dialog 관련
    private Dialog m_dlg_confirm_tc = null;
    private TextView m_txt_tc = null;
    private ImageView m_image_tc = null;
    private Dialog m_dlg_input_passcode = null;
    private EditText m_etxt_passcode = null;
    @SuppressWarnings("unused")
    private int m_selected_UserName;
    private int m_wrongPasscodeCnt = 0;

    /**
     * Decodes the image bytes at full size (inSampleSize 1 means no downscaling) and wraps the
     * bitmap in a drawable bound to res; a null array throws on img.length, and bytes
     * BitmapFactory cannot decode yield a drawable wrapping a null bitmap.
     */
    public static BitmapDrawable toBitmapDrawable(Resources res, byte[] img) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        Bitmap bmp = BitmapFactory.decodeByteArray(img, 0, img.length, opts);
        return new BitmapDrawable(res, bmp);
    }

    /**
     * Only stores its arguments; no database, handler or parsing work happens until init is
     * called.
     */
    public ASMProcessorActivity(Context currContext, Intent intent, XPassCallback<XPassIntentResult> callback) {
        mContext = currContext;
        mIntent = intent;
        mCallback = callback;
    }

    private Context getContext() {
        return mContext;
    }

    private Intent getIntent() {
        return mIntent;
    }

    /* 실제 서비스를 위한 UAFProcessor start() 메소드에 해당하는 init() */
    public void init(final int fidoCode) {
        /* ASM 기본 동작을 위한 기본 초기화 세팅 */
        int select_bio_mode = mIntent.getIntExtra("select_bio_mode", -1);
        // -1 is the default when the extra is absent, and only then is the current value kept;
        // because mBioSelect is static, a request carrying 4 leaves 4 in place for later requests
        // that omit the extra.
        if (select_bio_mode != -1) {
            mBioSelect = select_bio_mode;
        }

        /* DB 초기화 */
        initASM(getContext());

        /* 로컬 인증들 실행을 위해 설치된 Authenticator 정보가 없다면 설치 */
        installAuthenticatorIfNot(getContext());

        /* request JSON 메시지를 request_type 필드에 따라 적절한 핸들러에 전달하는 동작 수행 */
        dispatchRequest(fidoCode);
    }

    /**
     * Matches request_type case-insensitively, so "register" and "REGISTER" both pick the Register
     * branch; each branch replaces m_handler, which onResult later casts back to the Register or
     * Authenticate handler type.
     */
    private void dispatchRequest(final int fidoCode) {
        String requestMessage = mIntent.getStringExtra("message");

        /* request JSON 메시지에서 request_type 필드 확인 */
        String requestType = getRequestType(requestMessage);
        // Null covers a missing or unparseable message, a null parsed request, and a request with
        // no type; all of these get the same error response as an unknown type.
        if (requestType == null) {
            /* 잘못된 request JOSN 메시지 형식인 경우 에러 핸들링 */
            returnErrorResponse();
            return;
        }

        if (requestType.equalsIgnoreCase("GetInfo")) {
            if (FIDODebug.Debug)
                LogUtil.d(TAG, "ASM GetInfo 요청 메시지: " + requestMessage);
            /* request type이 GetInfo인 경우 */
            m_handler = new ASMGetInfoHandler(getContext(), requestMessage, m_asmDbHelper, new XPassCallback<XPassIntentResult>() {
                @Override
                public void result(XPassIntentResult result) {
                    LogUtil.intent(TAG, result.getData());

                    if (mCallback != null) {
                        result.setCallerName(getClass().getName());
                        result.setData(result.getData());
                        result.setRequestCode(fidoCode);
                        int resultCode = result.getResultCode();
                        // Handler codes of 0 or below become RESULT_OK (-1) and positive codes
                        // pass through, e.g. 0 gives -1, -1 stays -1, and 5 stays 5.
                        result.setResultCode((resultCode == 0 || resultCode < 0) ? Activity.RESULT_OK : resultCode);
                        mCallback.result(result);
                    }
                }
            });
            // sendEmptyMessage only queues the first stage, so dispatchRequest returns before the
            // request is processed and the result arrives later through the callback.
            m_handler.sendEmptyMessage(ASMGetInfoHandler.Stage1_Start);

        } else
        if (requestType.equalsIgnoreCase("Register")) {
            /* request type이 Register인 경우 */
            if (FIDODebug.Debug)
                LogUtil.d(TAG, "ASM Register 요청 메시지: " + requestMessage);
            m_handler = new ASMRegisterHandler(getContext(), requestMessage, m_asmDbHelper, m_authDbHelper, new XPassCallback<XPassIntentResult>() {
                @Override
                public void result(XPassIntentResult result) {
                    LogUtil.intent(TAG, result.getData());

                    // A LocalVerification flag means the handler needs user verification before it
                    // can continue; the caller is not called here, and request code 0 later routes
                    // the outcome back to this register handler.
                    if ((result.getData() != null) && result.getData().getBooleanExtra("LocalVerification", false)) {
                        startLocalVerificationActivity(0); //Register
                        return;
                    }

                    if (mCallback != null) {
                        result.setCallerName(getClass().getName());
                        result.setData(result.getData());
                        result.setRequestCode(fidoCode);
                        // Unlike GetInfo, the handler's own result code is discarded and RESULT_OK
                        // is always reported.
                        result.setResultCode(Activity.RESULT_OK);
                        mCallback.result(result);
                    }
                }
            });
            m_handler.sendEmptyMessage(ASMRegisterHandler.Stage1_Start);

        } else
        if (requestType.equalsIgnoreCase("Authenticate")) {
            if (FIDODebug.Debug)
                LogUtil.d(TAG, "ASM Authenticate 요청 메시지: " + requestMessage);
            /* request type이 Authenticate인 경우 */
            m_handler = new ASMAuthenticateHandler(getContext(), requestMessage, m_asmDbHelper, m_authDbHelper, new XPassCallback<XPassIntentResult>() {
                @Override
                public void result(XPassIntentResult result) {
                    LogUtil.intent(TAG, result.getData());

                    if ((result.getData() != null) && result.getData().getBooleanExtra("LocalVerification", false)) {
                        // Request code 1 makes onResult send the verification outcome to the
                        // authenticate handler's Stage04 message.
                        startLocalVerificationActivity(1); //Authenticate
                        return;
                    }

                    if (mCallback != null) {
                        result.setCallerName(getClass().getName());
                        result.setData(result.getData());
                        result.setRequestCode(fidoCode);
                        result.setResultCode(Activity.RESULT_OK);
                        mCallback.result(result);
                    }
                }
            });
            m_handler.sendEmptyMessage(ASMAuthenticateHandler.Stage01_Start);

        } else
        if (requestType.equalsIgnoreCase("Deregister")) {
            /* request type이 Deregister인 경우 */
            if (FIDODebug.Debug)
                LogUtil.d(TAG, "ASM Deregister 요청 메시지: " + requestMessage);
            m_handler = new ASMDeregisterHandler(getContext(), requestMessage, m_asmDbHelper, m_authDbHelper, new XPassCallback<XPassIntentResult>() {
                @Override
                public void result(XPassIntentResult result) {
                    LogUtil.intent(TAG, result.getData());
                    if (mCallback != null) {
                        result.setCallerName(getClass().getName());
                        result.setData(result.getData());
                        result.setRequestCode(fidoCode);
                        result.setResultCode(Activity.RESULT_OK);
                        mCallback.result(result);
                    }
                }
            });
            m_handler.sendEmptyMessage(ASMDeregisterHandler.Stage1_Start);

        } else
        if (requestType.equalsIgnoreCase("GetRegistrations")) {
            /* request type이 GetRegistrations 인 경우 */
            if (FIDODebug.Debug)
                LogUtil.d(TAG, "ASM GetRegistrations 요청 메시지: " + requestMessage);
            m_handler = new ASMGetRegistrationsHandler(getContext(), requestMessage, m_asmDbHelper, new XPassCallback<XPassIntentResult>() {
                @Override
                public void result(XPassIntentResult result) {
                    LogUtil.intent(TAG, result.getData());
                    if (mCallback != null) {
                        result.setCallerName(getClass().getName());
                        result.setData(result.getData());
                        result.setRequestCode(fidoCode);
                        result.setResultCode(Activity.RESULT_OK);
                        mCallback.result(result);
                    }
                }
            });
            m_handler.sendEmptyMessage(ASMGetRegistrationsHandler.Stage1_Start);

        } else
        if (requestType.equalsIgnoreCase("OpenSettings")) {
            /* request type이 OpenSetting 인 경우 */
            if (FIDODebug.Debug)
                LogUtil.d(TAG, "ASM OpenSettings 요청 메시지: " + requestMessage);
            m_handler = new ASMOpenSettingsHandler(getContext(), requestMessage, m_asmDbHelper, new XPassCallback<XPassIntentResult>() {
                @Override
                public void result(XPassIntentResult result) {
                    LogUtil.intent(TAG, result.getData());
                    if (mCallback != null) {
                        result.setCallerName(getClass().getName());
                        result.setData(result.getData());
                        result.setRequestCode(fidoCode);
                        result.setResultCode(Activity.RESULT_OK);
                        mCallback.result(result);
                    }
                }
            });
            m_handler.sendEmptyMessage(ASMOpenSettingsHandler.Stage1_Start);

        } else {
            /* 잘못된 request JOSN 메시지 형식인 경우 에러 핸들링 */
            returnErrorResponse();
        }
    }

    /**
     * Any exception thrown while parsing is logged and turned into null, so the caller only has to
     * test for null.
     */
    private String getRequestType(String request) {
        ASMRequest asmRequest = null;
        try {
            /* request JOSN 메시지를 ASMRequest 객체로 복원 */
            asmRequest = ASMRequest.fromJSON(request);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
            return null;
        }
        if (asmRequest == null) { return null; }

        /* request JOSN 메시지에서 request_type 필드 확인 */
        return asmRequest.getRequestType();
    }
    
    /**
     * Each call reassigns the static helpers from getInstance, so the helpers seen by all
     * instances are the ones set by the latest init.
     */
    private void initASM(Context context) {
        /* DB 초기화 */
        m_asmDbHelper = ASMDBHelper.getInstance(context);
        m_authDbHelper = AuthDBHelper.getInstance(context);
    }

    /**
     * Installs only when getAllAuthenticators returns null; a non-null result, even an empty one,
     * counts as already installed and skips the FILELIST.txt install.
     */
    public static void installAuthenticatorIfNot(Context context) {
        if (m_authDbHelper.getAllAuthenticators() != null) { return; }
        LogUtil.d(TAG, "installAuthenticatorIfNot installAuthenticatorInfoAll");
        ASM_COMMON_INSTALLER.installAuthenticatorInfoAll(context, "FILELIST.txt");
    }

    /**
     * Null data or result code 0 means the verification produced nothing usable: the caller gets a
     * synthesized internalerror bundle with result code 0 directly, and the paused handler never
     * receives its verification-stage message.
     */
    private void onResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "onResult(), requestCode : "+requestCode+", resultCode : "+resultCode);
        LogUtil.intent(TAG, data);

        if ((data == null) || (resultCode == 0)) {
            if (mCallback != null) {
                Intent intent = new Intent();
                Bundle bld = new Bundle();
                bld.putBoolean("usercancel", false);
                bld.putBoolean("internalerror", true);
                bld.putBoolean("userverification", false);
                intent.putExtra("bundle_uvresult", bld);

                XPassIntentResult result = new XPassIntentResult();
                result.setCallerName(getClass().getName());
                result.setData(intent);
                result.setRequestCode(requestCode);
                result.setResultCode(0);
                mCallback.result(result);
            }

            return;
        }

        Bundle uvResult = data.getBundleExtra("bundle_uvresult");
        // usercancel and internalerror are only logged here; the handler reads them from the same
        // bundle it is sent below.
        boolean userverification = uvResult.getBoolean("userverification");

        LogUtil.d(TAG, "Bundle uvResult Key_UserCancel : "+uvResult.getBoolean("usercancel"));
        LogUtil.d(TAG, "Bundle uvResult Key_InternalError : "+uvResult.getBoolean("internalerror"));
        LogUtil.d(TAG, "Bundle uvResult Key_UserVerification : "+uvResult.getBoolean("userverification"));

        /* 사용자 인증이 성공이면 */
        if (userverification) {
            /* uvToken 취득 */
            byte[] uvToken = new Auth_Verify().verifyUser(getContext());
            // The token is added only when verifyUser returns one; the bundle is forwarded either
            // way, so the handler must cope with a missing uvtoken.
            if (uvToken != null) {
                uvResult.putByteArray("uvtoken", uvToken);
            }
        }

        Message msg = null;
        // Codes 0 and 1 match those passed by startLocalVerificationActivity; 2, 3 and any other
        // code send nothing to a handler.
        switch (requestCode) {
            case 0: //registration
            {
                ASMRegisterHandler registerHandler = (ASMRegisterHandler) m_handler;
                // obtainMessage on the handler itself makes it the message's target, and the
                // bundle carries the userverification result plus any uvtoken to the handler's
                // check stage.
                msg = registerHandler.obtainMessage();
                msg.what = ASMRegisterHandler.Stage4_CheckUserVerification;
                msg.setData(uvResult);
                registerHandler.sendMessage(msg);
            }
            break;
            case 1: //authentication
            {
                ASMAuthenticateHandler authHandler = (ASMAuthenticateHandler) m_handler;
                msg = authHandler.obtainMessage();
                msg.what = ASMAuthenticateHandler.Stage04_CheckUserVerification;
                msg.setData(uvResult);
                authHandler.sendMessage(msg);
            }
            break;
            case 2:
            break;
            case 3:
            break;
        }
    }

    private void startLocalVerificationActivity(int requestCode) {
        LogUtil.d("ASMProcessorActivity", "BioSelect : "+mBioSelect);

        // With no verification method selected, no authenticator is started and the request ends
        // through onResult as an internal error.
        if (mBioSelect == 512) {
            onResult(requestCode, 0, null);
            return;
        }

        // The authenticator's result is relayed into onResult unchanged, which picks the target
        // handler from the request code carried in that result.
        XPAuthenticatorAPI.setCallback(new XPassCallback<XPassIntentResult>() {
            @Override
            public void result(XPassIntentResult result) {
                onResult(result.getRequestCode(), result.getResultCode(), result.getData());
            }
        });

        // The second argument is 0 for registration and 1 otherwise, and the third is the request
        // code, e.g. passcode mode (4) with request code 1 calls
        // UserPassCodeAuthenticator(context, 1, 1); a mode other than 2, 4, 128 or 512 matches no
        // branch.
        if (mBioSelect == 2){ // fingerprint
            if (requestCode == 0){ //registration
                XPAuthenticatorAPI.UserFingerTouchAuthenticator(getContext(), 0, requestCode);
            }else{ //authentication
                XPAuthenticatorAPI.UserFingerTouchAuthenticator(getContext(), 1, requestCode);
            }
        }else if (mBioSelect == 4){ // passcode
            if (requestCode == 0){ //registration
                XPAuthenticatorAPI.UserPassCodeAuthenticator(getContext(), 0, requestCode);
            }else{ //authentication
                XPAuthenticatorAPI.UserPassCodeAuthenticator(getContext(), 1, requestCode);
            }
        }else if (mBioSelect == 128) { // pattern
            if (requestCode == 0) { //registration
                XPAuthenticatorAPI.UserPatternAuthenticator(getContext(), 0, requestCode);
            } else { //authentication
                XPAuthenticatorAPI.UserPatternAuthenticator(getContext(), 1, requestCode);
            }
        }
    }
    
    /**
     * Reports a failed request as JSON in the "message" extra with status 4009, request code -99
     * and result code 0, so no handler is involved.
     */
    private void returnErrorResponse() {
        ASMResponse aResponse = new ASMResponse();
        aResponse.setStatusCode((short) 4009);
        String responseMessage = aResponse.toJSON();
        Intent intent = new Intent();
        intent.putExtra("message", responseMessage);

        if (mCallback != null) {
            XPassIntentResult result = new XPassIntentResult();
            result.setCallerName(getClass().getName());
            result.setData(intent);
            result.setRequestCode(-99);
            result.setResultCode(0);
            mCallback.result(result);
        }
    }

    /**
     * Same shape as the error response but with status 0, still using request code -99 and result
     * code 0.
     */
    private void returnNormalResponse() {
        ASMResponse aResponse = new ASMResponse();
        aResponse.setStatusCode((short) 0);
        String responseMessage = aResponse.toJSON();
        Intent intent = new Intent();
        intent.putExtra("message", responseMessage);

        if (mCallback != null) {
            XPassIntentResult result = new XPassIntentResult();
            result.setCallerName(getClass().getName());
            result.setData(intent);
            result.setRequestCode(-99);
            result.setResultCode(0);
            mCallback.result(result);
        }
    }

    @SuppressWarnings("unused")
    private void openTransactionContentConfirmDialog(String txContent) {
    }

    @SuppressWarnings("unused")
    private void openSelectUserNameDialog(UserNameKeyHandle[] userNames) {
    }
}
