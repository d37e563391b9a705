package com.dorrivik.xecurepass.xpass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;

import com.dorrivik.R;
import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;

import java.util.concurrent.Executor;

/**
 * Shows one biometric prompt and returns its outcome to the caller. The result code is always
 * RESULT_OK, and the bundle flags say whether the prompt succeeded, was cancelled or hit an error.
 */
public class BiometricPromptActivity extends AppCompatActivity {
    private final String TAG = "BiometricPromptActivity";

    // 지문인증 실패수
    private int mFailCnt = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biometric_prompt);

        // The count of non-matching attempts starts at zero for each new instance of this screen.
        mFailCnt = 0;
        showBiometricPrompt();
    }

    private void showBiometricPrompt() {
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("생체인증")                         // 프롬프트 창에 띄울 제목
                .setSubtitle("생체정보 인증을 진행합니다")      // 프롬프트 창에 띄울 서브 제목
                .setDescription("손을 올려주세요")              // 프롬프트 창에 띄울 설명글
                .setNegativeButtonText("취소")                // 프롬프트 창 취소 버튼 텍스트
                .build();

        BiometricPrompt prompt = new BiometricPrompt(this, executor, callback);
        prompt.authenticate(promptInfo);
    }

    private Handler handler = new Handler();

    /**
     * Callbacks are posted to the handler created while this activity was being built. They
     * therefore run on that thread's looper, and no other thread touches mFailCnt.
     */
    private Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    BiometricPrompt.AuthenticationCallback callback = new BiometricPrompt.AuthenticationCallback() {
        @Override
        public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
            super.onAuthenticationError(errorCode, errString);

            // 인증취소 시(취소버튼, 백버튼 등..) 사용자 강제종료
            if (errorCode == BiometricPrompt.ERROR_USER_CANCELED || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                sendResult(true, false, false, (short) 0x0BB8);

            } else {    // 지문 5회 이상 실패시 (에러코드: BiometricPrompt.ERROR_LOCKOUT (7)) 또는 기타 인증오류 (5회 일치 여부체크 실패 등)
                // mFailCnt only grows in onAuthenticationFailed. Five or more non-matching
                // attempts report 0x07D6; any other error reports 0x07D4.
                if (mFailCnt >= 5) {
                    sendResult(false, true, false, (short) 0x07D6);

                } else {
                    sendResult(false, true, false, (short) 0x07D4);
                }
            }
        }

        @Override
        public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            mFailCnt = 0;
            sendResult(false, false, true, (short) 0x0000);
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            // 지문 일치여부 체크 실패 횟수 저장
            mFailCnt++;
            LogUtil.d(TAG, "지문 불일치 재시도 횟수: " + mFailCnt);
        }
    };

    /**
     * 생체 인증 결과 전송
     * @param isUserCancel      사용자 강제종료
     * @param isInternalError   내부 오류
     * @param isSuccess         인증성공
     * @param errKey            내부 오류 코드
     */
    private void sendResult(boolean isUserCancel, boolean isInternalError, boolean isSuccess, Short errKey) {
        // Every path ends here. The caller reads the "bundle_uvresult" bundle, where exactly one
        // of the three flags is true.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putBoolean("usercancel", isUserCancel);
        bundle.putBoolean("internalerror", isInternalError);
        bundle.putBoolean("userverification", isSuccess);
        // errKey is unboxed here, so a null key would throw. Every caller passes a literal.
        bundle.putShort("internalerrorkey", errKey);

        intent.putExtra("bundle_uvresult", bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        LogUtil.d(TAG, "onBackPressed()");
        // The result is set before the back press finishes the screen, or it would be lost.
        sendResult(true, false, false, (short) 0x0BB8);
        super.onBackPressed();
    }
}
