/*
 * Exports the selected certificate to a .pfx file under /sdcard after the user confirms the
 * current password and chooses a new one. onCreate reads the media ID and the certificate fields
 * from the Intent, then shows the state icon, the subject name and two detail lines. The top-right
 * button runs onOKButtonClick. That method checks the inputs in a fixed order and verifies the
 * current password with CertMgr. It then calls exportCert and closes with a result code for the
 * caller.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecure.util.XCoreUtil;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XUtil;

public class XecureSmartCertExport extends Activity {
	public static final int mXecureSmartCertExportID = 76000;
	public static final String mMediaIDKey = "xecure_smart_export_media_id_key";
	public static final String mSelectedCertDataKey = "xecure_smart_export_cert_data_key";
	
	private int mMediaID;
	private XCoreUtil mCoreUtil = new XCoreUtil();
	private XDetailData mSelectedData;

	private String mPKCS8Password;
	private String mPKCS12Password;
	private String mPKCS12Confirm_P_assW_ord;



	@Override
	public void onCreate(Bundle icicle) {

		super.onCreate(icicle);
		setContentView(app.kr.go.bokjiro.R.layout.crypto_xecure_smart_cert_export);
		mMediaID = getIntent().getIntExtra(mMediaIDKey, -1);
		mSelectedData = new XDetailData(getIntent().getStringArrayExtra(mSelectedCertDataKey), 0);

		ImageView icon = (ImageView) findViewById(androidx.media.R.id.icon);
		TextView mainMsg = (TextView)findViewById(app.kr.go.bokjiro.R.id.main_msg);
		TextView subMsg1 = (TextView)findViewById(app.kr.go.bokjiro.R.id.sub_msg1);
		TextView subMsg2 = (TextView)findViewById(app.kr.go.bokjiro.R.id.sub_msg2);
		
		// Index 0 holds the state code: "0", "1" and "2" pick the normal, update and revoke icons.
		// Any other value leaves the icon from the layout.
		if("0".equals(mSelectedData.getValue(0))){
			icon.setImageResource(app.kr.go.bokjiro.R.drawable.cert_state_normal);
		} else if("1".equals(mSelectedData.getValue(0))){
			icon.setImageResource(app.kr.go.bokjiro.R.drawable.cert_state_update);
		} else if("2".equals(mSelectedData.getValue(0))){
			icon.setImageResource(app.kr.go.bokjiro.R.drawable.cert_state_revoke);
		}
		
		mainMsg.setText(XUtil.getCNFromRDN(mSelectedData.getValue(7)));
		subMsg1.setText(mSelectedData.getKeyText(4) + " : " + XUtil.getCNFromRDN(mSelectedData.getValue(4)));
		subMsg2.setText(mSelectedData.getKeyText(6) + " : " + mSelectedData.getValue(6));
		
		Button bt = (Button) findViewById(app.kr.go.bokjiro.R.id.top_right_button);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onOKButtonClick(v);
			}
		});
	}

	private void onOKButtonClick(View v) {
		CertMgr certMgr = CertMgr.getInstance();
		
		String subjectRDN = mSelectedData.getValue(7);
		// The file name comes from the CN of the index-7 RDN; for example, a CN of user01 gives
		// /sdcard/user01.pfx.
		String exportPath = "/sdcard/" + XUtil.getCNFromRDN(mSelectedData.getValue(7)) + ".pfx";
		
		XTopView  xBu =  (XTopView)findViewById(app.kr.go.bokjiro.R.id.top_view);
		
		TextView setPW_edit = (TextView) findViewById(app.kr.go.bokjiro.R.id.password_edittext);
		mPKCS8Password = setPW_edit.getText().toString();
		
		// Resets the core error state before this attempt's checks and verification.
		mCoreUtil.resetError();
			if(mPKCS8Password == null || mPKCS8Password.length() <= 0){
				xBu.setDescription(getString(app.kr.go.bokjiro.R.string.plugin_input_nothing));
				return;
			}
			
		// A non-zero result from verifyPassword rejects the current password. Its error text is
		// shown, and both the field and the stored copy are cleared, so the user must type it
		// again.
		if((certMgr.verifyPassword(mMediaID , 14, mSelectedData.getValue(7), this.mPKCS8Password)) != 0) {
			xBu.setDescription(mCoreUtil.lastErrMsg());
			setPW_edit.setText("");
			this.mPKCS8Password = "";
			return;
		}
		
		TextView newPassword_edit = (TextView) findViewById(app.kr.go.bokjiro.R.id.new_password_edittext);
		TextView newPassword_confirm_edit = (TextView) findViewById(app.kr.go.bokjiro.R.id.new_password_confirm_edittext);
		this.mPKCS12Password = newPassword_edit.getText().toString();
		this.mPKCS12Confirm_P_assW_ord=newPassword_confirm_edit.getText().toString();
		
			// The new password is checked only after the current one verifies. An empty value, or
			// one that differs from the confirm field, stops before any export.
			if(mPKCS12Password.length()==0){
				xBu.setDescription(getString(app.kr.go.bokjiro.R.string.plugin_input_nothing));
				return;
			}
			if(!mPKCS12Password.equals(mPKCS12Confirm_P_assW_ord)){
				xBu.setDescription(getString(app.kr.go.bokjiro.R.string.incorrect_confirm_password));
				return;
			}
			
		int result = certMgr.exportCert(mMediaID, subjectRDN, mPKCS8Password, this.mPKCS12Password, exportPath);
	
		// Result 0 returns RESULT_OK; any other value returns RESULT_FIRST_USER + 1, which is 2.
		// The activity finishes in both cases.
		if (result == 0) {
			setResult(RESULT_OK);
			finish();
		} else {
			setResult(RESULT_FIRST_USER + 1);
		}
		finish();
	}	
}
