/*
 * Collects a password for a certificate request and returns it, together with the media ID,
 * through a blocker result. The media ID comes from the launching intent. Only for IDs 101 and
 * 1401 is a password entered and validated; for any other ID, OK returns an empty password at
 * once. The storage spinner is hidden, so the media cannot be changed on this screen, and finish()
 * always hands the blocker parameter to BlockerActivityUtil.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecure.util.BlockerActivityResult;
import com.nortevia.xecure.util.BlockerActivityUtil;
import com.nortevia.xecure.util.XUtil;

public class RequestCertificate extends Activity {
    
    private static final int MEDIA_SDCARD = 0;
    private static final int MEDIA_PKCS11 = 1;
    
    public static final int mRequestCertificateWindowID = 77000;
    
    /**
     * Intent extra keys used both to read the incoming media ID and to return the result.
     */
    public static final String mPasswordKey = "request_cert_window_password_key";
    public static final String mMediaIDKey = "request_cert_window_mediaid_key";
    
    private BlockerActivityResult mBlockerParam;
    
    /**
     * The initializer is replaced in onCreate by the intent extra, which defaults to -1 when
     * absent; a missing extra therefore leads to the empty-password path.
     */
    private int mMediaID = 1401;
    private Spinner mSelectStorage;
    
    private String mPassword = null;
    private String mPasswordConfirm = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);    
        
        setContentView(R.layout.request_certificate_window);
        setSpinner();
        
        Intent intent = getIntent();
        mMediaID = intent.getIntExtra(mMediaIDKey, -1);
        
        // Fetched whatever the intent holds; both the OK result and finish() use it.
        mBlockerParam = BlockerActivityUtil.getParam(this, intent);
        
        Button button = (Button) findViewById(R.id.top_right_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOKButtonClick(v);
            }
        });
    }
    
    @Override
    public void finish() {
        BlockerActivityUtil.finishBlockerActivity(mBlockerParam);
        
        super.finish();
    }
    
    private void onOKButtonClick(View v) {
        if ((mMediaID == 101) || (mMediaID == 1401)) {
            XTopView topView = (XTopView) findViewById(R.id.top_view);
            final TextView password = (EditText) findViewById(R.id.password_edittext);
            TextView passwordConfirm = (EditText) findViewById(R.id.password_confirm_edittext);     
            
            mPassword = password.getText().toString();
            mPasswordConfirm = passwordConfirm.getText().toString();
            
            if (mPassword.length() == 0) {
                topView.setDescription(getString(R.string.plugin_input_nothing));
                
                return;
            }
            
            // Codes handled here: 3 is a length error, 4 a syntax error and 5 an invalid password;
            // other values pass on to the confirmation check. Each failure shows its message and
            // returns, leaving the activity open.
            int iPasswordFormat = XUtil.newCheckPasswordFormat(mPassword);
            
            if (iPasswordFormat == 3) {
                topView.setDescription(getString(R.string.newpassword_length_error));
                
                return;
            } else if (iPasswordFormat == 4) {
                topView.setDescription(getString(R.string.newpassword_syntax_error));
                
                return;
            } else if (iPasswordFormat == 5) {
                topView.setDescription(getString(R.string.newpassword_invalid_error));
                
                return;
            }
            
            if (!mPassword.equals(mPasswordConfirm)) {
                topView.setDescription(getString(R.string.incorrect_confirm_password));
                
                return;
            }
        } else {
            // Other media take no password; an empty string keeps the getBytes() call below valid.
            mPassword = "";
        }
        
        Intent intent = new Intent();
        intent.putExtra(mMediaIDKey, mMediaID);
        // The password goes back as bytes under mPasswordKey, with the media ID under mMediaIDKey.
        intent.putExtra(mPasswordKey, mPassword.getBytes());
        
        mBlockerParam.setBlockerResult(RESULT_OK, intent);
        
        finish();
    }
    
    private void setSpinner() {
        // The storage selector is hidden and collapsed
        mSelectStorage = (Spinner) findViewById(R.id.select_media);
        mSelectStorage.setVisibility(View.INVISIBLE);
        mSelectStorage.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
    }
}
