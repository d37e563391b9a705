/*
 * Registers a fingerprint, pattern or passcode verification method for the user ID typed on
 * screen, through XecurePassModuleAPI.XPRegister with this activity as caller. onCreate first sets
 * the pattern activity class from the stored custom-pattern flag, so the choice made in
 * OptionActivity applies when this screen is created. Each button calls XPRegister only when the
 * "deviceId" extra was present. On a successful result, onActivityResult saves the user ID through
 * PropertyManager, which ClearActivity and VerifyActivity read to prefill their fields.
 */
package com.dorrivik.xecurepass.xpass

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import app.kr.go.bokjiro.databinding.ActivitySetBinding

import com.dorrivik.xecurepass.xpass.common.CommonAppInfo
import com.dorrivik.xecurepass.xpass.common.Constants
import com.dorrivik.xpass.lib.sdk.rpclient.PropertyManager
import com.dorrivik.xpass.lib.sdk.rpclient.api.XecurePassModuleAPI
import com.dorrivik.xpass.lib.ux.util.XPassCommonErrorCode
import com.dorrivik.xpass.lib.ux.util.XPassResult

class SetActivity : Activity() {
    private lateinit var binding: ActivitySetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val deviceId = this.intent.getStringExtra("deviceId")
        // Both branches call setPatternActivityClass, passing null when the flag is off;
        // VerifyActivity sets its own confirm class the same way, so the value depends on which
        // screen was created last.
        if (CommonAppInfo.getInstance().getCostomPatternActivity(this.applicationContext))
            XecurePassModuleAPI.setPatternActivityClass(CustomPatternSetAuthenticator::class.java)
        else {
            XecurePassModuleAPI.setPatternActivityClass(null)
        }

        // Finger registration uses the userId field and deviceId, like the other buttons.
        binding.setFingerButton.setOnClickListener {
            val extraParam: Map<String, String> = emptyMap()
            // If the extra was missing, the click does nothing at all: no registration call and no
            // message.
            deviceId?.let { it ->
                XecurePassModuleAPI.XPRegister(
                    extraParam,
                    XecurePassModuleAPI.CONTEXT_TRANS_TYPE_REQ,
                    binding.userId.text.toString(),
                    it,
                    Constants.Int_User_Verify_Method_Fingerprint,
                    this
                )
            }
        }
        binding.setPatternButton.setOnClickListener {
            // The text is read at click time, so any edit made to the field after onCreate is the
            // ID that gets registered.
            val userId = binding.userId.text.toString()
            val extraParam: Map<String, String> = emptyMap()
            deviceId?.let { it ->
                XecurePassModuleAPI.XPRegister(
                    extraParam,
                    XecurePassModuleAPI.CONTEXT_TRANS_TYPE_REQ,
                    userId,
                    it,
                    Constants.Int_User_Verify_Method_Pattern,
                    this
                )
            }
        }
        binding.setPinButton.setOnClickListener {
            val extraParam: Map<String, String> = emptyMap()
            deviceId?.let { it ->
                XecurePassModuleAPI.XPRegister(extraParam, XecurePassModuleAPI.CONTEXT_TRANS_TYPE_REQ, binding.userId.text.toString(), it, Constants.Int_User_Verify_Method_Passcode, this)
            }
        }
        binding.setCancelButton.setOnClickListener {
            this.onBackPressed()
            this.finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var xPassResult: XPassResult? = null
        if (data != null) {
            xPassResult = data.getParcelableExtra("resultMsg");
        }
        // requestCode and resultCode are not examined; only a non-null result whose own code
        // equals SUCCESS stores the ID. A failure, or a return with no Intent, leaves the stored
        // ID unchanged.
        if (xPassResult != null && xPassResult.getResultCode() == XPassCommonErrorCode.SUCCESS)
            PropertyManager.setUserID(binding.userId.text.toString())
    }
}
