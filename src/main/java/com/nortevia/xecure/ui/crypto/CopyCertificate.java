/*
 * Copies a selected certificate from one storage medium to another after collecting the needed
 * password. onCreate reads the certificate details and the source and destination medium IDs from
 * the Intent. It shows the certificate's status, name and two detail lines, plus either the
 * existing-password field or the new-password pair depending on the destination. The OK button
 * checks the input and opens PKCS11Password. onActivityResult then saves the certificate with
 * CoreWrapper.saveCert, refreshes the destination's list through CertMgr and finishes with the
 * outcome.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.R;
import com.nortevia.xecure.core.CoreWrapper;
import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecure.util.XCoreUtil;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XUtil;

public class CopyCertificate extends Activity {

	public static final int mCopyCertificateID = 110000;
	public static final String mSrcMediaIDKey = "copy_cert_src_media_id_key";
	public static final String mDstMediaIDKey = "copy_cert_dst_media_id_key";
	public static final String mSelectedCertDataKey = "copy_cert_selected_cert_data_key";

	private String mPass_word;
	private String mNew_Pass_word;
	private String mNew_Pass_wordConfirm;

	private int mSrcMediaID;
	private int mDstMediaID;
	private XDetailData mSelectedData;
	private XCoreUtil mCoreUtil = new XCoreUtil();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crypto_xecure_smart_cert_copy);

		// Index 0 of the detail data holds the status code used for the icon, 7 the RDN shown as
		// the main name and passed to saveCert, and 4 and 6 the two detail lines.
		mSelectedData = new XDetailData(getIntent().getStringArrayExtra(
				mSelectedCertDataKey), 0);
		mSrcMediaID = getIntent().getIntExtra(mSrcMediaIDKey, -1);
		mDstMediaID = getIntent().getIntExtra(mDstMediaIDKey, -1);

		ImageView stateIcon = (ImageView) findViewById(androidx.media.R.id.icon);
		TextView mainMsg = (TextView) findViewById(app.kr.go.bokjiro.R.id.main_msg);
		TextView subMsg1 = (TextView) findViewById(app.kr.go.bokjiro.R.id.sub_msg1);
		TextView subMsg2 = (TextView) findViewById(app.kr.go.bokjiro.R.id.sub_msg2);

		// Status "0", "1" and "2" select the normal, update and revoke icons; any other value
		// keeps the layout's default image.
		if ("0".equals(mSelectedData.getValue(0)))
			stateIcon.setImageResource(app.kr.go.bokjiro.R.drawable.cert_state_normal);
		else if ("1".equals(mSelectedData.getValue(0)))
			stateIcon.setImageResource(app.kr.go.bokjiro.R.drawable.cert_state_update);
		else if ("2".equals(mSelectedData.getValue(0)))
			stateIcon.setImageResource(app.kr.go.bokjiro.R.drawable.cert_state_revoke);

		mainMsg.setText(XUtil.getCNFromRDN(mSelectedData.getValue(7)));
		subMsg1.setText(mSelectedData.getKeyText(4) + " : "
				+ XUtil.getCNFromRDN(mSelectedData.getValue(4)));
		subMsg2.setText(mSelectedData.getKeyText(6) + " : "
				+ mSelectedData.getValue(6));

		// The password fields shown depend on the destination medium
		if (mDstMediaID == 101){
			// Destination 101 hides the existing-password input and leaves the new-password pair;
			// every other destination hides the new-password views instead.
			findViewById(app.kr.go.bokjiro.R.id.password_input_view).setVisibility(View.GONE);
		}
		else {
			findViewById(app.kr.go.bokjiro.R.id.new_password_input_view).setVisibility(View.GONE);
		}

		((Button) findViewById(app.kr.go.bokjiro.R.id.top_right_button)).setOnClickListener(new View.OnClickListener() {	
			@Override	
			public void onClick(View view) {
				onOKButtonClick(view);
			}	
		});
		
		showMessage();
	}

	private void startPKCS11PasswordActivity() {
		Intent i = new Intent(CopyCertificate.this, PKCS11Password.class);
		startActivityForResult(i, PKCS11Password.mPKCS11PasswordID);
	}


	private void onOKButtonClick(View v) {
		mCoreUtil.resetError();
		// For destination 401 the single password is taken as entered, with no check. Other
		// destinations need a non-empty new password that matches its confirmation; a failed check
		// shows a message and returns before PKCS11Password opens.
		if (mDstMediaID == 401) {
			mPass_word = ((TextView) findViewById(app.kr.go.bokjiro.R.id.password_edittext)).getText()
					.toString();
		}
		else {
			XTopView topView = (XTopView) findViewById(app.kr.go.bokjiro.R.id.top_view);
			TextView new_pw = (TextView) findViewById(app.kr.go.bokjiro.R.id.new_password_edittext);
			TextView new_pw_con = (TextView) findViewById(app.kr.go.bokjiro.R.id.new_password_confirm_edittext);

			mNew_Pass_word = new_pw.getText().toString();
			mNew_Pass_wordConfirm = new_pw_con.getText().toString();

			if (mNew_Pass_word.length() == 0) {
				topView.setDescription(getString(app.kr.go.bokjiro.R.string.plugin_input_nothing));
				return;
			} else if (!mNew_Pass_word.equals(mNew_Pass_wordConfirm)) {
				topView.setDescription(getString(app.kr.go.bokjiro.R.string.incorrect_confirm_password));
				return;
			}
		}

		startPKCS11PasswordActivity();
	}

	private void showMessage() {

		String showText = "";

		// The notice depends on the source medium: 401 gives the copy-to-SD-card text and any
		// other source gives the copy-to-PKCS11 text.
		if (mSrcMediaID == 401)
			showText = getString(app.kr.go.bokjiro.R.string.cert_copy_to_sdcard);
		else
			showText = getString(app.kr.go.bokjiro.R.string.cert_copy_to_pkcs11);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// A null listener means the button only closes the dialog.
		builder.setMessage(showText).setPositiveButton("확인", null).show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
		case PKCS11Password.mPKCS11PasswordID:
			// Cancel and token-locked results are passed back unchanged with no copy; any other
			// result goes on to save the certificate.
			if(resultCode == RESULT_CANCELED) {
				setResult(RESULT_CANCELED);
				finish();
			} else if(resultCode == PKCS11Password.RESULT_TOKEN_LOCKED) {
				setResult(resultCode);
				finish();
			} else {
				// The certificate saved is value 7 of the detail data, and the password bytes use
				// the platform default charset.
				if (mDstMediaID == 401)
					CoreWrapper.saveCert(mSelectedData.getValue(7), mPass_word.getBytes(),
							mSrcMediaID, 3, 14,
							mDstMediaID);
				else
					CoreWrapper.saveCert(mSelectedData.getValue(7), mNew_Pass_word.getBytes(),
							mSrcMediaID, 3, 14,
							mDstMediaID);
				setResult(RESULT_OK);
				// Integer division rounds the destination ID down to its hundred, so 401 asks
				// CertMgr for the list of medium 400.
				CertMgr.getInstance().getMediaList(((mDstMediaID / 100) * 100), 0,
						1);
				finish();
			}
		default:
			break;
		}
	}
}
