/*
 * Authenticates the user ID on screen with one of three verification methods through
 * XecurePassModuleAPI.XPAuthentication, passing this activity as caller. The ID field is prefilled
 * from PropertyManager, where SetActivity stores it after a successful registration. The device ID
 * comes from the "deviceId" extra, read once in onCreate. As in SetActivity, the pattern activity
 * class follows the stored custom-pattern flag, but here a confirm class is used instead of a set
 * class. Results come back through onActivityResult, which shows the message and changes no state.
 */
package com.dorrivik.xecurepass.xpass

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import app.kr.go.bokjiro.databinding.ActivityVerifyBinding

import com.dorrivik.xecurepass.xpass.common.CommonAppInfo
import com.dorrivik.xecurepass.xpass.common.Constants
import com.dorrivik.xecurepass.xpass.util.Alert
import com.dorrivik.xpass.lib.sdk.rpclient.PropertyManager
import com.dorrivik.xpass.lib.sdk.rpclient.api.XecurePassModuleAPI
import com.dorrivik.xpass.lib.ux.util.XPassResult

class VerifyActivity : Activity() {
    private lateinit var binding: ActivityVerifyBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVerifyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Unlike SetActivity, the click handlers here have no null check on deviceId; it is passed
        // to XPAuthentication as read.
        val deviceId = this.intent.getStringExtra("deviceId")
        // The prefilled text can still be edited; each button reads the field's current text at
        // click time.
        binding.userId.setText(PropertyManager.getUserID())
        // Runs on every creation, so a change to the custom-pattern option in OptionActivity
        // applies the next time this screen opens.
        if (CommonAppInfo.getInstance().getCostomPatternActivity(this.applicationContext))
            XecurePassModuleAPI.setPatternActivityClass(
                CustomPatternConfirmAuthenticator::class.java
            )
        else {
            XecurePassModuleAPI.setPatternActivityClass(null)
        }

        // The finger, PIN and pattern calls differ only in the fifth argument, the fingerprint,
        // passcode or pattern user-verification value, matching the values SetActivity uses for
        // registration.
        binding.verifyFingerButton.setOnClickListener {
            // A new empty map is built on each click; authentication sends no extra parameters,
            // unlike the op, userId and applicationId entries ClearActivity sends.
            val extraParam: Map<String, String> = emptyMap()
            XecurePassModuleAPI.XPAuthentication(
                extraParam,
                XecurePassModuleAPI.CONTEXT_TRANS_TYPE_REQ,
                binding.userId.text.toString(),
                deviceId,
                Constants.Int_User_Verify_Method_Fingerprint,
                this
            )
        }
        binding.verifyPinButton.setOnClickListener {
            val extraParam: Map<String, String> = emptyMap()
            XecurePassModuleAPI.XPAuthentication(extraParam, XecurePassModuleAPI.CONTEXT_TRANS_TYPE_REQ, binding.userId.text.toString(), deviceId, Constants.Int_User_Verify_Method_Passcode, this)
        }
        binding.verifyPatternButton.setOnClickListener {
            val extraParam: Map<String, String> = emptyMap()
            XecurePassModuleAPI.XPAuthentication(
                extraParam,
                XecurePassModuleAPI.CONTEXT_TRANS_TYPE_REQ,
                binding.userId.text.toString(),
                deviceId,
                Constants.Int_User_Verify_Method_Pattern,
                this
            )
        }
        binding.verifyCancelButton.setOnClickListener {
            this.onBackPressed()
            this.finish()
        }
    }

    /**
     * "resultMsg" is read only when the returned Intent is non-null; its message is shown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var xPassResult: XPassResult? = null
        if (data != null) {
            xPassResult = data.getParcelableExtra("resultMsg");
        }
        // Any non-null result is shown, whether its code reports success or failure, and
        // requestCode and resultCode are not used.
        if (xPassResult != null)
            Alert.toastShort(this, xPassResult.getResultMessage())
    }
}
