/*
 * Lets the user deregister one of three verification methods for a user ID. Each button builds a
 * request map and calls XecurePassModuleAPI.XPDeRegister, with this activity as the last argument.
 * The device ID comes from the "deviceId" Intent extra, read once in onCreate. The user ID field
 * is prefilled from PropertyManager but can be edited before a button is pressed. Results come
 * back through onActivityResult, which only shows a message and never changes the stored user ID.
 */
package com.dorrivik.xecurepass.xpass

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import app.kr.go.bokjiro.databinding.ActivityClearBinding

import com.dorrivik.xecurepass.xpass.util.Alert
import com.dorrivik.xpass.lib.sdk.rpclient.PropertyManager
import com.dorrivik.xpass.lib.sdk.rpclient.api.XecurePassModuleAPI
import com.dorrivik.xpass.lib.ux.util.XPassResult

class ClearActivity : Activity() {
    private lateinit var binding: ActivityClearBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClearBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Read once and captured by all three click listeners; if the extra is absent the value is
        // null and is passed on to XPDeRegister as it is.
        val deviceId = this.intent.getStringExtra("deviceId")
        binding.userId.setText(PropertyManager.getUserID())
        binding.clearFingerButton.setOnClickListener {
            // A new map is built on every click, so each request carries the userId text as it
            // stands at the moment of the press, both in the map and as the second argument.
            val extraParams: MutableMap<String, String> = HashMap()
            extraParams["op"] = "DeReg"
            extraParams["userId"] = binding.userId.text.toString()
            extraParams["applicationId"] = "test"

            // The three deregister buttons differ only in the fourth argument string; the map
            // contents, the 0 and the activity reference are the same for all of them.
            XecurePassModuleAPI.XPDeRegister(
                extraParams,
                binding.userId.text.toString(),
                deviceId,
                "002E#0001",
                0,
                this
            )
        }
        binding.clearPinButton.setOnClickListener {
            val extraParams: MutableMap<String, String> = HashMap()
            extraParams["op"] = "DeReg"
            extraParams["userId"] = binding.userId.text.toString()
            extraParams["applicationId"] = "test"

            XecurePassModuleAPI.XPDeRegister(
                extraParams,
                binding.userId.text.toString(),
                deviceId,
                "002E#0007",
                0,
                this
            )
        }
        binding.clearPatternButton.setOnClickListener {
            val extraParams: MutableMap<String, String> = HashMap()
            extraParams["op"] = "DeReg"
            extraParams["userId"] = binding.userId.text.toString()
            extraParams["applicationId"] = "test"

            XecurePassModuleAPI.XPDeRegister(
                extraParams,
                binding.userId.text.toString(),
                deviceId,
                "002E#0006",
                0,
                this
            )
        }
        binding.clearCancelButton.setOnClickListener {
            this.onBackPressed()
            this.finish()
        }
    }

    /**
     * Results of activities started from this screen arrive here. "resultMsg" is read only when
     * data is non-null, since a return can carry no Intent; its message is shown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var xPassResult: XPassResult? = null
        if (data != null) {
            xPassResult = data.getParcelableExtra("resultMsg");
        }
        if (xPassResult != null)
            Alert.toastShort(this, xPassResult.getResultMessage())
    }
}
