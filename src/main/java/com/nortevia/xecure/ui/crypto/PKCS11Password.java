/*
 * Asks for the software token PIN, checks its format, logs in to the token and reports the outcome
 * before closing. Each outcome goes through one of two channels: a blocker parameter object when
 * the intent carried its key, otherwise the normal activity result. An optional callback is taken
 * once from the shared ActivityData.parameters map and runs only after a successful login. Failed
 * attempts are counted in the activity, and the third one locks the token PIN. If the PIN is
 * already locked when the screen opens, a dialog offers to reinitialize the token or to leave with
 * RESULT_TOKEN_LOCKED.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.util.BlockerActivityResult;
import com.nortevia.xecure.util.BlockerActivityUtil;
import com.nortevia.xecure.util.CallBack;
import com.nortevia.xecure.util.XCoreUtil;
import com.nortevia.xecure.util.XUtil;

public class PKCS11Password extends Activity {
    public static final int mPKCS11PasswordID = 90000;    
    /**
     * Custom result code, separate from Activity.RESULT_OK (-1) and RESULT_CANCELED (0), returned
     * when the PIN gets locked here or the user declines reinitializing a locked token.
     */
    public static final int RESULT_TOKEN_LOCKED = 100;
    
    /**
     * Counts failed attempts for this activity object only; it starts at zero whenever the
     * activity is created.
     */
    private int mPasswordTryCount = 0;
    /**
     * Optional callback run after a successful login, before the result is recorded and before
     * finish().
     */
    private CallBack mCallBack = null;
    /**
     * When non-null, results are written to this object instead of setResult, and finish() also
     * finishes the blocker.
     */
    private BlockerActivityResult mBlockerParam = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pkcs11_password);
        
        Button passwordOK = (Button)findViewById(R.id.input_password_ok_btn);
        Button passwordCancel = (Button)findViewById(R.id.input_password_cancel_btn);        
        
        passwordOK.setOnClickListener(new View.OnClickListener() {            
            @Override
            public void onClick(View v) {
                onOKButtonClick(v);
            }
        });
        
        passwordCancel.setOnClickListener(new View.OnClickListener() {            
            @Override
            public void onClick(View v) {
                // Same channel rule as every other exit: the blocker object if one was supplied,
                // otherwise the activity result.
                if (mBlockerParam == null) {
                    setResult(RESULT_CANCELED);
                } else {
                    mBlockerParam.setBlockerResult(RESULT_CANCELED);
                }
                
                finish();
            }
        });
        
        Intent intent = getIntent();
        String key = intent.getStringExtra("callback");

        if (key != null) {
            // The callback is looked up by the key from the intent and then removed at once, so
            // each key hands over its callback only once.
            mCallBack = (CallBack)ActivityData.parameters.get(key);
            ActivityData.parameters.remove(key);
        }

        // The blocker parameter is fetched only when the intent carries its key; without it,
        // results use setResult.
        if (intent.getStringExtra("activity_data_param_key") != null) {
            mBlockerParam = BlockerActivityUtil.getParam(this, intent);
        }
        
        // Checked after the listeners and the blocker parameter are set up, so the decline path
        // below can report through the right channel.
        if (XCoreUtil.getInstance().isSoftwareTokenPINLocked()) {
            final Activity a = this;
            new AlertDialog.Builder(this)
                    .setTitle(R.string.xecure_smart_cert_mgr_confirm_caution)
                    .setPositiveButton(R.string.xecure_smart_cert_mgr_confirm_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String info = "";
                            // initSoftwareToken returns 0 on success, and any other value selects
                            // the failure message; the activity stays open in both cases.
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
                                // Empty handler: confirming only closes the message dialog.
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
                            if (mBlockerParam == null) {
                                setResult(RESULT_TOKEN_LOCKED);
                            } else {
                                mBlockerParam.setBlockerResult(RESULT_TOKEN_LOCKED);
                            }
                            finish();                                 
                        }
                    })
                    .setMessage(getString(R.string.pkcs11_token_is_locked))
                    .show();
        }
    }
    
    @Override
    public void finish() {
        // Each finish() call in this class passes through here, so the blocker is released
        // whenever a blocker parameter was supplied.
        if (mBlockerParam != null) {
            BlockerActivityUtil.finishBlockerActivity(mBlockerParam);
        }
        
        super.finish();
    }
    
    private void onOKButtonClick(View v) {
        TextView password = (TextView)findViewById(R.id.input_password_edittext);
        
        String szPassword = password.getText().toString();
        
        // An empty entry does nothing: it sets no result, counts no attempt and shows no dialog.
        if (0 < szPassword.length()) {
            // A non-zero format code skips the login and is handled below as a failed attempt,
            // counting toward the lock just like a wrong PIN.
            int iResultPW = XUtil.checkPasswordFormat(szPassword);
            int iLoginPKCS11 = iResultPW;
            
            if (iResultPW == 0) {
                // 0 means the login succeeded; the token label passed here is fixed.
                iLoginPKCS11 = XCoreUtil.getInstance().loginPKCS11("Nortevia PKCS#11", szPassword);
                
                if (iLoginPKCS11 == 0) {
                    if (mCallBack != null) {
                        mCallBack.onCallBack();    
                    }
                    
                    if (mBlockerParam == null) {
                        setResult(RESULT_OK);
                    } else {
                        mBlockerParam.setBlockerResult(RESULT_OK);
                    }
                    
                    finish();
                    // Returning here keeps the failure handling below from running after a
                    // successful login.
                    return;
                }
            }
            
            // The failure result is recorded before any dialog, so if the activity ends before a
            // dialog is answered the caller still sees RESULT_CANCELED.
            if (mBlockerParam == null) {
                setResult(RESULT_CANCELED);
            } else {
                mBlockerParam.setBlockerResult(RESULT_CANCELED);
            }
            
            // For example, failures one and two go to the else branch, which only clears the
            // field; failure three goes to the lock branch.
            mPasswordTryCount++;
            
            // The third failure locks the token PIN. Confirming the dialog ends the activity with
            // RESULT_TOKEN_LOCKED, reported through the same channel as the other results.
            if (mPasswordTryCount == 3) {
                XCoreUtil.getInstance().lockSoftwareTokenPIN();
                
                new AlertDialog.Builder(this)
                .setTitle(R.string.xecure_smart_cert_mgr_confirm_caution)
                .setPositiveButton(R.string.xecure_smart_cert_mgr_confirm_ok, 
                        new DialogInterface.OnClickListener() {     
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mBlockerParam == null) {
                            setResult(RESULT_TOKEN_LOCKED);
                        } else {
                            mBlockerParam.setBlockerResult(RESULT_TOKEN_LOCKED);
                        }
                        
                        finish(); 
                    }
                })
                .setMessage(R.string.pkcs11_will_be_locked)
                .show();
            } else {
                new AlertDialog.Builder(this)
                .setTitle(R.string.xecure_smart_cert_mgr_confirm_caution)
                .setPositiveButton(R.string.xecure_smart_cert_mgr_confirm_ok, 
                        new DialogInterface.OnClickListener() {     
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TextView password = (TextView)findViewById(R.id.input_password_edittext);

                        // The field is cleared only after the user confirms, so the next attempt
                        // starts from an empty entry.
                        password.setText("");
                    }
                })
                .setMessage(getString(R.string.pkcs11_incorrect_password))
                .show();
            }
        }
    }
}
