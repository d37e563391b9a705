/*
 * Runs one certificate management operation (request, renew or reissue) on a background thread
 * while a progress screen is shown, then reports the outcome through the blocker-activity result.
 * onCreate reads the operation type and its inputs from the launching Intent into static fields,
 * picks the progress text for the type and starts the worker. The worker calls CMPMgr with either
 * keypad-encrypted data or plain password bytes, depending on EnvironmentConfig, and posts a
 * success or failure message to a Handler created on the UI thread. That Handler sets the result,
 * finishes, and passes the secret buffers to XUtil.resetByteArray.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.dorrivik.R;
import com.nortevia.xecure.crypto.CMPMgr;
import com.nortevia.xecure.util.BlockerActivityResult;
import com.nortevia.xecure.util.BlockerActivityUtil;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.nortevia.xecure.util.XCoreUtil;
import com.nortevia.xecure.util.XUtil;

public class CMPProgressDialog extends Activity {

	/**
	 * Operation inputs are static, so they outlive this Activity and are shared by every instance;
	 * any field not read for the current type keeps whatever an earlier run left in it.
	 */
	private static String mRefNum = null;
	private static String mAuthCode = null;
	private static byte[] m_P_assW_ord = null;
	private static byte[] mOldPassword = null;
	private static byte[] mNewPassword = null;

	private static String mSubjectDN = null;

	private static int mCMPType;
	private static int mCAport;
	private static String mCAaddr = null;
	private static int mMediaID;
	private static int mOption;

	private static int mCAType;

	private BlockerActivityResult mBlockerParam;
	private byte[] mRandomValue = null;	// Xecure Keypad Random Value
	private String mEncryptedData = null;
	private String mNewEncryptedData = null;

	private static String mCAName = null;
	private static String mRAName = null;

	/**
	 * Message codes posted by the worker; the failure code is also used as the blocker result
	 * value, so a failed operation reports 3 rather than RESULT_CANCELED.
	 */
	private int mResultForCMPOK = 2;
	private int mResultForCMPFail = 3;
	private XCoreUtil mCoreUtil = new XCoreUtil();

	/**
	 * Values of the cmp_type_key extra; each one selects the progress text, which extras are read
	 * and which CMPMgr call runs.
	 */
	public static final int mCMP_REQUEST = 0;	// Request Cert.
	public static final int mCMP_RENEW = 1;		// Renew Cert.
	public static final int mCMP_REISSUE = 2;	// reIssue Cert.

	public static final String mCMPTypeKey = "cmp_type_key";
	public static final String mCAportKey = "ca_port_key";
	public static final String mCAaddrKey = "ca_addr_key";
	public static final String mMediaIDKey = "media_id_key";
	public static final String mOptionKey = "option_key";

	public static final String mCATypeKey = "ca_type_key";

	public static final String mRandomValueKey = "random_value_key";

	public static final String mNewE_ncryptedDataKey = "new_e_ncrypted_data_key";

	public static final String mE_ncryptedDataKey = "e_ncrypted_data_key";

	public static final String mSubjectDNKey = "subject_dn_key";

	public static final String mOldPasswordKey = "old_password_key";
	public static final String mNewPasswordKey = "new_password_key";
	
	public static final String mRefNumKey = "ref_num_key";
	public static final String mAuthCodeKey = "auth_code_key";
	public static final String m_P_assW_ordKey = "password_key";

	public static final String mCANameKey = "ca_name_key";
	public static final String mRANameKey = "ra_name_key";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cmp_progress_dialog);

		mBlockerParam = BlockerActivityUtil.getParam(this, getIntent());

		// The Handler is built here on the UI thread, before showProgressDialog starts the worker,
		// so mHandler is already set when the worker posts to it and finish runs on the UI thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == mResultForCMPOK) {
					mBlockerParam.setBlockerResult(RESULT_OK);
					CMPProgressDialog.this.finish();
				} else if(msg.what == mResultForCMPFail) {
					mBlockerParam.setBlockerResult(mResultForCMPFail);
					CMPProgressDialog.this.finish();
				}
				// Runs for any message, after the result has been set, so the password and
				// random-value buffers reach XUtil.resetByteArray once the operation is over.
				XUtil.resetByteArray(m_P_assW_ord, mOldPassword, mNewPassword,
						mRandomValue);
			}
		};

		// Extras are loaded first because showProgressDialog reads mCMPType and starts the worker
		// that uses every field.
		initializeCMPValues();
		showProgressDialog();
	}

	private Handler mHandler;

	private void showProgressDialog()
	{
		Thread mThread = new Thread( new CMPRunnable() );
		TextView message = (TextView) findViewById(R.id.cmp_msg);
		String temp="";
		// An unmatched type, such as the -1 default when the extra is missing, leaves the progress
		// text empty.
		switch(mCMPType)
		{
			case mCMP_REQUEST:
				temp = getString(app.kr.go.bokjiro.R.string.request_cert_progress_bar_message);
				break;

			case mCMP_RENEW:
				temp = getString(app.kr.go.bokjiro.R.string.renew_cert_progress_bar_message);
				break;

			case mCMP_REISSUE:
				temp = getString(app.kr.go.bokjiro.R.string.reissue_cert_progress_bar_message);
				break;
		}
		message.setText(temp);
		mThread.start();	
	}

	private class CMPRunnable implements Runnable
	{
		@Override
		public void run() {
			CMPMgr mCMPMgr = new CMPMgr();
			mCoreUtil.resetError();
			// ret stays 0 when mCMPType matches no case, and success is then reported without any
			// CMPMgr call.
			int ret = 0;

			switch(mCMPType)
			{
				case mCMP_REQUEST:
					// With keypad encryption on, the secret is passed as mRandomValue plus the
					// encrypted string instead of the plain byte array.
					if(EnvironmentConfig.mXecureKeypadEncryptionUsage == true) {
						ret = mCMPMgr.requestCertificateEx(mCAport, mCAaddr, mMediaID, mRefNum,
								mAuthCode, mCAType, mRandomValue, mEncryptedData, mOption, mCAName,
								mRAName);
					}
					else {
						ret = mCMPMgr.requestCertificateEx(mCAport, mCAaddr, mMediaID, mRefNum,
								mAuthCode, mCAType, m_P_assW_ord, mOption, mCAName, mRAName);
					}
					break;

				case mCMP_RENEW:
					if(EnvironmentConfig.mXecureKeypadEncryptionUsage == true) {
						// Renewal passes both the current and the new secret: mEncryptedData and
						// mNewEncryptedData in keypad mode, mOldPassword and mNewPassword
						// otherwise.
						ret = mCMPMgr.renewCertificateEx(mCAport, mCAaddr, mSubjectDN, mMediaID, mCAType,
								mRandomValue, mEncryptedData, mNewEncryptedData, mOption);
					}
					else {
						ret = mCMPMgr.renewCertificateEx(mCAport, mCAaddr, mSubjectDN, mMediaID, mCAType,
								mOldPassword, mNewPassword, mOption);
					}
					break;

				case mCMP_REISSUE:
					if(EnvironmentConfig.mXecureKeypadEncryptionUsage == true) {
						ret = mCMPMgr.reissueCertificate(mCAport, mCAaddr, mMediaID, mRefNum,
								mAuthCode, mCAType, mRandomValue, mEncryptedData);
					}
					else {
						ret = mCMPMgr.reissueCertificate(mCAport, mCAaddr, mMediaID, mRefNum,
								mAuthCode, mCAType, m_P_assW_ord);
					}
					break;
			}

			// Only a 0 return from CMPMgr counts as success; any other value is reported as
			// failure.
			if(ret == 0){
				mHandler.sendMessage(mHandler.obtainMessage(mResultForCMPOK));
			}
			else{
				mHandler.sendMessage(mHandler.obtainMessage(mResultForCMPFail));
			}
		}
	};

	private void initializeCMPValues()
	{
		Intent tempIntent = getIntent();

		// Missing int extras default to -1; missing String and byte-array extras come back null.
		mCMPType = tempIntent.getIntExtra(mCMPTypeKey, -1);
		mCAport = tempIntent.getIntExtra(mCAportKey, -1);
		mCAaddr = tempIntent.getStringExtra(mCAaddrKey);
		mMediaID = tempIntent.getIntExtra(mMediaIDKey, -1);
		mCAType = tempIntent.getIntExtra(mCATypeKey, -1);

		// Each type reads only the extras its CMPMgr call uses; reissue reads no option, CA name
		// or RA name.
		switch (mCMPType) {
			case mCMP_REQUEST:
				mRefNum = tempIntent.getStringExtra(mRefNumKey);
				mAuthCode = tempIntent.getStringExtra(mAuthCodeKey);
				m_P_assW_ord = tempIntent.getByteArrayExtra(m_P_assW_ordKey);
				mOption = tempIntent.getIntExtra(mOptionKey, -1);
				mCAName = tempIntent.getStringExtra(mCANameKey);
				mRAName = tempIntent.getStringExtra(mRANameKey);
				break;

			case mCMP_RENEW:
				mSubjectDN = tempIntent.getStringExtra(mSubjectDNKey);
				mOldPassword = tempIntent.getByteArrayExtra(mOldPasswordKey);
				mNewPassword = tempIntent.getByteArrayExtra(mNewPasswordKey);
				mOption = tempIntent.getIntExtra(mOptionKey, -1);
				break;

			case mCMP_REISSUE:
				mRefNum = tempIntent.getStringExtra(mRefNumKey);
				mAuthCode = tempIntent.getStringExtra(mAuthCodeKey);
				m_P_assW_ord = tempIntent.getByteArrayExtra(m_P_assW_ordKey);
				break;
		}

		// Keypad values are read for every type, although mNewEncryptedData is used only by
		// renewal.
		if(EnvironmentConfig.mXecureKeypadEncryptionUsage == true) {
			mRandomValue = tempIntent.getByteArrayExtra(mRandomValueKey);
			mEncryptedData = tempIntent.getStringExtra(mE_ncryptedDataKey);
			mNewEncryptedData = tempIntent.getStringExtra(mNewE_ncryptedDataKey);
		}
	}

	@Override
	public void finish() {
		// Hands mBlockerParam to BlockerActivityUtil before the normal finish, so every finish
		// path, including both handler branches, goes through it.
		BlockerActivityUtil.finishBlockerActivity(mBlockerParam);
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// Back is ignored so the screen cannot be left while the worker runs; it closes only from
		// the handler.
		return;
	}

}
