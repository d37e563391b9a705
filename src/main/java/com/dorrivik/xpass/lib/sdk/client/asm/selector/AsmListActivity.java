/*
 * Picks one authenticator from the groups UAFProcessor has already selected and sends a register
 * or authenticate request for it to the ASM. It then passes the ASM's answer back to the hosting
 * AtvXecurePassRP. The constructor reads the operation type and the wanted user-verification value
 * from the launching intent and copies the selection. init then runs the search, which walks the
 * groups in order and sends to the first authenticator whose stored user-verification value equals
 * the wanted one. Each reported failure clears ASMManager and UAFProcessor and calls the host's
 * onResult with RESULT_CANCELED and an intent holding UAFIntentType, componentName and a short
 * errorCode.
 */
package com.dorrivik.xpass.lib.sdk.client.asm.selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.db.ASMAuthenticator;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.db.ASMDBHelper;
import com.dorrivik.xpass.lib.sdk.client.LogUtil;
import com.dorrivik.xpass.lib.sdk.client.asm.process.ASMManager;
import com.dorrivik.xpass.lib.sdk.client.asm.process.ASMRequester;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.ASMResponse;
import com.dorrivik.xpass.lib.sdk.client.com.FIDOLog;
import com.dorrivik.xpass.lib.sdk.client.process.UAFProcessor;
import com.dorrivik.xpass.lib.sdk.rpclient.AtvXecurePassRP;
import com.dorrivik.xpass.lib.ux.util.XPassCallback;
import com.dorrivik.xpass.lib.ux.util.XPassIntentResult;

import etri.fido.uaf.exception.UAFException;
import etri.fido.uaf.protocol.AuthenticatorInfo;

import java.util.ArrayList;

public class AsmListActivity {

    /**
     * Intent extra keys. The app ID is read as a string when sending, the operation type as "Reg"
     * or "Auth", and the wanted user-verification value as an int.
     */
    public static final String uiUAFAppID = "uiUAFAppID";
    public static final String uiUAFType = "uiUAFType";
    public static final String uiUAFBioID = "uiUAFBioID";

    private final String TAG = "AsmListActivity";
    private Context mContext;
    private Intent mIntent;

    private ArrayList<AuthenticatorInfo[]> listDataChild;
    /**
     * Replaced in the constructor. Bundle.getInt yields 0 when the extra is absent, and then only
     * an authenticator whose stored value is 0 could match.
     */
    private int bio = 0x0200;
    private String uafType;
    /**
     * Set when UAFProcessor had no selection. The error is reported during construction, and init
     * returns early so it is not reported twice.
     */
    private boolean selectionMissing = false;

    /**
     * The context must be an Activity that is also an AtvXecurePassRP, because every result and
     * error path casts it to both. uafType is read before prepareListData because an error
     * reported there puts uafType in its intent.
     */
    public AsmListActivity(Context activity, Intent intent) {
        mContext = activity;
        mIntent = intent;
        uafType = intent.getExtras().getString(uiUAFType);
        bio = intent.getExtras().getInt(uiUAFBioID);
        prepareListData();
    }

    /**
     * Call after construction. A UAFException from the search, including one for an unknown
     * operation type, is reported as error 255.
     */
    public void init() {
        if (selectionMissing) {
            return;
        }
        try {
            sendIndentToASM();
        } catch (UAFException e) {
            cancleOperation((short) 255);
            LogUtil.e(TAG, "UAFException : " + e.getMessage());
        }
    }

    private Context getContext() {
        return mContext;
    }

    private Intent getIntent() {
        return mIntent;
    }

    /**
     * Receives the ASM's answer through the callbacks handed to ASMRequester. A non-OK result
     * reports the errorCode extra from data, or 255 when data is null; Bundle.getShort yields 0 if
     * data lacks that extra.
     */
    private void onResult(final int requestCode, final int resultCode, final Intent data) {
        LogUtil.d(TAG, "onResult(), requestCode : " + requestCode + ", resultCode : " + resultCode);
        LogUtil.intent(TAG, data);
        if (resultCode == Activity.RESULT_OK) {
            try {
                // 4112: response to the open-settings request
                if (requestCode == ASMManager.ASMOpenSettingReqCode){
                    // Open-settings replies are only parsed and logged. Nothing goes to the host,
                    // and ASMManager and UAFProcessor are not cleared.
                    String message = data.getExtras().getString("message");
                    ASMResponse response = new ASMResponse(null);
                    response.fromJSON(message);
                    FIDOLog.p(AsmListActivity.class, "Opensetting response is " + response.getStatusCode());
                } else {
                    FIDOLog.p(AsmListActivity.class, "Register and Authenticate from ASM");
                    // Register and authenticate replies go through UAFProcessor, and its callback
                    // result is passed unchanged to the host's onResult.
                    UAFProcessor.ProcessResponse(getContext(), requestCode, resultCode, data, new XPassCallback<XPassIntentResult>() {
                        @Override
                        public void result(XPassIntentResult result) {
                            LogUtil.i(TAG, "requestCode : " + result.getRequestCode() + ", resultCode : " + result.getResultCode());
                            LogUtil.intent(TAG, result.getData());
                            ((AtvXecurePassRP)getContext()).onResult(result.getRequestCode(), result.getResultCode(), result.getData());
                        }
                    });
                }
            } catch (UAFException e) {
                LogUtil.e(TAG, "UAFException : " + e.getMessage());

                ASMManager.clear();
                UAFProcessor.clear();

                // These error paths reply with the original requestCode, while sendErrorStateToApp
                // always uses 3500.
                Intent intent = new Intent();
                intent.putExtra("UAFIntentType", uafType);
                intent.putExtra("componentName", ((Activity) getContext()).getComponentName().flattenToString());
                // Narrowed to short so the extra has the same type as the errorCode on the other
                // error paths.
                intent.putExtra("errorCode", (short)e.getStatusCode());

                ((AtvXecurePassRP)getContext()).onResult(requestCode, Activity.RESULT_CANCELED, intent);

            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());

                ASMManager.clear();
                UAFProcessor.clear();

                Intent intent = new Intent();
                intent.putExtra("UAFIntentType", uafType);
                intent.putExtra("componentName", ((Activity) getContext()).getComponentName().flattenToString());
                // The cast selects the short overload of putExtra. An int extra would make a
                // reader using Bundle.getShort get 0.
                intent.putExtra("errorCode", (short) 255);

                ((AtvXecurePassRP)getContext()).onResult(requestCode, Activity.RESULT_CANCELED, intent);
            }
        } else {
            ASMManager.clear();
            UAFProcessor.clear();

            Intent intent = new Intent();
            intent.putExtra("UAFIntentType", uafType);
            intent.putExtra("componentName", ((Activity) getContext()).getComponentName().flattenToString());
            intent.putExtra("errorCode", data != null ? data.getExtras().getShort("errorCode") : (short) 255);

            ((AtvXecurePassRP)getContext()).onResult(requestCode, Activity.RESULT_CANCELED, intent);
        }
    }

    /**
     * Searches the selected groups in order for the first authenticator whose database record has
     * a user-verification value exactly equal to bio. Each send is followed by a return, so at
     * most one request goes out per call.
     */
    private void sendIndentToASM() throws UAFException {
        String appid = getIntent().getExtras().getString(uiUAFAppID);

        FIDOLog.p(AsmListActivity.class, "appid = " + appid);
        FIDOLog.p(AsmListActivity.class, "uafType = " + uafType);
        FIDOLog.p(AsmListActivity.class, "bio = " + bio);
        FIDOLog.p(AsmListActivity.class, "listDataChild.size = " + listDataChild.size());
        int size = listDataChild.size();

        int targetUserVerify = bio;

        LogUtil.d(TAG, "bio : " + bio + ", toHexString : " + Integer.toHexString(bio));
        LogUtil.d(TAG, "targetAAID : " + targetUserVerify);

        // "Reg" with an empty selection reports 4011. "Auth" has no such check, so an empty
        // selection there falls through to error 5.
        if(uafType.equals("Reg")){
            FIDOLog.p(AsmListActivity.class, "uafType.equals(\"Reg\"), size : " + size);
            if (size == 0 ){
                cancleOperation((short) 4011);
            } else {
                for (int i = 0; i<size; i++) {
                    AuthenticatorInfo[] aInfo = listDataChild.get(i);

                    for (AuthenticatorInfo auth : aInfo) {

                        FIDOLog.p(AsmListActivity.class, "sendIndentToASM aInfo.AAID = " + auth.getAAID());
                        // Each candidate's stored record is fetched by AAID from ASMDBHelper; from
                        // the AuthenticatorInfo only the AAID is used.
                        ASMAuthenticator asmauth = ASMDBHelper.getInstance(getContext()).getASMAuthenticator(auth.getAAID());
                        LogUtil.logLarge(TAG, asmauth.toString());

                        int userVerify = asmauth.getUserVerification();

                        FIDOLog.p(AsmListActivity.class, "sendIndentToASM userVerify : " + userVerify);
                        FIDOLog.p(AsmListActivity.class, "sendIndentToASM -> sendRegisterInToASM (" +  bio + ")");

                        // Exact equality, not a bit test: with bio 0x0200 (512) a record of 512
                        // matches, but one of 0x0202 (514) does not.
                        if ( targetUserVerify == userVerify) {
                            // The callback routes the ASM result into onResult, which passes it on
                            // to the host or reports an error.
                            ASMRequester.sendRegisterInToASM(getContext(), appid, auth, new XPassCallback<XPassIntentResult>() {
                                @Override
                                public void result(XPassIntentResult result) {
                                    LogUtil.i(TAG, "requestCode : " + result.getRequestCode() + ", resultCode : " + result.getResultCode());
                                    LogUtil.intent(TAG, result.getData());
                                    onResult(result.getRequestCode(), result.getResultCode(), result.getData());
                                }
                            });
                            // Stops after the first match so only one register request is sent.
                            return;
                        }
                    }
                }

                // no authenticator matches the requested verification method
                cancleOperation((short) 5);
            }
        } else if(uafType.equals("Auth")){
            FIDOLog.p(AsmListActivity.class, "uafType.equals(\"Auth\")");
            for (int i = 0; i < size; i++) {
                AuthenticatorInfo[] aInfo = listDataChild.get(i);
                for (AuthenticatorInfo auth:aInfo) {
                    FIDOLog.p(AsmListActivity.class, "sendIndentToASM aInfo.AAID = " + auth.getAAID());
                    ASMAuthenticator asmauth = ASMDBHelper.getInstance(getContext()).getASMAuthenticator(auth.getAAID());

                    LogUtil.logLarge(TAG, asmauth.toString());

                    int userVerify = asmauth.getUserVerification();

                    FIDOLog.p(AsmListActivity.class, "sendIndentToASM userVerify : " + userVerify);
                    if ( targetUserVerify == userVerify){
                        FIDOLog.p(AsmListActivity.class, "sendIndentToASM -> sendAuthenticatorInToASM (" +  bio + ")");
                        ASMRequester.sendAuthenticatorInToASM(getContext(), appid, auth, new XPassCallback<XPassIntentResult>() {
                            @Override
                            public void result(XPassIntentResult result) {
                                LogUtil.i(TAG, "requestCode : " + result.getRequestCode() + ", resultCode : " + result.getResultCode());
                                LogUtil.intent(TAG, result.getData());
                                onResult(result.getRequestCode(), result.getResultCode(), result.getData());
                            }
                        });
                        return;
                    }
                }
            }

            // no authenticator matches the requested verification method
            cancleOperation((short) 5);
        } else {
            // Any other type is caught in init and reported as error 255.
            throw new UAFException(255);
        }
    }

    /**
     * Clears ASMManager and UAFProcessor state first, so both are reset before the host hears of
     * the error.
     */
    private void cancleOperation(short error) {
        FIDOLog.p(AsmListActivity.class, "cancleOperation called, errorCode : " + error);
        ASMManager.clear();
        UAFProcessor.clear();

        sendErrorStateToApp(error);
    }

    /**
     * Reports with the fixed request code 3500 rather than an ASM request code. The error intent
     * carries the same three extras as the error paths in onResult.
     */
    private void sendErrorStateToApp(short errorCode){
        Intent intent = new Intent();
        intent.putExtra("UAFIntentType", uafType);
        intent.putExtra("componentName", ((Activity) getContext()).getComponentName().flattenToString());
        intent.putExtra("errorCode", errorCode);
        ((AtvXecurePassRP)getContext()).onResult(3500, Activity.RESULT_CANCELED, intent);
    }

    /**
     * Copies the selected groups from UAFProcessor. With no selection, error 5 is reported during
     * construction and the list stays empty, and init then reports nothing further.
     */
    private int prepareListData() {
        // A new list on each call. The group arrays are copied by reference, so they are shared
        // with UAFProcessor.
        listDataChild = new ArrayList<AuthenticatorInfo[]>();
        if (UAFProcessor.getSelected() != null) {
            for (AuthenticatorInfo[] list:UAFProcessor.getSelected()) {
                listDataChild.add(list);
            }
        } else {
            selectionMissing = true;
            cancleOperation((short) 5);
        }
        LogUtil.e(TAG, "prepareListData count : " + listDataChild.size());
        return listDataChild.size();
    }
}
