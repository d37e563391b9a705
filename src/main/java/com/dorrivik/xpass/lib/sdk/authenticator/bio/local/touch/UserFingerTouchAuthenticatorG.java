/*
 * Shows a system biometric prompt as soon as the activity is created and turns its outcome into an
 * activity result. The constructor builds a handler-backed executor, onCreate sets the layout and
 * starts the prompt, and each prompt callback, as well as the back key, ends in sendResult.
 * sendResult packs three flags and a short code into a bundle, sets the result and finishes the
 * activity. Success yields code 0, an error or a rejected attempt yields 2004 with the
 * internal-error flag, and a back press yields 3000 with the cancel flag.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.bio.local.touch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;

import com.dorrivik.xpass.lib.sdk.R;
import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;

import java.util.concurrent.Executor;

public class UserFingerTouchAuthenticatorG extends AppCompatActivity {
    private final String TAG = UserFingerTouchAuthenticatorG.class.getSimpleName();
    private Handler handler;

    public UserFingerTouchAuthenticatorG() {
        this.handler = new Handler();
        // Prompt callbacks are posted through the handler, which is bound to the looper of the
        // thread that constructs the activity, so the toasts and finish calls inside them run on
        // that thread.
        this.executor = new Executor() {
            @Override public void execute(Runnable command) {
                UserFingerTouchAuthenticatorG.this.handler.post(command);
            }
        };
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biometric_prompt);
        showBiometricPrompt();
    }

    private Executor executor;
    private void showBiometricPrompt() {
        // The builder needs the negative button text because no device-credential fallback is
        // allowed; pressing Cancel arrives as onAuthenticationError, so it reports 2004 rather
        // than the cancel flag.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder().setTitle("Biometric login for my app").setSubtitle("Log in using your biometric credential").setDescription("Touch your finger on the finger print sensor to authorise your account.").setNegativeButtonText("Cancel").build();
        BiometricPrompt biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                Toast.makeText(UserFingerTouchAuthenticatorG.this.getApplicationContext(), "Authentication error: " + errString, Toast.LENGTH_SHORT).show();
                UserFingerTouchAuthenticatorG.this.sendResult(false, true, false, (short) 2004);
            }

            @Override public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                Toast.makeText(UserFingerTouchAuthenticatorG.this.getApplicationContext(), "Authentication succeed", Toast.LENGTH_SHORT).show();
                UserFingerTouchAuthenticatorG.this.sendResult(false, false, true, (short) 0);
            }

            // The prompt calls this once for each rejected finger; here the first rejection
            // already ends the activity with the same flags and code as an error.
            @Override public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                Toast.makeText(UserFingerTouchAuthenticatorG.this.getApplicationContext(), "Authentication failed", Toast.LENGTH_SHORT).show();
                UserFingerTouchAuthenticatorG.this.sendResult(false, true, false, (short) 2004);
            }
        });
        biometricPrompt.authenticate(promptInfo);
    }

    /**
     * The result code is RESULT_OK in every case, so a caller has to read the flags under
     * bundle_uvresult to tell success from failure; finish() closes the screen straight after.
     */
    private void sendResult(boolean bl_usercancelled, boolean bl_internalerror, boolean bl_uvresult,Short errorcode) {
        Intent intent = new Intent();
        Bundle extra = new Bundle();
        extra.putBoolean("usercancel",bl_usercancelled);
        extra.putBoolean("internalerror",bl_internalerror);
        extra.putBoolean("userverification",bl_uvresult);
        extra.putShort("internalerrorkey",errorcode);

        intent.putExtra("bundle_uvresult",extra);
        setResult(RESULT_OK,intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        LogUtil.d(TAG, "onBackPressed() : " + this.getClass().toString());
        // Back press is the only path that reports a user cancel, with code 3000. The result is
        // set before the back press finishes the screen, or it would be lost.
        sendResult(true, false, false, (short) 3000);
        super.onBackPressed();
    }

}
