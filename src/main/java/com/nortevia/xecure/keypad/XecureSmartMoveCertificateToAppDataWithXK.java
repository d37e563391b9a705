/*
 * Moves a certificate from one storage medium to another after checking its password on a secure
 * keypad. onCreate reads the source and destination media IDs and the selected certificate's
 * detail array from the intent, then shows its state icon, common name and two detail fields. It
 * also prepares the random value and keypad and wires the OK button. onOKButtonClick verifies the
 * password through CertMgr. After three failures it returns RESULT_PASSWD_FAIL. On success it asks
 * for confirmation, whose YES button runs moveCertificate. That saves the certificate to the
 * destination and deletes it from the source only if the save succeeded. The password bytes and
 * random value are cleared in finish and on back.
 */
package com.nortevia.xecure.keypad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrivik.R;
import com.nortevia.xecure.core.CoreWrapper;
import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.nortevia.xecure.util.XCoreUtil;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XSLog;
import com.nortevia.xecure.util.XUtil;
import com.nortevia.xecurekeypad.XKConstants;
import com.nortevia.xecurekeypad.XKEditText;

import java.security.SecureRandom;

public class XecureSmartMoveCertificateToAppDataWithXK extends Activity {
    
    public final static int mXecureSmartMoveCertofocateToAppDataID = 120000;
    public static final String mSelectedCertDataKey = "sign_cert_password_selected_cert_data_key";
    public static final String mPasswordKey = "sign_cert_password_password_key";
    public static final String mMediaIDKey = "sign_cert_password_media_id_key";
    public static final String mOldPasswordKey = "old_cert_password_password_key";
    
    /**
     * Returned after the third failed password check and when a save or delete in moveCertificate
     * fails.
     */
    public static final int RESULT_PASSWD_FAIL = 2;
    private int mSrcMediaID;
    private int mDstMediaID;
    private XDetailData mSelectedData;
    
    private byte [] mPassword = null;
    private XCoreUtil mCoreUtil = new XCoreUtil();
    /**
     * Counts failed verifications in this activity instance. It starts at zero in onCreate and is
     * never reset after a success.
     */
    private int mPasswordTryCount;

    private XKEditText mPasswordTextView = null;
    private String mEncryptedData = null;
    private byte [] mRandomValue = new byte[20];
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.crypto_sign_cert_password_window_xk2);
        
        mPasswordTryCount = 0;
        

        
        // Both media IDs default to 1 when the caller omits the extra.
        mSrcMediaID = getIntent().getIntExtra("mSrcMediaID", 1);
        mDstMediaID = getIntent().getIntExtra("mDstMediaID", 1);
        
        // Index 0 of this detail array holds the state code, index 7 the subject DN, and indexes 4
        // and 6 are shown as key : value lines.
        mSelectedData = new XDetailData(getIntent().getStringArrayExtra(mSelectedCertDataKey), 0);
        
        ImageView imgView = (ImageView)findViewById(androidx.media.R.id.icon);
        TextView mainMsg = (TextView)findViewById(app.kr.go.bokjiro.R.id.main_msg);
        TextView subMsg1 = (TextView)findViewById(app.kr.go.bokjiro.R.id.sub_msg1);
        TextView subMsg2 = (TextView)findViewById(app.kr.go.bokjiro.R.id.sub_msg2);
        
        // certificate state: "0" normal, "1" update, "2" revoked
        if("0".equals(mSelectedData.getValue(0))){
            imgView.setImageResource(app.kr.go.bokjiro.R.drawable.cert_state_normal);
        } else if ("1".equals(mSelectedData.getValue(0))){
            imgView.setImageResource(app.kr.go.bokjiro.R.drawable.cert_state_update);
        } else if ("2".equals(mSelectedData.getValue(0))){
            imgView.setImageResource(app.kr.go.bokjiro.R.drawable.cert_state_revoke);
        }
        
        // The same value at index 7 is used as the subject DN for verification, saving and
        // deletion.
        mainMsg.setText(XUtil.getCNFromRDN(mSelectedData.getValue(7)));
        subMsg1.setText(mSelectedData.getKeyText(4) + " : " + mSelectedData.getValue(4));
        subMsg2.setText(mSelectedData.getKeyText(6) + " : " + mSelectedData.getValue(6));
        
        // Generated once per activity, so verifyPassword and the later saveCertWithKDF receive the
        // same random value the ciphertext was built with.
        if(EnvironmentConfig.mXecureKeypadEncryptionUsage){
            SecureRandom sr = new SecureRandom();
            sr.nextBytes(mRandomValue);
        }
        
        setKeyPad();
        
        ((Button)findViewById(app.kr.go.bokjiro.R.id.top_right_button)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onOKButtonClick(v);
            }
        });
    }
    
    private void setKeyPad(){
        mPasswordTextView = (XKEditText) findViewById(app.kr.go.bokjiro.R.id.password_edittext);
        // 0: normal keypad view, 1: full keypad view
        int isFullView = 0;
        if (EnvironmentConfig.mXecureKeypadFullViewUsage) {
            mPasswordTextView.setSubTitle("비밀번호");
            isFullView = 1;
        } else if (EnvironmentConfig.mXecureKeypadNormalViewUsage) {
            mPasswordTextView.setLayoutIdentifier(app.kr.go.bokjiro.R.id.xk_keypad_root_layout);
        }
        if (isFullView == 1) {
            mPasswordTextView.setUseInputButton(true);
            String pwStr = getString(app.kr.go.bokjiro.R.string.password);
            mPasswordTextView.setSubTitle(pwStr);
        }
        mPasswordTextView.setXKViewType(isFullView);
        // The keypad type here is 1, and no maximum length is set.
        mPasswordTextView.setXKKeypadType(1);
    }
    
    private void onOKButtonClick(View v){
        
        XTopView topView = (XTopView) findViewById(app.kr.go.bokjiro.R.id.top_view);
        // Clears the error state held by mCoreUtil before this attempt; its message is shown if
        // verification fails.
        mCoreUtil.resetError();
        
        if(EnvironmentConfig.mXecureKeypadEncryptionUsage) {
            mEncryptedData = mPasswordTextView.getEncryptedData(mRandomValue);
        } else {
            mPassword = mPasswordTextView.getData().getBytes();
        }
        
        if (EnvironmentConfig.mXecureKeypadEncryptionUsage){
            if(mEncryptedData == null || mEncryptedData.length() == 0) {
                topView.setDescription(getString(app.kr.go.bokjiro.R.string.plugin_input_nothing));
                return;
            }
        } else if ((mPassword == null) || (mPassword.length == 0)) {
            topView.setDescription(getString(app.kr.go.bokjiro.R.string.plugin_input_nothing));
            return;
        }
        
        CertMgr certMgr = CertMgr.getInstance();
        int ret;
        
        if (EnvironmentConfig.mXecureKeypadEncryptionUsage){
            if(mEncryptedData == null || mEncryptedData.length() == 0) {
                ret = 0;
            } else {
                // The encrypted branch passes the random value and ciphertext. The plain branch
                // passes the raw password bytes plus an extra constant argument.
                ret = certMgr.verifyPassword(mSrcMediaID, mSelectedData.getValue(7), mRandomValue, mEncryptedData);
            }
        } else {
            ret = certMgr.verifyPassword(mSrcMediaID, 14, mSelectedData.getValue(7), mPassword);
        }
        
        
        // Example: wrong passwords on three clicks raise the count to 1, 2, then 3. The first two
        // only show the error message. The third sets RESULT_PASSWD_FAIL and finishes.
        if(ret != 0) {
            topView.setDescription(mCoreUtil.lastErrMsg());
            if(++mPasswordTryCount >= 3) {
                setResult(RESULT_PASSWD_FAIL);
                finish();
            }
        } else {
            // A correct password does not move anything yet. Choosing NO only dismisses the dialog
            // and leaves the activity open.
            new AlertDialog.Builder(this)
            .setTitle("주의")
            .setMessage("APPDATA로 인증서를 이동시 기존SDCARD의 인증서는 삭제됩니다. 계속하시겠습니까?")
            .setPositiveButton("YES", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int whichButton){
                moveCertificate();
            }
            })
            .setNegativeButton("NO", null).show();
        }
    }
    
    /**
     * Saving to the destination comes first, so a failed save leaves the source certificate in
     * place. On either failure the result is set, but the activity stays open.
     */
    private void moveCertificate(){
        XTopView topView = (XTopView) findViewById(app.kr.go.bokjiro.R.id.top_view);
        Intent intent = new Intent();
        CertMgr certMgr = CertMgr.getInstance();
        int ret;
        
        String distinguishedName = mSelectedData.getValue(7);
        
        if (EnvironmentConfig.mXecureKeypadEncryptionUsage){
            ret = CoreWrapper.saveCertWithKDF(distinguishedName, mRandomValue, mEncryptedData, mSrcMediaID, 3, 14, mDstMediaID);
        } else {
            ret = CoreWrapper.saveCert(distinguishedName, mPassword, mSrcMediaID, 3, 14, mDstMediaID);
        }
        XSLog.d(getClass().getName() + "::Save to APPDATA Cert result : " + ret);
        if(ret != 0) {
            topView.setDescription("APPDATA로 인증서 이동에 실패하였습니다.");
            setResult(RESULT_PASSWD_FAIL, intent);
        } else {
            // Deletion from the source medium uses the same DN and runs only after the save
            // returned 0.
            ret = certMgr.deleteCertificateWithSubjectDN(mSrcMediaID, 3, distinguishedName);
            XSLog.d(getClass().getName() + "::DeleteCert result : " + ret);
            if(ret != 0) {
                topView.setDescription("인증서 삭제에 실패하였습니다.");
                setResult(RESULT_PASSWD_FAIL, intent);
            } else {
                // The caller receives this value under the result key, together with RESULT_OK.
                intent.putExtra("xecure_smart_cert_mgr_result_key", 3);
                setResult(RESULT_OK, intent);
                
                finish();
            }
        }
        
    }

    @Override
    public void finish() {

        // Clears the secrets on every exit, including after a failed password limit or a
        // successful move.
        XUtil.resetByteArray(mPassword, mRandomValue);

        super.finish();
    }
    
    @Override
    public void onBackPressed() {
        
        // super.onBackPressed normally ends the activity through finish, which clears the same
        // arrays again.
        XUtil.resetByteArray(mPassword, mRandomValue);

        super.onBackPressed();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // As in the other keypad screens, only the keypad's failure code is reported, with a short
        // toast.
        if(requestCode == XKConstants.XKKeypadRequestCode) {
            if(resultCode == 200000) {
                Toast.makeText(this, "인덱스 생성에 실패하였습니다.", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
