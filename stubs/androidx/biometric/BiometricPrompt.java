/*
 * Stand-in for androidx.biometric's BiometricPrompt (an AAR, not on Maven Central): it hands the
 * prompt to the platform's android.hardware.biometrics.BiometricPrompt and maps its callbacks.
 */
package androidx.biometric;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

public class BiometricPrompt {
    public static final int ERROR_LOCKOUT = 7;
    public static final int ERROR_USER_CANCELED = 10;
    public static final int ERROR_NEGATIVE_BUTTON = 13;

    private final Activity activity;
    private final Executor executor;
    private final AuthenticationCallback callback;

    public BiometricPrompt(Activity activity, Executor executor, AuthenticationCallback callback) {
        this.activity = activity;
        this.executor = executor;
        this.callback = callback;
    }

    public void authenticate(PromptInfo info) {
        android.hardware.biometrics.BiometricPrompt prompt = new android.hardware.biometrics.BiometricPrompt.Builder(activity)
                .setTitle(info.title)
                .setSubtitle(info.subtitle)
                .setDescription(info.description)
                .setNegativeButton(info.negativeButtonText, executor, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onAuthenticationError(ERROR_NEGATIVE_BUTTON, info.negativeButtonText);
                    }
                })
                .build();
        prompt.authenticate(new CancellationSignal(), executor, new android.hardware.biometrics.BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                callback.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationSucceeded(android.hardware.biometrics.BiometricPrompt.AuthenticationResult result) {
                callback.onAuthenticationSucceeded(new AuthenticationResult());
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onAuthenticationFailed();
            }
        });
    }

    public static class AuthenticationResult {
        /**
         * No crypto object is used with this prompt.
         */
        public Object getCryptoObject() {
            return null;
        }
    }

    public abstract static class AuthenticationCallback {
        public void onAuthenticationError(int errorCode, CharSequence errString) {
        }

        public void onAuthenticationSucceeded(AuthenticationResult result) {
        }

        public void onAuthenticationFailed() {
        }
    }

    public static class PromptInfo {
        CharSequence title;
        CharSequence subtitle;
        CharSequence description;
        CharSequence negativeButtonText;

        public static class Builder {
            private final PromptInfo info = new PromptInfo();

            public Builder setTitle(CharSequence title) {
                info.title = title;
                return this;
            }

            public Builder setSubtitle(CharSequence subtitle) {
                info.subtitle = subtitle;
                return this;
            }

            public Builder setDescription(CharSequence description) {
                info.description = description;
                return this;
            }

            public Builder setNegativeButtonText(CharSequence text) {
                info.negativeButtonText = text;
                return this;
            }

            public PromptInfo build() {
                return info;
            }
        }
    }
}
