/*
 * Asks for the password of a selected certificate and verifies it. It then either returns the
 * password to the caller or hands it to the certificate-share export screen, depending on the call
 * mode in the intent. The certificate's state icon, subject CN and two labelled detail fields are
 * filled from the selected data array, and screen-capture protection is started in onCreate. One
 * of two CertMgr checks is used, chosen by EnvironmentConfig.mVerifyPasswordOrigin, and error text
 * is read back from the XCoreUtil instance. Three counted failures end the activity with
 * RESULT_PASSWD_FAIL.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrivik.R;
import com.raonsecure.touchen_anticapture.manager.AntiCaptureManager;
import com.nortevia.xecure.certshare.ExportCertWithCertShare;
import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.nortevia.xecure.util.XCoreUtil;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XUtil;

public class SignCertPasswordWindow extends Activity {
	/**
	 * Result codes 2 to 4 sit beside Activity.RESULT_OK and RESULT_CANCELED; code 4 is the one
	 * expected back from the export screen in onActivityResult.
	 */
	public final static int RESULT_PASSWD_FAIL = 2;
	public final static int RESULT_VERIFY_PASSWORD_OK = 3;
	public final static int RESULT_EXPORT_CERTIFICATE_OK = 4;

	public static final String mEncryptedDataKey = "sign_cert_password_e_ncrypted_data_key";
	public static final String mRandomValueKey = "sign_cert_password_random_value_key";
	public static final String mMediaIDKey = "sign_cert_password_media_id_key";
	public static final String mNewEncryptedDataKey = "sign_cert_password_new_e_ncrypted_data_key";
	public static final String mSelectedCertDataKey = "sign_cert_password_selected_cert_data_key";

	public static final String mPasswordKey = "sign_cert_password_password_key";
	public static final int mSignCertPasswordWindowID = 70510;

	public static final String mCallModeKey = "call_mode_key";
	public static final String mCallModeSign = "call_mode_sign";
	public static final String mCallModeExportCertificate = "call_mode_export_certificate";
	public static final String mCallModeExportCertificateEX = "call_mode_export_certificate_ex";
	public static final String mCallModeExportCertificateByCertShare = "call_mode_export_certificate_certshare";
	public static final String mOldPasswordKey = "old_cert_password_password_key";

	private AntiCaptureManager acm;
	private String mPassword = null;
	private XDetailData mSelectedData;
	private int mMediaID;
	private int mPasswordTryCount;
	private String mCallMode = null;
	/**
	 * resetError is called on this instance before each attempt; its lastErrCode and lastErrMsg
	 * supply the messages after a failed check.
	 */
	private XCoreUtil mCoreUtil = new XCoreUtil();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crypto_sign_cert_password_window);

		acm = AntiCaptureManager.getInstance(getApplicationContext());
		int license = acm.checkLicense(getApplicationContext());

		// A negative license code is only reported in a toast; the protection setup below
		// continues either way.
		if(license < 0) {
			Toast toast = Toast.makeText(getApplicationContext(), "checkLicense error code : " + license, Toast.LENGTH_LONG);
			toast.show();
		}
		acm.setBlockRootingDevice(true);
		acm.setBlockEmulatorDevice(true);
		acm.setBlockRemoteAndkMirroring(true);
		acm.antiCaptureStart(this);

		mPasswordTryCount = 0;

		Intent intent = getIntent();

		mMediaID = intent.getIntExtra(mMediaIDKey, -1);
		mCallMode = intent.getStringExtra(mCallModeKey);
		// The array holds the selected certificate: value 0 picks the state icon, value 2 is the
		// subject used for the CN and for verification, and values 3 and 4 are shown with their
		// labels.
		mSelectedData = new XDetailData(intent.getStringArrayExtra(mSelectedCertDataKey), 3);
		ImageView sign_cert_image = (ImageView) findViewById(androidx.media.R.id.icon);

		TextView main_msg = (TextView) findViewById(app.kr.go.bokjiro.R.id.main_msg);
		TextView sub_msg1 = (TextView) findViewById(app.kr.go.bokjiro.R.id.sub_msg1);
		TextView sub_msg2 = (TextView) findViewById(app.kr.go.bokjiro.R.id.sub_msg2);

		// Values other than "0", "1" and "2" leave the image as laid out.
		if("0".equals(mSelectedData.getValue(0))) {
			sign_cert_image.setImageResource(app.kr.go.bokjiro.R.drawable.cert_state_normal);
		}
		else if("1".equals(mSelectedData.getValue(0))) {
			sign_cert_image.setImageResource(app.kr.go.bokjiro.R.drawable.cert_state_update);
		}
		else if("2".equals(mSelectedData.getValue(0))) {
			sign_cert_image.setImageResource(app.kr.go.bokjiro.R.drawable.cert_state_revoke);
		}

		main_msg.setText(XUtil.getCNFromRDN(mSelectedData.getValue(2)));
		sub_msg1.setText(mSelectedData.getKeyText(3) + " : " + mSelectedData.getValue(3));
		sub_msg2.setText(mSelectedData.getKeyText(4) + " : " + mSelectedData.getValue(4));

		Button button = (Button) findViewById(app.kr.go.bokjiro.R.id.top_right_button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onOKButtonClick(v);
			}
		});
	}

	private void onOKButtonClick(View v) {
		EditText password = (EditText) findViewById(app.kr.go.bokjiro.R.id.password_edittext);
		XTopView topView = (XTopView) findViewById(app.kr.go.bokjiro.R.id.top_view);

		mCoreUtil.resetError();
		mPassword = password.getText().toString();

		if (mPassword.length() == 0) {
			topView.setDescription(getString(app.kr.go.bokjiro.R.string.plugin_input_nothing));

			return;
		}

		CertMgr certMgr = CertMgr.getInstance();

		if (!EnvironmentConfig.mVerifyPasswordOrigin) {
			// The 14 is passed on unchanged; 0 means the password was accepted, and control falls
			// through to the call-mode handling below.
			int result = certMgr.verifyPassword(mMediaID, 14, mSelectedData.getValue(2), mPassword);

			if (result == 0) {
			} else {
				// 에러 출력.
				topView.setDescription(mCoreUtil.lastErrMsg());
				mPassword = "";
				password.setText("");

				// Pre-increment: the third counted failure (counts 1, 2, 3) ends the activity,
				// while earlier ones return and wait for another entry.
				if (++mPasswordTryCount >= 3) {
					// 3회이상 오류시 Pin 차단이 되었는지는 체크 안함.
					setResult(RESULT_PASSWD_FAIL);

					finish();
				}

				return;
			}
		} else {
			int result = certMgr.verifyPasswordOrigin(mMediaID, 14, mSelectedData.getValue(2), mPassword);

			if (result == 0) {
			} else {
				// On failure the code is read from mCoreUtil rather than taken from the return
				// value, and it selects the message.
				result = mCoreUtil.lastErrCode();
				// This code clears the field and shows a fixed message but does not count toward
				// the three-try limit.
				if(result == 22000017) {
					mPassword = "";
					password.setText("");
					topView.setDescription("서명용,암호용 인증서가 일치하지 않습니다.");
				}else if(result == 22000015) {
					topView.setDescription("암호용 인증서 패스워드가 올바르지 않습니다.");
					mPassword = "";
					password.setText("");
					if (++mPasswordTryCount >= 3) {
						// 3회이상 오류시 Pin 차단이 되었는지는 체크 안함.
						setResult(RESULT_PASSWD_FAIL);

						finish();
					}
				}else {
					// 에러 출력.
					topView.setDescription(mCoreUtil.lastErrMsg());
					mPassword = "";
					password.setText("");

					if (++mPasswordTryCount >= 3) {
						// 3회이상 오류시 Pin 차단이 되었는지는 체크 안함.
						setResult(RESULT_PASSWD_FAIL);

						finish();
					}
				}

				return;
			}
		}

		// The launching intent must carry mCallModeKey, since equals is called on the value read
		// from it.
		if (mCallMode.equals(mCallModeExportCertificateByCertShare)) {
			Intent intent = new Intent(this, ExportCertWithCertShare.class);

			intent.putExtra("export_cert_media_id_key", mMediaID);
            intent.putExtra("export_cert_selected_cert_data_key", mSelectedData.getValueArray());
            intent.putExtra("export_cert_selected_cert_password_key", mPassword.getBytes());
            // FLAG_ACTIVITY_FORWARD_RESULT sends the export screen's result to this activity's
            // caller, because this activity finishes right after starting it.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

			startActivity(intent);

			finish();
			mPassword = null;
		} else {
			Intent intent = new Intent();
			// Every other call mode returns the password bytes under mPasswordKey with RESULT_OK.
			intent.putExtra(mPasswordKey, mPassword.getBytes());
			setResult(RESULT_OK, intent);

			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Intent intent = getIntent();

		// Export success (4) becomes RESULT_OK and a cancel stays RESULT_CANCELED, both returning
		// the original launch intent as data; any other code finishes without setting a new
		// result.
		if (resultCode == RESULT_EXPORT_CERTIFICATE_OK) {
			setResult(RESULT_OK, intent);
		}else if(resultCode == RESULT_CANCELED){
			setResult(RESULT_CANCELED, intent);
		}

		finish();
	}
}
