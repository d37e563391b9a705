/*
 * Shows four switches for options kept through CommonAppInfo: multi-user mode and the custom
 * fingerprint, PIN and pattern activity flags. onCreate first copies each stored value into its
 * switch and only then attaches the listeners, so setting the initial state triggers no write.
 * After that, every toggle stores its new value at once. Multi-user mode is the only option that
 * also pushes a Constants.UserMode to PinManager and PatternManager; the custom-activity flags are
 * only stored here and read by other screens.
 */
package com.dorrivik.xecurepass.xpass

import android.app.Activity
import android.os.Bundle

import app.kr.go.bokjiro.databinding.ActivityOptionBinding

import com.dorrivik.xecurepass.xpass.common.CommonAppInfo
import com.dorrivik.xpass.lib.sdk.authenticator.bio.local.passcode.PinManager
import com.dorrivik.xpass.lib.sdk.authenticator.bio.local.pattern.PatternManager
import com.dorrivik.xpass.lib.sdk.authenticator.common.Constants

class OptionActivity : Activity() {
    private lateinit var binding: ActivityOptionBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOptionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Listeners are not attached yet, so assigning isChecked here only reflects the stored
        // value and writes nothing back.
        if (CommonAppInfo.getInstance().getMultiMode(this.applicationContext))
            binding.MultiUserModeSwitch.isChecked = true
        else
            binding.MultiUserModeSwitch.isChecked = false

        if (CommonAppInfo.getInstance().getCostomFingerPrintActivity(this.applicationContext))
            binding.UseCustomFingerPrintActivitySwitch.isChecked = true
        else
            binding.UseCustomFingerPrintActivitySwitch.isChecked = false

        if (CommonAppInfo.getInstance().getCostomPinCodeActivity(this.applicationContext))
            binding.UseCustomPincodeActivitySwitch.isChecked = true
        else
            binding.UseCustomPincodeActivitySwitch.isChecked = false

        if (CommonAppInfo.getInstance().getCostomPatternActivity(this.applicationContext))
            binding.UseCustomPatternActivitySwitch.isChecked = true
        else
            binding.UseCustomPatternActivitySwitch.isChecked = false

        // A toggle updates three places together, the stored flag and the user mode of both
        // PinManager and PatternManager. Opening this screen does not push the stored mode to the
        // managers; only a change of the switch does.
        binding.MultiUserModeSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                CommonAppInfo.getInstance().setMultiMode(this.applicationContext, true)
                PinManager.getInstance().setUserMode(Constants.UserMode.Multi)
                PatternManager.getInstance().setUserMode(Constants.UserMode.Multi)
            } else {
                CommonAppInfo.getInstance().setMultiMode(this.applicationContext, false)
                PinManager.getInstance().setUserMode(Constants.UserMode.Single)
                PatternManager.getInstance().setUserMode(Constants.UserMode.Single)
            }
        }

        // CommonAppInfo 를 통해 관리되는 옵션 - 인증 단말별 UX 를 재정의 함
        binding.UseCustomFingerPrintActivitySwitch.setOnCheckedChangeListener { _, isChecked ->
            CommonAppInfo.getInstance().setCostomFingerPrintActivity(this.applicationContext, isChecked)
        }
        binding.UseCustomPincodeActivitySwitch.setOnCheckedChangeListener { _, isChecked ->
            CommonAppInfo.getInstance().setCostomPinCodeActivity(this.applicationContext, isChecked)
        }
        // SetActivity and VerifyActivity read the pattern flag in their onCreate, so a change made
        // here takes effect the next time one of those screens is created.
        binding.UseCustomPatternActivitySwitch.setOnCheckedChangeListener { _, isChecked ->
            CommonAppInfo.getInstance().setCostomPatternActivity(this.applicationContext, isChecked)
        }

        binding.optionCancelButton.setOnClickListener {
            this.onBackPressed()
            this.finish()
        }
    }

}
