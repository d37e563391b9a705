/*
 * Changes the software token PIN. The current PIN is verified by logging in with it. The new PIN
 * is then checked for being empty, for its format and for matching the confirmation, and the
 * change call is made. Validation messages appear in the top view's description line. Three wrong
 * current PINs lock the token. If the PIN is already locked when the screen opens, a dialog offers
 * to reinitialize the token or to cancel. Results go only through setResult.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.core.CoreWrapper;
import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecure.util.XCoreUtil;
import com.nortevia.xecure.util.XUtil;

public class PKCS11PasswordChange extends Activity {
    public static final int mPKCS11PasswordChangeID = 100000;    
    
    /**
     * Counts only wrong current PINs; errors in the new-PIN checks never add to it.
     */
    private int mPasswordTryCount = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pkcs11_change_password);

        Button button = (Button) findViewById(R.id.top_right_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOKButtonClick(v);
            }
        });
        
        // OK tries initSoftwareToken and reports success or failure while leaving the screen open;
        // Cancel ends with RESULT_CANCELED.
        if (XCoreUtil.getInstance().isSoftwareTokenPINLocked()) {
            final Activity a = this;
            new AlertDialog.Builder(this)
                    .setTitle(R.string.xecure_smart_cert_mgr_confirm_caution)
                    .setPositiveButton(R.string.xecure_smart_cert_mgr_confirm_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            
                            String info = "";
                            // 0 means the token was reinitialized; any other value shows the
                            // failure message.
                            if(XCoreUtil.getInstance().initSoftwareToken()==0) {
                                info = getString(R.string.pkcs11_initialized);
                                
                            }
                            else {
                                info = getString(R.string.pkcs11_init_failed);
                            }
                            
                            new AlertDialog.Builder(a)
                            .setTitle(R.string.xecure_smart_cert_mgr_confirm_caution)
                            .setPositiveButton(R.string.xecure_smart_cert_mgr_confirm_ok, 
                                    new DialogInterface.OnClickListener() {     
                                // Empty handler: the dialog just closes.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    
                                }
                            })
                            .setMessage(info)
                            .show();
                        }
                    })
                    .setNegativeButton(R.string.xecure_smart_cert_mgr_confirm_cancel, new DialogInterface.OnClickListener() {                        
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(RESULT_CANCELED);
                            finish();                                 
                        }
                    })
                    .setMessage(getString(R.string.pkcs11_token_is_locked))
                    .show();
          }
    }
    
    private void onOKButtonClick(View v) {
        XTopView topView = (XTopView) findViewById(R.id.top_view);        
        TextView currentPassword = (TextView) findViewById(R.id.password_edittext);
        
        String szCurrentPassword = currentPassword.getText().toString();
        
        if (0 < szCurrentPassword.length()) {
            // The login return value serves as the check of the current PIN, where 0 means it
            // matched; the current PIN gets no format check.
            int iVerifyPKCS11   = CoreWrapper.loginPKCS11("Nortevia PKCS#11", szCurrentPassword);
            
            if (iVerifyPKCS11 == 0) {
                TextView newPassword = (TextView) findViewById(R.id.new_password_edittext);
                TextView newPasswordConfirm = (TextView) findViewById(R.id.new_password_confirm_edittext);
                
                String szNewPassword = newPassword.getText().toString();
                String szNewPasswordConfirm = newPasswordConfirm.getText().toString();
                
                // The new-PIN checks run only after the current PIN is verified, in this order:
                // empty, format, confirmation match. The first failing check shows its message and
                // returns without counting a try.
                if (szNewPassword.length() == 0) {
                    topView.setDescription(getString(R.string.plugin_input_nothing));
                    
                    return;
                }
                
                // Codes handled here: 1 is a length error and 2 a syntax error; any other value
                // moves on to the confirmation check.
                int iPasswordFormat = XUtil.checkPasswordFormat(szNewPassword);
                if (iPasswordFormat == 1) {
                    topView.setDescription(getString(R.string.password_length_error));
                    
                    return;
                } 
                else if (iPasswordFormat == 2) {                
                    topView.setDescription(getString(R.string.password_syntax_error));
                    
                    return;
                }
                
                if (!szNewPassword.equals(szNewPasswordConfirm)) {
                    topView.setDescription(getString(R.string.incorrect_confirm_password));
                    
                    return;
                }
                
                
                // Takes the verified current PIN and the new PIN; 0 is success.
                int iChangePassword = CoreWrapper.changeSoftwareTokenPIN(szCurrentPassword, szNewPassword);
                
                if (iChangePassword == 0) {
                    setResult(RESULT_OK);
                } else {
                    // RESULT_CANCELED is 0, so a failed change returns result code 2, different
                    // from success (RESULT_OK, -1) and from a plain cancel (0).
                    setResult(RESULT_CANCELED + 2);
                }
                
                // The restart dialog appears after both success and failure. finish() runs only
                // when it is confirmed, so the result set just above is what the caller receives.
                new AlertDialog.Builder(this)
                .setMessage(R.string.restart_program)
                .setPositiveButton(getString(R.string.xecure_smart_cert_mgr_confirm_ok), 
                        new DialogInterface.OnClickListener() {                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
                
            } else {
                mPasswordTryCount++;
                
                // The third wrong current PIN locks the token; confirming the dialog ends the
                // activity with RESULT_CANCELED.
                if (mPasswordTryCount == 3) {
                    XCoreUtil.getInstance().lockSoftwareTokenPIN();
                    
                    new AlertDialog.Builder(this)
                    .setTitle(R.string.xecure_smart_cert_mgr_confirm_caution)
                    .setPositiveButton(R.string.xecure_smart_cert_mgr_confirm_ok, 
                            new DialogInterface.OnClickListener() {     
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(RESULT_CANCELED);
                            
                            finish(); 
                        }
                    })
                    .setMessage(R.string.pkcs11_will_be_locked)
                    .show();
                } else {
                    topView.setDescription(getString(R.string.pkcs11_incorrect_password));
                    // Only the current-PIN field is cleared; the new-PIN fields keep their text.
                    currentPassword.setText("");
                }
            }
        } else {
            // An empty current PIN only shows a message; nothing is counted or verified.
            topView.setDescription(getString(R.string.plugin_input_nothing));
        }
    }
}
