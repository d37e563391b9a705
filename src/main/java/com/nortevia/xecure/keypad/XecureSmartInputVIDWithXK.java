/*
 * Collects an identification number on a secure keypad and hands it back to the caller through a
 * BlockerActivityResult instead of setResult. onCreate loads the layout, fetches the blocker
 * parameter, configures the keypad, fills the random value when keypad encryption is on, and wires
 * the top-right button to onOKButtonClick. The OK path either stores the ciphertext with its
 * random value or stores the plain bytes, then finishes. Back reports a cancel. The global flag
 * EnvironmentConfig.mXecureKeypadEncryptionUsage picks the encrypted or plain branch at every
 * step.
 */
package com.nortevia.xecure.keypad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dorrivik.R;
import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecure.ui.crypto.XecureSmartInputVID;
import com.nortevia.xecure.util.BlockerActivityResult;
import com.nortevia.xecure.util.BlockerActivityUtil;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.nortevia.xecure.util.XUtil;
import com.nortevia.xecurekeypad.XKConstants;
import com.nortevia.xecurekeypad.XKEditText;

import java.security.SecureRandom;

public class XecureSmartInputVIDWithXK extends Activity {
    
    public static final String mXecureSmartInputVidKey = "xecure_smart_input_vid_key";
    public static final int mXecureSmartInputVidID = 80000;
    
    private BlockerActivityResult mBlockerParam = null;
    private byte [] mVid = null;
    private XKEditText mVidTextView = null;
    
    private String mEncryptedData = null;
    /**
     * Filled only when keypad encryption is enabled. The same bytes are passed to getEncryptedData
     * and then returned with the ciphertext.
     */
    private byte [] mRandomValue = new byte[20];
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.crypto_xecure_smart_input_vid_xk);

        // The OK handler, onBackPressed and finish all use this parameter to report the result and
        // close.
        mBlockerParam = BlockerActivityUtil.getParam(this, getIntent());
        
        setKeyPad();
        
        // Generated once here so the encryption on OK and the returned extra use identical bytes.
        if (EnvironmentConfig.mXecureKeypadEncryptionUsage) {
            SecureRandom sr = new SecureRandom();
            sr.nextBytes(mRandomValue);
        }

        ((Button)findViewById(app.kr.go.bokjiro.R.id.top_right_button)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onOKButtonClick(v);
            }
        });
    }
    
    private void setKeyPad(){
        mVidTextView = (XKEditText) findViewById(app.kr.go.bokjiro.R.id.vid_edittext);
        // 0: normal keypad view, 1: full keypad view
        int isFullView = 0;
        if (EnvironmentConfig.mXecureKeypadFullViewUsage) {
            // Replaced later in this method by the identification_number string resource, because
            // full view always reaches the isFullView branch.
            mVidTextView.setSubTitle("신원확인번호");
            isFullView = 1;
        } else {
            if (EnvironmentConfig.mXecureKeypadNormalViewUsage) {
                mVidTextView.setLayoutIdentifier(app.kr.go.bokjiro.R.id.xk_keypad_root_layout);
            }
        }
        if (isFullView == 1) {
            mVidTextView.setUseInputButton(true);
            String pwStr = getString(app.kr.go.bokjiro.R.string.identification_number);
            mVidTextView.setSubTitle(pwStr);
        }
        mVidTextView.setXKViewType(isFullView);
        // The input is limited to 13 characters.
        mVidTextView.setXKKeypadType(0);
        mVidTextView.setXKKeypadMaxLength(13);
    }

    private void onOKButtonClick(View v) {
        
        Intent intent = new Intent();
        XTopView topView = (XTopView) findViewById(app.kr.go.bokjiro.R.id.top_view);
        
        // Only one of mEncryptedData or mVid is filled per click, chosen by the same flag that the
        // validation and result steps test.
        if(EnvironmentConfig.mXecureKeypadEncryptionUsage) {
            mEncryptedData = mVidTextView.getEncryptedData(mRandomValue);
        } else {
            mVid = mVidTextView.getData().getBytes();
        }
        
        if (EnvironmentConfig.mXecureKeypadEncryptionUsage){
            // Empty input shows the wrong-VID message and keeps the activity open for another try.
            if(mEncryptedData == null || mEncryptedData.length() == 0) {
                topView.setDescription(getString(app.kr.go.bokjiro.R.string.xecure_smart_cert_mgr_copy_wrong_vid));
                return;
            }
        } else if (mVid == null || mVid.length == 0) {
            topView.setDescription(getString(app.kr.go.bokjiro.R.string.xecure_smart_cert_mgr_copy_wrong_vid));
            return;
        }
        
        if (EnvironmentConfig.mXecureKeypadEncryptionUsage){
            // The random value travels with the ciphertext because that ciphertext was produced
            // with it.
            intent.putExtra("random_value_key", mRandomValue);
            intent.putExtra("e_ncrypted_data_key", mEncryptedData);
        } else {
            // A clone is sent so that clearing mVid in finish does not also wipe the bytes in the
            // result intent.
            intent.putExtra("vid_key", mVid.clone());
        }
        
        // The result is recorded on the blocker parameter before finish, which then calls
        // finishBlockerActivity with it.
        mBlockerParam.setBlockerResult(RESULT_OK, intent);
        XecureSmartInputVIDWithXK.this.finish();
    }
    
    @Override
    public void onBackPressed() {
        // Clears both arrays before leaving. finish clears mVid again.
        XUtil.resetByteArray(mVid, mRandomValue);
        
        Intent intent = new Intent(this, XecureSmartInputVID.class);
        // On cancel, vid_key holds an empty String, whereas the OK path stores a byte array under
        // the same key.
        intent.putExtra("vid_key", "");
        
        mBlockerParam.setBlockerResult(RESULT_CANCELED, intent);
        XecureSmartInputVIDWithXK.this.finish();
    }
    
    
    
    @Override
    public void finish() {
        // Runs on every exit, so the plain VID bytes are cleared after the OK path as well as
        // after back.
        XUtil.resetByteArray(mVid);
        
        BlockerActivityUtil.finishBlockerActivity(mBlockerParam);
        
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the failure code from the keypad request is acted on. Other results are ignored.
        if(requestCode == XKConstants.XKKeypadRequestCode) {
            if(resultCode == 200000) {
                Toast.makeText(this, "인덱스 생성에 실패하였습니다.", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
