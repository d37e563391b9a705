/*
 * Trampoline activity that starts a biometric activity whose class name arrives as an intent
 * extra, relays that activity's result through XPAuthenticatorAPI.sendCallback, and then closes
 * itself without transition animations. If the shared cancel flag in AtvXecurePassRP is already
 * set when it is created, or the user presses back, it reports request code 3000 with RESULT_OK
 * and no data instead; pressing back also sets that flag.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.bio.local;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorrivik.xpass.lib.sdk.authenticator.api.XPAuthenticatorAPI;
import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.rpclient.AtvXecurePassRP;

public class AtvLocalVerification extends Activity {

    private final String TAG = AtvLocalVerification.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Turns off the enter animation; finish() below turns off the exit animation the same way.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);

        if (AtvXecurePassRP.isCancel()) {
            XPAuthenticatorAPI.sendCallback(3000, RESULT_OK, null);
            finish();
            return;
        }

        Intent i = getIntent();
        if (i != null) {
            String bioClassName = i.getStringExtra("bio_class_name");
            int callMode = i.getIntExtra("call_mode_key", -1);
            int nonTouchType = i.getIntExtra("non_touch_type", -1);

            Intent intent = new Intent();

            intent.setClassName(this, bioClassName);
            LogUtil.d(TAG, "start Activity : " + bioClassName);

            // -1 is the default when the extra is absent, so only values the caller actually
            // supplied are forwarded; non_touch_type is handled the same way.
            if (callMode != -1) {
                intent.putExtra("call_mode_key", callMode);
            }

            if (nonTouchType != -1) {
                intent.putExtra("non_touch_type", nonTouchType);
            }

            // Without bio_class_req_code the request code is -1, and Android returns no result for
            // a negative request code, so onActivityResult would not run.
            startActivityForResult(intent, i.getIntExtra("bio_class_req_code", -1));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "onActivityResult(), requestCode : " + requestCode + ", errString : " + resultCode + ", data : " + data);

        // The child's result code is relayed unchanged, along with the original request code.
        XPAuthenticatorAPI.sendCallback(requestCode, resultCode, data);
        finish();

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        LogUtil.d(TAG, "onBackPressed() : " + this.getClass().toString());
        AtvXecurePassRP.setCancel(true);
        XPAuthenticatorAPI.sendCallback(3000, RESULT_OK, null);
        finish();
    }
}
