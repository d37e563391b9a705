/*
 * Runs one UAF registration, authentication or deregistration as a short-lived activity. onCreate
 * reads the operation and its parameters from the launching intent, builds a GetUAFRequest with an
 * RP context and posts it to the request URL. For registration and authentication, the request
 * callback hands the returned UAF request to XPClientAPI. onResult then takes the client's reply,
 * and processResp posts it to the response URL, whose callback reports the final outcome; a
 * deregistration ends once its request callback reports the server status. The type, user id and
 * bioSelect chosen at the start live in fields that the later callbacks read, and two static flags
 * let a back press or setCancel stop the flow, with each call to callback followed by finish.
 */
package com.dorrivik.xpass.lib.sdk.rpclient;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.security.ProviderInstaller;
import com.dorrivik.xpass.lib.sdk.authenticator.bio.local.passcode.PinManager;
import com.dorrivik.xpass.lib.sdk.authenticator.bio.local.pattern.PatternManager;
import com.dorrivik.xpass.lib.sdk.client.api.XPClientAPI;
import com.dorrivik.xpass.lib.sdk.rpclient.api.ErrorCode;
import com.dorrivik.xpass.lib.sdk.rpclient.api.XecurePassModuleAPI;
import com.dorrivik.xpass.lib.sdk.rpclient.exception.RPException;
import com.dorrivik.xpass.lib.sdk.rpclient.exception.RPLog;
import com.dorrivik.xpass.lib.sdk.rpclient.https.HTTPRequest;
import com.dorrivik.xpass.lib.sdk.rpclient.https.IHTTPCallback;
import com.dorrivik.xpass.lib.ux.util.XPassResult;

import etri.fido.uaf.application.GetUAFRequest;
import etri.fido.uaf.application.ReturnUAFRequest;
import etri.fido.uaf.application.SendUAFResponse;
import etri.fido.uaf.application.ServerResponse;
import etri.fido.uaf.application.StatusCode;
import etri.fido.uaf.application.UAFContext;
import etri.fido.uaf.application.UAFMessage;

import java.security.Security;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.spongycastle.jce.provider.BouncyCastleProvider;

public class AtvXecurePassRP extends Activity {
    private static final String TAG = AtvXecurePassRP.class.getSimpleName();
    /**
     * Application id read from PropertyManager in onCreate; it goes into every RP context built
     * here and into both XPClientAPI calls.
     */
    private String mRpApplicationId = "";

    /**
     * Operation type, set by register, auth or deregister only after their input checks pass and
     * -1 until then; onResult and processResp branch on it.
     */
    private int mType = -1;
    /**
     * User id kept for the later stages: the request callbacks give it to PinManager and
     * PatternManager, and the response callbacks store it with PropertyManager.setUserID on
     * success.
     */
    private String mUserId = "";
    /**
     * bioSelect of the current operation, passed on to XPClientAPI; 512 is both the start value
     * and the value every operation rejects.
     */
    private int mBioSelect = 512;
    /**
     * Message for the response stage, kept across stages: in response-context mode register and
     * auth store the context here, and processResp later adds the client's UAF protocol message
     * before posting it.
     */
    private SendUAFResponse response = new SendUAFResponse();

    /**
     * Static cancel flag seen by every instance; onBackPressed and setCancel raise it, onCreate
     * clears it, and onResult and the HTTP callbacks check it before acting.
     */
    public static AtomicBoolean mCancel = new AtomicBoolean(false);
    /**
     * Static guard marking that the cancel code 3000 has been reported; onBackPressed and onResult
     * set it with compareAndSet so only the first of them reports. The HTTP callbacks read only
     * mCancel.
     */
    public static AtomicBoolean mCancelCallback = new AtomicBoolean(false);

    static {
        // Runs once when the class loads. Security.addProvider appends the org.spongycastle
        // BouncyCastleProvider at the end of the provider preference order and changes nothing if
        // a provider of that name is already installed.
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * Checks Google Play services and, when they are not usable, shows the platform's repair
     * dialog with request code 69 if one is offered; it then asks ProviderInstaller to install or
     * update the security provider from Play services. Both install failures are only logged, so
     * the caller continues either way.
     */
    public void enableTLS12(){
        int googlePlayServicesAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (googlePlayServicesAvailable != ConnectionResult.SUCCESS) {
            Dialog dialogForErrorCode = GooglePlayServicesUtil.getErrorDialog(googlePlayServicesAvailable, this, 69);

            if (dialogForErrorCode != null) {
                dialogForErrorCode.show();
            }
        }

        try {
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException e) {
            LogUtil.e(TAG, "GooglePlayServicesRepairableException : " + e.getMessage());
        } catch (GooglePlayServicesNotAvailableException e) {
            LogUtil.e(TAG, "GooglePlayServicesNotAvailableException : " + e.getMessage());
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The closing transition is suppressed after super.finish so the activity disappears
        // without animation, matching the suppressed opening in onCreate.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        // Properties are loaded first because the application id and both server URLs are read
        // from PropertyManager later in the flow.
        PropertyManager.load(this);

        Intent intent = getIntent();

        // With no intent nothing is dispatched: no result is set and the activity is not finished.
        if (intent == null) {
            return;
        }

        int type = intent.getIntExtra("type", -1);
        Map<String, String> customContextMap = null;
        // The custom map is read only when contextType is the custom-context type; otherwise it
        // stays null and no custom context is attached anywhere.
        if (intent.getIntExtra("contextType", XecurePassModuleAPI.TYPE_CONTEXT) == XecurePassModuleAPI.TYPE_CUSTOM_CONTEXT) {
            customContextMap = (Map<String, String>) intent.getExtras().getSerializable("customMap");
        }
        String userId = intent.getStringExtra("userId");
        // A missing userId becomes empty, so the operations reject it with 4002 instead of failing
        // on null. deviceId is passed on as given and may be null.
        if (userId == null) userId = "";
        String deviceId = intent.getStringExtra("deviceId");
        // Both defaults matter: a missing bioSelect gives 512, which every operation rejects with
        // 4003, and a missing contextTransType selects the request-context mode.
        int bioSelect = intent.getIntExtra("bioSelect", 512);
        int contextTransType = intent.getIntExtra("contextTransType", XecurePassModuleAPI.CONTEXT_TRANS_TYPE_REQ);

        mRpApplicationId = PropertyManager.getApplicationId();

        // Both flags are static and may still be set from an earlier run, so they are cleared
        // before any request starts.
        mCancel.set(false);
        mCancelCallback.set(false);

        // Dispatches on type; deregistration also reads the aaId extra, and any other type reports
        // 4001 and finishes at once.
        if (type == XecurePassModuleAPI.TYPE_REG) {
            register(customContextMap, contextTransType, userId, deviceId, bioSelect);
        } else if (type == XecurePassModuleAPI.TYPE_AUTH) {
            auth(customContextMap, contextTransType, userId, deviceId, bioSelect);
        } else if (type == XecurePassModuleAPI.TYPE_DEREG) {
            String aaId = intent.getStringExtra("aaId");
            deregister(customContextMap, userId, deviceId, aaId, bioSelect);
        } else {
            callback(4001, ErrorCode.getErrorMessage((short) 4001));
            this.finish();
        }
    }

    /**
     * Reports an outcome twice: as an XPassResult under the resultMsg extra of an activity result
     * that is always RESULT_OK, so the code travels inside the extra, and through
     * XecurePassModuleAPI.callback. It does not finish the activity; every caller here does that
     * next.
     */
    public void callback(int errorCode, String errorMessage) {
        XPassResult xPassResult = new XPassResult();
        xPassResult.setResult(errorCode, errorMessage);
        Intent intent = new Intent();
        intent.putExtra("resultMsg", xPassResult);
        setResult(Activity.RESULT_OK, intent);
        XecurePassModuleAPI.callback(errorCode, errorMessage);
    }

    private void print(String str) {
        RPLog.p(AtvXecurePassRP.class, str);
    }

    /**
     * Validates the input, records the operation in the fields the callbacks read, and posts a
     * registration GetUAFRequest; the server's reply arrives asynchronously in
     * requestRegisterCallback.
     */
    private void register(Map<String, String> customContextMap, int contextTransType, String
            userId, String deviceId, int bioSelect) {
        print("register(), bioSelect : " + bioSelect);
        print("register(), userId : " + userId + ", deviceId : " + deviceId);
        print("register(), contextTransType : " + contextTransType);
        if (customContextMap != null) {
            print("register(), customContextMap : " + customContextMap.toString());
        }
        GetUAFRequest getUafRequest = new GetUAFRequest();
        getUafRequest.setOp("Reg");
        // userId comes from the intent, empty when it has none. An empty id is rejected with 4002
        // before any request is built.
        if (userId.isEmpty()) {
            print("register(), EMPTY_USER_ID!");
            callback(4002, ErrorCode.getErrorMessage
                    ((short) 4002));
            finish();
            return;
        } else {
            // bioSelect is checked only after a non-empty user id, so an input with an empty id
            // and bioSelect 512 reports 4002.
            if (bioSelect == 512) {
                callback(4003, ErrorCode.getErrorMessage((short)
                        4003));
                finish();
                return;
            }
        }
        // The fields are set only after both checks pass, so a rejected call leaves their earlier
        // values.
        mType = XecurePassModuleAPI.TYPE_REG;
        mUserId = userId;
        mBioSelect = bioSelect;

        UAFContext uafEnrollContext = new UAFContext();
        uafEnrollContext.getRpContext().setApplicationId(mRpApplicationId);
        uafEnrollContext.getRpContext().setUserName(userId);
        uafEnrollContext.getRpContext().setDeviceId(deviceId);
        print("[Reg] UAFContext : " + uafEnrollContext.toJSON());
        // The order of toJSON and setCustomContext decides where the custom map goes. In request
        // mode it is added before serializing, so the request context carries it. In response mode
        // the request context is serialized without it, then the map is added and the full context
        // is stored in response for processResp to send. Any other contextTransType sends the
        // request with no context.
        if (contextTransType == XecurePassModuleAPI.CONTEXT_TRANS_TYPE_REQ) {
            if (customContextMap != null) {
                uafEnrollContext.setCustomContext(customContextMap);
            }
            print("[Reg] Request with 'context' parameter.");
            getUafRequest.setContext(uafEnrollContext.toJSON());
        } else if (contextTransType == XecurePassModuleAPI.CONTEXT_TRANS_TYPE_RESP) {
            getUafRequest.setContext(uafEnrollContext.toJSON());
            if (customContextMap != null) {
                uafEnrollContext.setCustomContext(customContextMap);
            }
            print("[Reg] Response with 'context' parameter.");
            response.setContext(uafEnrollContext.toJSON());
        }

        String requestMsg = getUafRequest.toJSON();
        print("[Reg] request UAFContext : " + requestMsg);
        // The send is asynchronous; the activity stays open until one of the callbacks reports and
        // finishes.
        HTTPRequest.send(PropertyManager.getReqUrl(), HTTPRequest.UAF_Operation, requestMsg,
                requestRegisterCallback);
    }

    /**
     * Same validation, field setup and context placement as register, with op Auth, TYPE_AUTH and
     * requestAuthCallback.
     */
    private void auth(Map<String, String> customContextMap, int contextTransType, String userId,
                      String deviceId, int bioSelect) {
        print("auth(), bioSelect : " + bioSelect);
        print("auth(), userId : " + userId + ", deviceId : " + deviceId);
        print("auth(), contextTransType : " + contextTransType);
        if (customContextMap != null) {
            print("auth(), customContextMap : " + customContextMap.toString());
        }
        GetUAFRequest getUafRequest = new GetUAFRequest();
        getUafRequest.setOp("Auth");
        if (userId.isEmpty()) {
            print("auth(), EMPTY_USER_ID!");
            callback(4002, ErrorCode.getErrorMessage
                    ((short) 4002));
            finish();
            return;
        } else {
            if (bioSelect == 512) {
                callback(4003, ErrorCode.getErrorMessage((short)
                        4003));
                finish();
                return;
            }
        }

        mType = XecurePassModuleAPI.TYPE_AUTH;
        mUserId = userId;
        mBioSelect = bioSelect;

        UAFContext uafEnrollContext = new UAFContext();
        uafEnrollContext.getRpContext().setApplicationId(mRpApplicationId);
        uafEnrollContext.getRpContext().setUserName(userId);
        uafEnrollContext.getRpContext().setDeviceId(deviceId);
        print("[Auth] UAFContext : " + uafEnrollContext.toJSON());
        if (contextTransType == XecurePassModuleAPI.CONTEXT_TRANS_TYPE_REQ) {
            if (customContextMap != null) {
                uafEnrollContext.setCustomContext(customContextMap);
            }
            print("[Auth] Request with 'context' parameter.");
            getUafRequest.setContext(uafEnrollContext.toJSON());
        } else if (contextTransType == XecurePassModuleAPI.CONTEXT_TRANS_TYPE_RESP) {
            getUafRequest.setContext(uafEnrollContext.toJSON());
            if (customContextMap != null) {
                uafEnrollContext.setCustomContext(customContextMap);
            }
            print("[Auth] Response with 'context' parameter.");
            response.setContext(uafEnrollContext.toJSON());
        }

        String requestMsg = getUafRequest.toJSON();
        print("[Auth] request UAFContext : " + requestMsg);
        HTTPRequest.send(PropertyManager.getReqUrl(), HTTPRequest.UAF_Operation, requestMsg,
                requestAuthCallback);
    }

    /**
     * Takes no contextTransType: the custom map, when given, always goes into the request context
     * together with the aaid, and response is left untouched. Validation matches register, and the
     * reply goes to requestDeregisterCallback.
     */
    private void deregister(Map<String, String> customContextMap, String userId, String
            deviceId, String aaid, int bioSelect) {
        print("deregister(), bioSelect : " + bioSelect);
        print("deregister(), userId : " + userId + ", deviceId : " + deviceId);
        if (customContextMap != null) {
            print("auth(), customContextMap : " + customContextMap.toString());
        }
        print("#### 11111 (deregister) #### bioSelect : " + bioSelect);
        GetUAFRequest getUafRequest = new GetUAFRequest();
        print("#### 22222 (deregister) #### userId : " + userId + ", deviceId : " +
                deviceId + "AAID : " + aaid);
        getUafRequest.setOp("Dereg");
        if (userId.isEmpty()) {
            print("deregister(), EMPTY_USER_ID!");
            callback(4002, ErrorCode.getErrorMessage
                    ((short) 4002));
            finish();
            return;
        } else {
            if (bioSelect == 512) {
                callback(4003, ErrorCode.getErrorMessage((short)
                        4003));
                finish();
                return;
            }
        }

        mType = XecurePassModuleAPI.TYPE_DEREG;
        mUserId = userId;
        mBioSelect = bioSelect;

        UAFContext uafEnrollContext = new UAFContext();
        uafEnrollContext.getRpContext().setApplicationId(mRpApplicationId);
        uafEnrollContext.getRpContext().setUserName(userId);
        uafEnrollContext.getRpContext().setDeviceId(deviceId);
        uafEnrollContext.getRpContext().setAaid(aaid);
        if (customContextMap != null) {
            uafEnrollContext.setCustomContext(customContextMap);
        }

        getUafRequest.setContext(uafEnrollContext.toJSON());

        String requestMsg = getUafRequest.toJSON();
        HTTPRequest.send(PropertyManager.getReqUrl(), HTTPRequest.UAF_Operation, requestMsg,
                requestDeregisterCallback);
    }

    /**
     * Handles the client's reply after XPClientAPI has run. A cancel wins over everything;
     * otherwise only request code 3500 with RESULT_OK is treated as a client result, and any other
     * pair with a non-null intent is reported as an error using its errorCode extra.
     */
    public void onResult(int requestCode, int resultCode, Intent intent) {
        print("onActivityResult requestCode : " + requestCode);
        print("onActivityResult resultCode : " + resultCode);
        if (mCancel.get()) {
            // compareAndSet lets only one of onBackPressed and onResult report 3000; whichever
            // comes second sees true and only returns.
            if (mCancelCallback.compareAndSet(false, true)) {
                print("user cancel!!");
                callback(3000, ErrorCode.getErrorMessage((short) 3000));
                finish();
            }
            return;
        }
        if (requestCode == 3500 && resultCode == RESULT_OK) {
            print("resultCode is " + resultCode);
            try {
                String componentName = intent.getExtras().getString("componentName");
                print("componentName : " + componentName);
                // A blank component name, such as spaces only, is reported as 4004.
                if (componentName == null || componentName.trim().equals("")) {
                    callback(4004, ErrorCode.getErrorMessage((short)
                            4004));
                    finish();
                    return;
                }
                String uafType = intent.getExtras().getString("UAFIntentType");
                print("uaftype : " + uafType);
                // An intent of any other UAFIntentType falls through with no report and no finish.
                // A missing type makes equalsIgnoreCase throw, which the catch below turns into
                // 255.
                if (uafType.equalsIgnoreCase("UAF_OPERATION_RESULT")) {
                    // Bundle.getShort returns 0 when the extra is absent, so a missing errorCode
                    // counts as success.
                    short errorCode = intent.getExtras().getShort("errorCode");
                    if (errorCode != 0) {
                        print("erroCode : " + errorCode);
                        callback(errorCode, ErrorCode.getErrorMessage(errorCode));
                        finish();
                        return;
                    }
                    // Registration and authentication still need the response stage, so the
                    // activity stays open after processResp; any other mType that is not a
                    // deregistration reports 255.
                    if (mType == XecurePassModuleAPI.TYPE_REG || mType == XecurePassModuleAPI.TYPE_AUTH) {
                        String uafmsg = intent.getExtras().getString("message");
                        if (uafmsg == null) {
                            callback(4005, ErrorCode.getErrorMessage((short) 4005));
                            finish();
                            return;
                        }
                        print("uafmsg = " + uafmsg);
                        processResp(uafmsg);
                    } else if (mType == XecurePassModuleAPI.TYPE_DEREG) {
                        // Deregistration has no response stage here: the stored user id is
                        // replaced with None and success is reported directly.
                        PropertyManager.setUserID("None");
                        callback(0, ErrorCode.getErrorMessage
                                ((short) 0));
                        finish();
                    } else {
                        callback(255, ErrorCode.getErrorMessage((short) 255));
                        finish();
                    }
                }
            } catch (Exception e) {
                // Any exception in this branch, from a missing extras bundle to a failed parse in
                // processResp, reports 255.
                LogUtil.e(TAG, e.getMessage());
                callback(255, ErrorCode.getErrorMessage((short) 255));
                finish();
            }
        } else if (intent != null) {
            // error
            short errorCode = intent.getExtras().getShort("errorCode");
            // As in the branch above, a missing errorCode reads as 0 and is passed on as that
            // code.
            print("erroCode : " + errorCode);
            print("erroMsg : " + ErrorCode.getErrorMessage(errorCode));
            print("RPException erroMsg : " + RPException.getErrorMessage(errorCode));
            callback(errorCode, ErrorCode.getErrorMessage(errorCode));
            finish();
        }
    }

    /**
     * Copies the protocol message from the client's UAFMessage JSON into response, keeping any
     * context stored there in response mode, and serializes the pair. Parse errors are not caught
     * here and propagate to the caller.
     */
    public void processResp(String uafmsg) throws Exception {
        print("Respons in..");
        print(uafmsg);
        UAFMessage msg = UAFMessage.fromJSON(uafmsg);
        print("uafmsg = " + msg.getUafProtocolMessage());
        response.setUafResponse(msg.getUafProtocolMessage());
        String requestJson = response.toJSON();
        print("[GEN] server send msg is " + requestJson);
        print("uafmsg.getUafProtocolMessage() = " + msg.getUafProtocolMessage());
        // Only registration and authentication have a server response stage. The request stage is
        // sent as UAF_Operation and this stage as UAF_Operation_Completion, and mType selects the
        // matching callback.
        if (mType == XecurePassModuleAPI.TYPE_REG || mType == XecurePassModuleAPI.TYPE_AUTH) {
            HTTPRequest.send(PropertyManager.getResUrl(), HTTPRequest.UAF_Operation_Completion, requestJson,
                    (mType == XecurePassModuleAPI.TYPE_REG ? responseRegisterCallback : responseAuthCallback));
        }
    }

    /**
     * Static, so it sets the flag seen by every instance and by the callbacks of the running flow.
     */
    public static void setCancel(boolean cancel) {
        mCancel.set(cancel);
    }

    public static boolean isCancel() {
        return mCancel.get();
    }

    /**
     * Cancels the flow: mCancel is raised first so pending HTTP callbacks and onResult stop
     * acting, 3000 is reported only if onResult has not already done so, and the activity always
     * finishes.
     */
    @Override
    public void onBackPressed() {
        LogUtil.e("AtvXecurePassRP", "called onBackPressed()");
        mCancel.set(true);
        if (mCancelCallback.compareAndSet(false, true)) {
            callback(3000, ErrorCode.getErrorMessage((short) 3000));
        }
        finish();
    }

    /**
     * Handles the server's answer to the registration request in onSuccess. On a success status it
     * hands the UAF request to XPClientAPI.register and leaves the activity open for onResult;
     * every other outcome reports a code and finishes.
     */
    private IHTTPCallback requestRegisterCallback = new IHTTPCallback() {
        @Override
        public void onSuccess(String ResponseBody, String uafMessage) {
            if (mCancel.get()) {
                print("user cancel!!");
                callback(3000, ErrorCode.getErrorMessage((short) 3000));
                finish();
                return;
            }
            print("requestRegisterCallback : " + ResponseBody);
            // A null or empty body skips parsing and reports 9000.
            if (ResponseBody != null && !ResponseBody.isEmpty()) {
                ReturnUAFRequest returnUAFRequest = null;
                try {
                    returnUAFRequest = ReturnUAFRequest.fromJSON(ResponseBody);
                } catch (Exception e) {
                    print("ReturnUAFRequest decoding error..");
                    callback(9003,
                            ErrorCode.getErrorMessage((short) 9003));
                    finish();
                    return;
                }
                if (returnUAFRequest == null) {
                    print("ReturnUAFRequest is null..");
                    callback(9005, ErrorCode.getErrorMessage((short) 9005));
                    finish();
                    return;
                } else if (returnUAFRequest.getStatusCode() != StatusCode.SUCCESS) {
                    print("ReturnUAFRequest = " + returnUAFRequest.getUafRequest());
                    print("ReturnUAFRequest statuscode = " + returnUAFRequest.getStatusCode());
                    callback((short) returnUAFRequest.getStatusCode(), ErrorCode.getErrorMessage
                            ((short) returnUAFRequest.getStatusCode()));
                    finish();
                    return;
                }
                print("requestRegisterCallback(), mBioSelect >> " + mBioSelect);
                print("requestRegisterCallback(), mRpApplicationId >> " + mRpApplicationId);
                // Both local authenticator managers receive the user id before
                // XPClientAPI.register is called.
                PinManager.getInstance().setUserId(mUserId);
                PatternManager.getInstance().setUserId(mUserId);
                // getContext passes this activity, and the uafMessage from the HTTP layer is
                // forwarded unchanged.
                XPClientAPI.register("UAF_OPERATION", returnUAFRequest
                        .getUafRequest(), uafMessage, mBioSelect, getContext(), mRpApplicationId);
            } else {
                print("Server response is null");
                callback(9000, ErrorCode.getErrorMessage((short) 9000));
                finish();
            }
        }

        @Override
        public void onError(String err) {
            print("Https Request Error = " + err);
            // Error strings are mapped back to codes by comparing them with the message texts: an
            // err equal to the text of 9009, 9000 or 9003 reports that code, and any other string
            // reports 9007.
            if (err.equals(ErrorCode.getErrorMessage((short) 9009))) {
                callback(9009, ErrorCode.getErrorMessage
                        ((short) 9009));
                finish();
                return;
            } else if (err.equals(ErrorCode.getErrorMessage((short) 9000))) {
                callback(9000, ErrorCode.getErrorMessage
                        ((short) 9000));
                finish();
                return;
            } else if (err.equals(ErrorCode.getErrorMessage((short) 9003))) {
                callback(9003, ErrorCode.getErrorMessage
                        ((short) 9003));
                finish();
                return;
            }
            callback(9007, ErrorCode.getErrorMessage((short)
                    9007));
            finish();
        }

        // In the request stage onCompletion acts only on a cancel; the result itself is handled in
        // onSuccess.
        @Override
        public void onCompletion(String ResponseBody, String uafMessage) {
            if (mCancel.get()) {
                callback(3000, ErrorCode.getErrorMessage((short) 3000));
                print("user cancel!!");
                finish();
                return;
            }
        }

    };

    /**
     * Handles the server's answer to the completed registration in onCompletion, while onSuccess
     * only reports a cancel.
     */
    private IHTTPCallback responseRegisterCallback = new IHTTPCallback() {
        @Override
        public void onSuccess(String ResponseBody, String uafMessage) {
            if (mCancel.get()) {
                callback(3000, ErrorCode.getErrorMessage((short) 3000));
                print("user cancel!!");
                finish();
            }
        }

        @Override
        public void onCompletion(String ResponseBody, String uafMessage) {
            if (mCancel.get()) {
                callback(3000, ErrorCode.getErrorMessage((short) 3000));
                print("user cancel!!");
                finish();
                return;
            }
            if (ResponseBody != null && !ResponseBody.isEmpty()) {
                ServerResponse serverResponse;
                try {
                    serverResponse = ServerResponse.fromJSON(ResponseBody);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    callback(9003, ErrorCode.getErrorMessage((short) 9003));
                    finish();
                    return;
                }
                int statusCode = serverResponse.getStatusCode();
                // A failed status reports the fixed code 3001 but with the message text for the
                // server's own status, e.g. status N gives code 3001 with the text of N.
                if (statusCode != StatusCode.SUCCESS) {
                    print("server response for authentication is failed.. \nresmsg is "
                            + ResponseBody);
                    callback(3001,
                            ErrorCode.getErrorMessage((short) statusCode));
                    finish();
                    return;
                }
                print("server response for registration is success..\nresmsg is " + ResponseBody);
                // Only a successful response stores the user id; onResult replaces it with None
                // after a deregistration.
                PropertyManager.setUserID(mUserId);
                callback(0,
                        ErrorCode.getErrorMessage((short) 0));
                finish();
            } else {
                print("server response is null");
                callback(9000, ErrorCode.getErrorMessage((short) 9000));
                finish();
            }
        }

        @Override
        public void onError(String err) {
            // The cancel check comes before the error report, so a cancelled flow reports 3000
            // here instead of 9007.
            if (mCancel.get()) {
                callback(3000, ErrorCode.getErrorMessage((short) 3000));
                print("user cancel!!");
                finish();
                return;
            }
            print("Https ResponseError = " + err);
            callback(9007, ErrorCode.getErrorMessage((short)
                    9007));
            finish();
        }
    };

    /**
     * Mirrors requestRegisterCallback but starts XPClientAPI.authentication, and its onError
     * reports 9007 for every error string.
     */
    private IHTTPCallback requestAuthCallback = new IHTTPCallback() {
        @Override
        public void onSuccess(String ResponseBody, String uafMessage) {
            if (mCancel.get()) {
                callback(3000, ErrorCode.getErrorMessage((short) 3000));
                print("user cancel!!");
                finish();
                return;
            }
            print("requestAuthCallback : " + ResponseBody);
            if (ResponseBody != null && !ResponseBody.isEmpty()) {
                ReturnUAFRequest returnUAFRequest = null;
                try {
                    returnUAFRequest = ReturnUAFRequest.fromJSON(ResponseBody);
                } catch (Exception e) {
                    print("ReturnUAFRequest decoding error..");
                    callback(9003,
                            ErrorCode.getErrorMessage((short) 9003));
                    finish();
                    return;
                }
                if (returnUAFRequest == null) {
                    print("ReturnUAFRequest is null..");
                    callback(9005, ErrorCode.getErrorMessage((short) 9005));
                    finish();
                    return;
                } else if (returnUAFRequest.getStatusCode() != StatusCode.SUCCESS) {
                    print("ReturnUAFRequest = " + returnUAFRequest.getUafRequest());
                    print("ReturnUAFRequest statuscode = " + returnUAFRequest.getStatusCode());
                    callback((short) returnUAFRequest.getStatusCode(), ErrorCode.getErrorMessage
                            ((short) returnUAFRequest.getStatusCode()));
                    finish();
                    return;
                }
                print("requestAuthCallback(), mBioSelect >> " + mBioSelect);
                print("requestAuthCallback(), mRpApplicationId >> " + mRpApplicationId);
                PinManager.getInstance().setUserId(mUserId);
                PatternManager.getInstance().setUserId(mUserId);
                XPClientAPI.authentication("UAF_OPERATION", returnUAFRequest
                        .getUafRequest(), uafMessage, mBioSelect, getContext(), mRpApplicationId);
            } else {
                print("Server response is null");
                callback(9000, ErrorCode.getErrorMessage((short) 9000));
                finish();
            }
        }

        @Override
        public void onError(String err) {
            print("Https Request Error = " + err);
            callback(9007, ErrorCode.getErrorMessage((short)
                    9007));
            finish();
        }

        @Override
        public void onCompletion(String ResponseBody, String uafMessage) {
            if (mCancel.get()) {
                callback(3000, ErrorCode.getErrorMessage((short) 3000));
                print("user cancel!!");
                finish();
                return;
            }
        }
    };

    /**
     * Mirrors responseRegisterCallback: a failed status reports 3002 with the message for the
     * server's status, and success stores the user id and reports 0.
     */
    private IHTTPCallback responseAuthCallback = new IHTTPCallback() {
        @Override
        public void onSuccess(String ResponseBody, String uafMessage) {
            if (mCancel.get()) {
                callback(3000, ErrorCode.getErrorMessage((short) 3000));
                print("user cancel!!");
                finish();
            }
        }

        @Override
        public void onCompletion(String ResponseBody, String uafMessage) {
            if (mCancel.get()) {
                callback(3000, ErrorCode.getErrorMessage((short) 3000));
                print("user cancel!!");
                finish();
                return;
            }
            if (ResponseBody != null && !ResponseBody.isEmpty()) {
                ServerResponse serverResponse;
                try {
                    serverResponse = ServerResponse.fromJSON(ResponseBody);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    callback(9003, ErrorCode.getErrorMessage((short) 9003));
                    finish();
                    return;
                }
                int statusCode = serverResponse.getStatusCode();
                if (statusCode != StatusCode.SUCCESS) {
                    print("server response for authentication is failed.. \nresmsg is "
                            + ResponseBody);
                    callback(3002,
                            ErrorCode.getErrorMessage((short) statusCode));
                    finish();
                    return;
                }
                print("server response for authentication is success..\nresmsg is " + ResponseBody);
                PropertyManager.setUserID(mUserId);
                callback(0,
                        ErrorCode.getErrorMessage((short) 0));
                finish();
            } else {
                print("server response is null");
                callback(9000, ErrorCode.getErrorMessage((short) 9000));
                finish();
            }
        }

        @Override
        public void onError(String err) {
            if (mCancel.get()) {
                callback(3000, ErrorCode.getErrorMessage((short) 3000));
                print("user cancel!!");
                finish();
                return;
            }
            print("Https ResponseError = " + err);
            callback(9007, ErrorCode.getErrorMessage((short)
                    9007));
            finish();
        }
    };

    /**
     * Ends the deregistration flow itself: once the body parses and the status equals
     * StatusCode.SUCCESS, it reports that status code and finishes without calling XPClientAPI.
     */
    private IHTTPCallback requestDeregisterCallback = new IHTTPCallback() {
        @Override
        public void onSuccess(String ResponseBody, String uafMessage) {
            if (mCancel.get()) {
                callback(3000, ErrorCode.getErrorMessage((short) 3000));
                print("user cancel!!");
                finish();
                return;
            }
            print("requestDeregisterCallback : " + ResponseBody);
            if (ResponseBody != null && !ResponseBody.isEmpty()) {
                ReturnUAFRequest returnUAFRequest = null;
                try {
                    returnUAFRequest = ReturnUAFRequest.fromJSON(ResponseBody);
                } catch (Exception e) {
                    print("ReturnUAFRequest decoding error..");
                    callback(9003,
                            ErrorCode.getErrorMessage((short) 9003));
                    finish();
                    return;
                }
                if (returnUAFRequest == null) {
                    print("ReturnUAFRequest is null..");
                    callback(9005, ErrorCode.getErrorMessage((short) 9005));
                    finish();
                    return;
                } else if (returnUAFRequest.getStatusCode() != StatusCode.SUCCESS) {
                    print("ReturnUAFRequest = " + returnUAFRequest.getUafRequest());
                    print("ReturnUAFRequest statuscode = " + returnUAFRequest.getStatusCode());
                    callback((short) returnUAFRequest.getStatusCode(), ErrorCode.getErrorMessage
                            ((short) returnUAFRequest.getStatusCode()));
                    finish();
                    return;
                }
                // Reached only with a success status, so the code reported is StatusCode.SUCCESS
                // after the short cast.
                print("ReturnUAFRequest = " + returnUAFRequest.getUafRequest());
                print("ReturnUAFRequest statuscode = " + returnUAFRequest.getStatusCode());
                callback((short) returnUAFRequest.getStatusCode(), ErrorCode.getErrorMessage
                        ((short) returnUAFRequest.getStatusCode()));
                finish();
                return;
            } else {
                // An empty body reports 9007 here, where the registration and authentication
                // request callbacks report 9000.
                print("Server response is null");
                callback(9007, ErrorCode.getErrorMessage((short)
                        9007));
                finish();
            }
        }

        @Override
        public void onError(String err) {
            print("Https Request Error = " + err);
            callback(9007, ErrorCode.getErrorMessage((short)
                    9007));
            finish();
        }

        @Override
        public void onCompletion(String ResponseBody, String uafMessage) {
            // Only the cancel flag is checked; with no other statement, nothing follows it.
            if (mCancel.get()) {
                callback(3000, ErrorCode.getErrorMessage((short) 3000));
                print("user cancel!!");
                finish();
            }
        }
    };

    /**
     * Gives the anonymous callbacks the enclosing activity, since this inside them refers to the
     * callback object.
     */
    private Activity getContext() {
        return this;
    }
}
