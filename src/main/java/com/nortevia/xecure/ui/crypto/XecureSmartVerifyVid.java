/*
 * Confirms that the user owns a selected certificate by checking a VID entered by the user.
 * onCreate reads the media ID and the certificate's detail fields from the Intent, shows the state
 * icon and fields, and hides the password input when the media ID is 401. On OK, media other than
 * 401 first need a password that passes verifyPassword. Then a non-empty VID is required. For
 * media 401 the flow next opens PKCS11Password and continues in onActivityResult. returnResult
 * calls verifyCertOwner, returns RESULT_OK with result key 0 on success and result code 2
 * otherwise, and finishes in both cases.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.R;
import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecure.util.XCoreUtil;
import com.nortevia.xecure.util.XDetailData;

public class XecureSmartVerifyVid extends Activity{

	public static final String mSelectedCertDataKey = "xecure_smart_verify_vid_data_key";
	public static final String mMediaIDKey = "xecure_smart_verify_vid_media_id_key";
	public static final int mXecureSmartVerifyVidID = 79000;
	
	private XDetailData mSelectedData;
	private String mSubjectDN = "";
	private String mPassword = "";
	private String mVid = "";
	private int mMediaID;
	
	private XCoreUtil mCoreUtil = new XCoreUtil();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crypto_xecure_smart_verify_vid);
		// Defaults to -1 when the extra is absent, which takes the non-401 path.
		mMediaID = getIntent().getIntExtra(mMediaIDKey, -1);
		mSelectedData = new XDetailData(getIntent().getStringArrayExtra(mSelectedCertDataKey), 0);

		if(mMediaID==401){ // PKCS
			findViewById(app.kr.go.bokjiro.R.id.password_input_view).setVisibility(View.GONE);//disable password view for pkcs
		}
		ImageView  icon    = (ImageView)findViewById(androidx.media.R.id.icon);
		TextView   mainMsg = (TextView)findViewById(app.kr.go.bokjiro.R.id.main_msg);
		TextView   subMsg1 = (TextView)findViewById(app.kr.go.bokjiro.R.id.sub_msg1);
		TextView   subMsg2 = (TextView)findViewById(app.kr.go.bokjiro.R.id.sub_msg2);
    

		// The value at index 0 picks the state icon; values other than "0", "1" and "2" keep the
		// layout's icon.
		if ("0".equals(mSelectedData.getValue(0))) { 
			icon.setImageResource(app.kr.go.bokjiro.R.drawable.cert_state_normal);
		} else if ("1".equals(mSelectedData.getValue(0))) {
			icon.setImageResource(app.kr.go.bokjiro.R.drawable.cert_state_update);
		} else if ("2".equals(mSelectedData.getValue(0))) {
			icon.setImageResource(app.kr.go.bokjiro.R.drawable.cert_state_revoke);
		} 

		// Index 7 is the subject, which onOKButtonClick also stores in mSubjectDN; indexes 4 and 6
		// are shown as label/value lines.
		mainMsg.setText(mSelectedData.getValue(7));
		subMsg1.setText(mSelectedData.getKeyText(4) + " : " + mSelectedData.getValue(4));
		subMsg2.setText(mSelectedData.getKeyText(6) + " : " + mSelectedData.getValue(6));

		Button ok = (Button)findViewById(app.kr.go.bokjiro.R.id.top_right_button);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onOKButtonClick(v);
			}
		});

		TextView subject = (TextView)findViewById(app.kr.go.bokjiro.R.id.top_subject_text);
		subject.setFocusableInTouchMode(true);
	}

	
	private void onOKButtonClick(View v) {
		CertMgr certMgr = CertMgr.getInstance();
		
		XTopView xTopView = (XTopView)findViewById(app.kr.go.bokjiro.R.id.top_view);
		TextView passwordEdit = (TextView)findViewById(app.kr.go.bokjiro.R.id.password_edittext);
		TextView vidEdit = (TextView)findViewById(app.kr.go.bokjiro.R.id.vid_edittext);
		
		// The subject and password are stored in fields because returnResult, possibly called
		// later from onActivityResult, reads them.
		mSubjectDN = mSelectedData.getValue(7);
		mPassword = passwordEdit.getText().toString();
		
		mCoreUtil.resetError();

		// Start Verify VID
		if(mMediaID!=401){// excep for PKCS
			if(mPassword.length() <= 0) {
				xTopView.setDescription(getString(app.kr.go.bokjiro.R.string.plugin_input_nothing));
				return;
			}
	
			int ret = certMgr.verifyPassword(mMediaID, 14, mSelectedData.getValue(7), mPassword);		
			// A failed check is let through when lastErrCode is 22000015; the flow then continues
			// to the VID step.
			if(ret != 0 && mCoreUtil.lastErrCode() != 22000015) {
				xTopView.setDescription(mCoreUtil.lastErrMsg());
				passwordEdit.setText("");
				return;
			} 
		}
		
		mVid = vidEdit.getText().toString();
		// An empty VID is rejected on both paths, before any owner check or PKCS11Password launch.
		if(mVid.length() == 0) {
			xTopView.setDescription(getString(app.kr.go.bokjiro.R.string.xecure_smart_cert_mgr_copy_wrong_vid));
			return;
		}
		if(mMediaID==401)
			startActivityForResult(new Intent(this,PKCS11Password.class), PKCS11Password.mPKCS11PasswordID);
		else // normal
			returnResult();
	}
	
	void returnResult(){
		CertMgr certMgr = CertMgr.getInstance();
		// A return of 0 means the owner check passed; any other value is reported as result code
		// 2.
		int ret = certMgr.verifyCertOwner(mMediaID, 14, mSubjectDN, mPassword, mVid);
		// Return result
		Intent retIntent = new Intent(this, XecureSmartCertMgrUser.class);

		if (ret == 0){
			retIntent.putExtra("xecure_smart_cert_mgr_result_key", 0);
			setResult(Activity.RESULT_OK, retIntent);
			finish();
		} else {
			setResult(2, retIntent);
		}
		finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		 // RESULT_OK runs the owner check, and RESULT_TOKEN_LOCKED is passed on unchanged. Any
		 // other code finishes without setting a result, so the caller gets RESULT_CANCELED.
		 if( requestCode==PKCS11Password.mPKCS11PasswordID ){
			 if( resultCode == Activity.RESULT_OK ){
				returnResult();
			 }else if( resultCode == PKCS11Password.RESULT_TOKEN_LOCKED){
				 setResult(resultCode);
				 this.finish();
			 }else{
				 this.finish();
			 }
		 }
	}
}
