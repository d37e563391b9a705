/*
 * Asks for the current certificate password and a new password typed twice, checks them, and then
 * either changes the password through CertMgr or, in renew mode, returns both passwords to the
 * caller. onCreate reads the medium ID, the call mode and the selected certificate's string array
 * from the intent; the call mode decides which XDetailData indexes supply the subject and the two
 * detail lines. onOKButtonClick checks in order that the old password is present and verifies,
 * that the new one is present and well-formed, that it matches the confirmation and that it
 * differs from the old one. Three failed verifications end the screen with RESULT_PASSWD_FAIL.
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
import com.nortevia.xecure.util.XUtil;

/**
 * 인증서보호 기능: 인증서 사용자모드 패스워드변경 화면
 * Name : XecureSmartChangePassword
 *
 */

public class XecureSmartChangePassword extends Activity {

	public final static int mXecureSmartChangePasswordID = 78000;
	public final static String mMediaIDKey = "xecure_smart_changepw_media_id_key";
	public final static String mSelectedCertDataKey = "xecure_smart_changepw_data_key";
	public final static String mOldPasswordKey = "old_cert_password_password_key";
	public final static String mNewE_ncryptedDataKey = "sign_cert_password_new_e_ncrypted_data_key";
	public final static String mNewPasswordKey = "sign_cert_password_password_key";
	public final static String mE_ncryptedDataKey = "sign_cert_password_e_ncrypted_data_key";
	public final static String mRandomValueKey = "sign_cert_password_random_value_key";

	/**
	 * From the "call_mode_key" extra; "call_mode_renew" switches titles, field indexes and
	 * password rules, and null or any other value uses the plain change flow.
	 */
	private String mCallMode;

	private XDetailData mSelectedData;
	/**
	 * Failed old-password verifications in this instance; reaching 3 finishes with
	 * RESULT_PASSWD_FAIL.
	 */
	private int passwordTryCount = 0;
	private XCoreUtil mCoreUtil = new XCoreUtil();
	private int mMediaID;
	private String mOldPassword;
	private String mNewPassword;
	private String mNewPasswordConfirm;
	/**
	 * Value 2, which XecureSmartCertMgrUser.onActivityResult reports as a failed task.
	 */
	public final static int RESULT_PASSWD_FAIL     = 2;
	/**
	 * Parse type and indexes into the selected certificate data; the defaults fit user mode, and
	 * renew mode replaces them with type 3 and indexes 2, 3 and 4.
	 */
	private int mDetailDataType = 0;
	private int mDetailDataCertSubjectKey = 7;
	private int mDetailDataCertIssuerKey = 4;
	private int mDetailDataCertToKey = 6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crypto_xecure_smart_change_password);

        // -1 when the extra is absent; it is passed to CertMgr unchanged.
        mMediaID = getIntent().getIntExtra(mMediaIDKey, -1);

        mCallMode = getIntent().getStringExtra("call_mode_key");

        if (mCallMode != null && mCallMode.equals("call_mode_renew")) {
        	XTopView xTopView = (XTopView) this.findViewById(app.kr.go.bokjiro.R.id.top_view);
            xTopView.setSubject(getString(app.kr.go.bokjiro.R.string.renew_certificate_window_title));
            xTopView.setDescription(getString(app.kr.go.bokjiro.R.string.renew_certificate_window_desc));
        	mDetailDataType = 3;
        	mDetailDataCertSubjectKey = 2;
        	mDetailDataCertIssuerKey = 3;
        	mDetailDataCertToKey = 4;
        	((TextView) this.findViewById(app.kr.go.bokjiro.R.id.new_password_check_alert_textview)).setVisibility(View.VISIBLE);
        }
        // Built after the mode check so renew mode's type 3 is applied.
        mSelectedData = new XDetailData(getIntent().getStringArrayExtra(mSelectedCertDataKey), mDetailDataType);

		ImageView image = (ImageView) this.findViewById(androidx.media.R.id.icon);
		TextView main_msg = (TextView) this.findViewById(app.kr.go.bokjiro.R.id.main_msg);
		TextView sub_msg1 = (TextView) this.findViewById(app.kr.go.bokjiro.R.id.sub_msg1);
		TextView sub_msg2 = (TextView) this.findViewById(app.kr.go.bokjiro.R.id.sub_msg2);

		// 인증서 상태 아이콘: 0 정상, 1 갱신, 2 폐지
		if( "0".equals(mSelectedData.getValue(0)) ) {
			image.setImageResource(app.kr.go.bokjiro.R.drawable.cert_state_normal );
		}else if( "1".equals(mSelectedData.getValue(0)) ) {
			image.setImageResource(app.kr.go.bokjiro.R.drawable.cert_state_update );
		}else if( "2".equals(mSelectedData.getValue(0)) ) {
			image.setImageResource(app.kr.go.bokjiro.R.drawable.cert_state_revoke );
		}

        main_msg.setText(mSelectedData.getValue(mDetailDataCertSubjectKey));
        // Each line pairs a field's label with its value at the same index.
        sub_msg1.setText(mSelectedData.getKeyText(mDetailDataCertIssuerKey)+" : "+mSelectedData.getValue(mDetailDataCertIssuerKey));
        sub_msg2.setText(mSelectedData.getKeyText(mDetailDataCertToKey)+" : "+mSelectedData.getValue(mDetailDataCertToKey));

		Button commitButton = (Button) this.findViewById(app.kr.go.bokjiro.R.id.top_right_button);
		commitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onOKButtonClick(v);
			}
		});
	}

	private void onOKButtonClick(View v) {

		CertMgr instance = CertMgr.getInstance();
		XTopView xTopView = (XTopView) this.findViewById(app.kr.go.bokjiro.R.id.top_view);
		TextView passwordView = (TextView) this.findViewById(app.kr.go.bokjiro.R.id.password_edittext);
		TextView newPasswordView = (TextView) this.findViewById(app.kr.go.bokjiro.R.id.new_password_edittext);
		TextView newPasswordConfirmView = (TextView) this.findViewById(app.kr.go.bokjiro.R.id.new_password_confirm_edittext);
		String subjectDN = mSelectedData.getValue(mDetailDataCertSubjectKey);

		mOldPassword = passwordView.getText().toString();
		mNewPassword = newPasswordView.getText().toString();
		mNewPasswordConfirm = newPasswordConfirmView.getText().toString();

		// Cleared before verifying so that lastErrCode below reflects only this attempt.
		mCoreUtil.resetError();
		if (mOldPassword.length() >0 ) {

			// 만료된 인증서(22000015)는 비밀번호 확인 실패로 보지 않음
			if (instance.verifyPassword(mMediaID, 14, mSelectedData.getValue(mDetailDataCertSubjectKey), mOldPassword) == 0 || mCoreUtil.lastErrCode() == 22000015) {

				// An empty new password is rejected before any format check.
				if ( mNewPassword.length() == 0 ) {
					xTopView.setDescription(getString(app.kr.go.bokjiro.R.string.plugin_input_nothing));
					return;
				} else {
					if (mCallMode != null && mCallMode.equals("call_mode_renew")) {
						// Renew mode rejects results 3, 4 and 5 from the stricter check; any other
						// result passes.
						int resultCode = XUtil.newCheckPasswordFormat(mNewPassword);
						if (resultCode == 3) {
							xTopView.setDescription(getString(app.kr.go.bokjiro.R.string.newpassword_length_error));
							return;
						} else if (resultCode == 4) {
							xTopView.setDescription(getString(app.kr.go.bokjiro.R.string.newpassword_syntax_error));
							return;
						} else if (resultCode == 5) {
							xTopView.setDescription(getString(app.kr.go.bokjiro.R.string.newpassword_invalid_error));
							return;
						}
					} else {
						// Plain mode rejects results 1 and 2; any other result passes.
						int resultCode = XUtil.checkPasswordFormat(mNewPassword);
						if (resultCode == 1) {
							xTopView.setDescription(getString(app.kr.go.bokjiro.R.string.password_length_error));
							return;
						} else if (resultCode == 2) {
							xTopView.setDescription(getString(app.kr.go.bokjiro.R.string.password_syntax_error));
							return;
						}
					}

					if (!mNewPassword.equals(mNewPasswordConfirm)) {
						xTopView.setDescription(getString(app.kr.go.bokjiro.R.string.incorrect_confirm_password));
						return;
					} else if (mOldPassword.equals(mNewPasswordConfirm)) {
						xTopView.setDescription(getString(app.kr.go.bokjiro.R.string.password_renew_syntax_error));
						return;
					} else {
						if (mCallMode != null && mCallMode.equals("call_mode_renew")) {
							// Renew mode changes nothing itself; it returns both passwords as byte
							// arrays in the default charset under mOldPasswordKey and
							// mNewPasswordKey.
							Intent result = new Intent();
							result.putExtra(XecureSmartChangePassword.mOldPasswordKey, mOldPassword.getBytes());
							result.putExtra(XecureSmartChangePassword.mNewPasswordKey, mNewPassword.getBytes());
							XecureSmartChangePassword.this.setResult(RESULT_OK, result);
							XecureSmartChangePassword.this.finish();
						}else {
							Intent intent = new Intent(this, XecureSmartCertMgrUser.class);
							// On success it returns result key 1, which the list screen reports as
							// a changed password and then reloads; on failure it returns
							// RESULT_PASSWD_FAIL.
							if(instance.changePassword(mMediaID, subjectDN, mOldPassword, mNewPassword) == 0) {
								intent.putExtra(XecureSmartCertMgrUser.mOperationResultKey, 1);
								intent.putExtra(XecureSmartChangePassword.mNewPasswordKey, mNewPassword);
								setResult(RESULT_OK, intent);
								finish();
							} else {
								setResult(RESULT_PASSWD_FAIL, intent);
							}
						}
						// Finishes whichever branch ran, so a failed change also closes the screen
						// with the result set above.
						this.finish();
					}
				}


			} else {
				// Shows the last error message, clears the old password field and counts the
				// failure; e.g. the third wrong entry makes passwordTryCount 3 and ends the
				// screen.
				xTopView.setDescription(mCoreUtil.lastErrMsg());
				mOldPassword = "";
				passwordView.setText("");
				passwordTryCount++;

				if (passwordTryCount >= 3) {
					setResult(RESULT_PASSWD_FAIL);
					this.finish();
				}
				return;
			}

		} else {
			// An empty old password only shows a prompt and does not count as a failed attempt.
			xTopView.setDescription(getString(app.kr.go.bokjiro.R.string.plugin_input_nothing));
			return;
		}

	}
}
