/*
 * Lets the user confirm the password of one selected certificate and then move that certificate
 * from a source media to a destination media. onCreate reads both media IDs and the certificate's
 * detail fields from the launching Intent. It shows the certificate's state icon, subject and two
 * labelled fields, and routes the top-right button to onOKButtonClick. That handler checks the
 * typed password, and after three failed checks it finishes with RESULT_PASSWD_FAIL. A passing
 * check opens a confirmation dialog whose YES action saves the certificate to the destination and
 * then deletes the source copy. The activity finishes with RESULT_OK only when both calls return
 * 0.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.R;
import com.nortevia.xecure.core.CoreWrapper;
import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecure.util.XCoreUtil;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XSLog;

/**
 * AppData로 인증서 이동
 *
 */
public class XecureSmartMoveCertificateToAppData extends Activity {
	public static final String mOldPasswordKey = "old_cert_password_password_key";
		
	/**
	 * Intent extra key for the string array of certificate detail values read in onCreate.
	 */
	public static final String mSelectedCertDataKey = "sign_cert_password_selected_cert_data_key";
	public static final String mPasswordKey = "sign_cert_password_password_key";
	public static final String mMediaIDKey = "sign_cert_password_media_id_key";
	public static final int mXecureSmartMoveCertofocateToAppDataID = 120000;

	/**
	 * Failed password checks in this activity, reset in onCreate; on reaching 3 the activity
	 * finishes.
	 */
	private int mPasswordTryCount;
	
	/**
	 * Result code set for a third failed password check, a failed save or a failed delete.
	 */
	public static final int RESULT_PASSWD_FAIL = 2;
	 
	/**
	 * Media IDs come from the extras "mSrcMediaID" and "mDstMediaID", each defaulting to 1 when
	 * absent.
	 */
	private int mDstMediaID;
	private int mSrcMediaID;
	
	private XDetailData mSelectedData;
	private String mPassword = null;
	
	/**
	 * Type argument passed to the XDetailData constructor together with the detail array.
	 */
	private int mDetailDataType = 0;
	
	/**
	 * Indexes into mSelectedData. The value at index 7 is shown as the main text and also
	 * identifies the certificate to verifyPassword, saveCert and the delete call; indexes 4 and 6
	 * feed the two sub lines.
	 */
	private int mDetailDataCertSubjectKey = 7;
	private int mDetailDataCertIssuerKey  = 4;
	private int mDetailDataCertToKey      = 6;
	
	private XCoreUtil mCoreUtil = new XCoreUtil();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crypto_sign_cert_password_window);
		
        mPasswordTryCount = 0;
		mSrcMediaID = getIntent().getIntExtra("mSrcMediaID", 1);
		mDstMediaID = getIntent().getIntExtra("mDstMediaID", 1);
		
		// Every later display and certificate call reads its fields from this parsed array.
		mSelectedData = new XDetailData(
				getIntent().getStringArrayExtra(mSelectedCertDataKey), mDetailDataType);

        ImageView icon = (ImageView)findViewById(androidx.media.R.id.icon);
        TextView mainMsg = (TextView)findViewById(app.kr.go.bokjiro.R.id.main_msg);
        TextView subMsg1 = (TextView)findViewById(app.kr.go.bokjiro.R.id.sub_msg1);
        TextView subMsg2 = (TextView)findViewById(app.kr.go.bokjiro.R.id.sub_msg2);

        // The value at index 0 selects the state icon from "0", "1" or "2"; any other value leaves
        // the icon the layout defines.
        if ("0".equals(mSelectedData.getValue(0))) { 
            icon.setImageResource(app.kr.go.bokjiro.R.drawable.cert_state_normal);
        } else if ("1".equals(mSelectedData.getValue(0))) {
            icon.setImageResource(app.kr.go.bokjiro.R.drawable.cert_state_update);
        } else if ("2".equals(mSelectedData.getValue(0))) {
            icon.setImageResource(app.kr.go.bokjiro.R.drawable.cert_state_revoke);
        } 
		
		mainMsg.setText(mSelectedData.getValue(mDetailDataCertSubjectKey));
		// Each sub line is built as the key label, " : ", then the value at the same index.
		subMsg1.setText(mSelectedData.getKeyText(mDetailDataCertIssuerKey) + " : " + mSelectedData.getValue(mDetailDataCertIssuerKey));
		subMsg2.setText(mSelectedData.getKeyText(mDetailDataCertToKey) + " : " + mSelectedData.getValue(mDetailDataCertToKey));
		
		Button ok = (Button)findViewById(app.kr.go.bokjiro.R.id.top_right_button);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				onOKButtonClick(v);
				
			}
		});

	}
	
	private void onOKButtonClick(View v) {
		EditText passwordEdit = (EditText)findViewById(app.kr.go.bokjiro.R.id.password_edittext);
		XTopView xTopView = (XTopView)findViewById(app.kr.go.bokjiro.R.id.top_view);
		// Clears any earlier error so that lastErrMsg, shown after a failed check, comes from this
		// attempt.
		mCoreUtil.resetError();

		mPassword = passwordEdit.getText().toString();

		// An empty password only shows a prompt and is not counted toward the three tries.
		if(mPassword.length() == 0) {
			xTopView.setDescription(getString(app.kr.go.bokjiro.R.string.plugin_input_nothing));
			return;
		}

		int ret = CertMgr.getInstance().verifyPassword(mSrcMediaID, 14, mSelectedData.getValue(mDetailDataCertSubjectKey),
				mPassword);
		
		
		// A nonzero return is a failed check: the field is cleared and the counter rises. For
		// example, after the third failure the count is 3, so the activity finishes with
		// RESULT_PASSWD_FAIL.
		if(ret!=0){
			xTopView.setDescription(mCoreUtil.lastErrMsg());
			mPassword = "";
			passwordEdit.setText("");
			mPasswordTryCount++;
			if(mPasswordTryCount >= 3)  {
				setResult(RESULT_PASSWD_FAIL);
				finish();
			}
		}else{
			// NO simply dismisses the dialog, which leaves the activity open with the verified
			// password still in mPassword.
			AlertDialog.Builder ad = new AlertDialog.Builder(this);
			ad.setTitle("주의")
				.setMessage("APPDATA로 인증서를 이동시 기존SDCARD의 인증서는 삭제됩니다. 계속하시겠습니까?")
				.setPositiveButton("YES", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						XTopView xTopView = (XTopView)findViewById(app.kr.go.bokjiro.R.id.top_view);
						// Return result
						Intent retIntent = new Intent();

						// getBytes() with no argument encodes the password in the platform default
						// charset.
						int result  = CoreWrapper.saveCert(
								mSelectedData.getValue(mDetailDataCertSubjectKey), 
								mPassword.getBytes(), 
								mSrcMediaID, 
								3, 
								14, 
								mDstMediaID);

						XSLog.d(this.getClass().getName() + "::Save to APPDATA Cert result : " + result);

						// On failure the result is set but the activity stays open, so the message
						// remains visible and that result applies if it is later finished.
						if(result != 0) {
							xTopView.setDescription("APPDATA로 인증서 이동에 실패하였습니다.");
							setResult(RESULT_PASSWD_FAIL, retIntent);
						} else {
							// The source copy is deleted only after saveCert returned 0, so a
							// failed save never removes it.
							int delcertResult = CertMgr.getInstance().deleteCertificateWithSubjectDN(mSrcMediaID, 3, 
									mSelectedData.getValue(mDetailDataCertSubjectKey));

							XSLog.d(this.getClass().getName() + "::DeleteCert result : " + delcertResult);

							if(delcertResult != 0) {
								xTopView.setDescription("인증서 삭제에 실패하였습니다.");
								setResult(RESULT_PASSWD_FAIL, retIntent);
							} else {
								// The caller reads the value 3 under this key together with
								// RESULT_OK.
								retIntent.putExtra("xecure_smart_cert_mgr_result_key", 3);
								setResult(Activity.RESULT_OK, retIntent);
								finish();
							}
						}
					}
				})
				.setNegativeButton("NO", null)
				.show();
		}
	}
	
	
}
