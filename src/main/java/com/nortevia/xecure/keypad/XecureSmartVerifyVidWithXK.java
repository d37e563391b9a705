package com.nortevia.xecure.keypad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrivik.R;
import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecure.ui.crypto.PKCS11Password;
import com.nortevia.xecure.ui.crypto.XecureSmartCertMgrUser;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.nortevia.xecure.util.XCoreUtil;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XUtil;
import com.nortevia.xecurekeypad.XKConstants;
import com.nortevia.xecurekeypad.XKEditText;

import java.security.SecureRandom;

/**
 * <code><pre>
 * class명 : XecureSmartVerifyVidWithXK.java
 * 기능 : 보안 키패드를 이용하여 PIN인증을 일반 인증서 또는 PKCS11 발급 매체에 대해 <br>
 * 		 인증 시도하고 입력된 주민등록번호와 VID 값과 일치여부를 검증하는 화면 <br>
 * 		 (<code>com.nortevia.xecure.ui.crypto.PKCS11Password</code> 비밀번호 등록 모달창을 띄움) <br>
 * </pre></code>
 */
public class XecureSmartVerifyVidWithXK extends Activity {

	/** 현재 액티비티에서 사용하는 매체 구분자 값(매체 구분 플러그인에 따른 값) */
	private int mMediaID;

	/** 현재 선택된 인증서 정보가 담겨있는 Detail 객체 */
	private XDetailData mSelectedData;

	/** 비밀번호 데이터  */
	private byte[] mPasswordData = null;
	/** 주민등록번호 데이터 */
	private byte[] mVid = null;

	/** 비밀번호 입력창 */
	private XKEditText mPasswordTextView = null;
	/** 주민등록번호 입력창 */
	private XKEditText mVidNumberView = null;

	/** 비밀번호 인증시 암호화 사용으로 설정되었을시 사용할 암호화된 비밀번호 데이터 */
	private String mEncryptedData = null;
	/** 주민등록번호 인증시 암호화 사용으로 설정되었을시 사용할 암호화된 주민등록번호 데이터 */
	private String mVIDEncryptedData = null;

	/** 키패드 입력값 암호화에 사용하는 난수 */
	private byte[] mRandomValue = new byte[20];

	/** 코어 유틸리티 클래스 객체 */
	private XCoreUtil mCoreUtil = new XCoreUtil();

	public static final int mXecureSmartVerifyVidID = 79000;
	/** 인증매체 구분 플러그인 키값을 위한 상수변수 */
	public static final String mMediaIDKey = "xecure_smart_verify_vid_media_id_key";
	/** 데이터 전달에 대한 키값을 위한 상수변수 */
	public static final String mSelectedCertDataKey = "xecure_smart_verify_vid_data_key";

	/**
	 * 액티비티 생성에 대한 콜백 함수
	 */
	@Override
	public void onCreate(Bundle savedInstInst) {
		super.onCreate(savedInstInst);

		int viewId = R.layout.crypto_xecure_smart_verify_vid_xk;
		ImageView imageView;
		TextView mainMsg;
		TextView subMsg1;
		TextView subMsg2;

		setContentView(viewId);

		// A missing media extra yields -1, which takes the non-401 path and so requires the PIN.
		mMediaID = getIntent().getIntExtra(mMediaIDKey, -1);
		// Index 0 holds the state code that picks the icon; values other than "0", "1" or "2"
		// leave the icon unchanged. Index 7 supplies both the displayed CN and the serialNumber
		// given to CertMgr.
		mSelectedData = new XDetailData(getIntent().getStringArrayExtra(mSelectedCertDataKey), 0);

		// For media ID 401 the password field is hidden. onOKButtonClick then skips the PIN check
		// and opens PKCS11Password before returnResult runs.
		if (mMediaID == 401) {
			findViewById(app.kr.go.bokjiro.R.id.password_input_view).setVisibility(View.GONE);
		}

		imageView = (ImageView)findViewById(androidx.media.R.id.icon);
		mainMsg = (TextView)findViewById(app.kr.go.bokjiro.R.id.main_msg);
		subMsg1 = (TextView)findViewById(app.kr.go.bokjiro.R.id.sub_msg1);
		subMsg2 = (TextView)findViewById(app.kr.go.bokjiro.R.id.sub_msg2);

		// 인증서 상태정보
		if ("0".equals(mSelectedData.getValue(0)))
			imageView.setImageResource(app.kr.go.bokjiro.R.drawable.cert_state_normal);
		else if ("1".equals(mSelectedData.getValue(0)))
			imageView.setImageResource(app.kr.go.bokjiro.R.drawable.cert_state_update);
		else if ("2".equals(mSelectedData.getValue(0)))
			imageView.setImageResource(app.kr.go.bokjiro.R.drawable.cert_state_revoke);

		// 인증서 CN
		mainMsg.setText(XUtil.getCNFromRDN(mSelectedData.getValue(7)));

		subMsg1.setText(mSelectedData.getKeyText(4) + " : " + mSelectedData.getValue(4));

		subMsg2.setText(mSelectedData.getKeyText(6) + " : " + mSelectedData.getValue(6));

		// The same random bytes must reach both getEncryptedData calls and the CertMgr verify
		// calls, because the encrypted strings are produced with them. They are filled only when
		// keypad encryption is on.
		if (EnvironmentConfig.mXecureKeypadEncryptionUsage)
			new SecureRandom().nextBytes(mRandomValue);

		setKeyPad();

		Button btn = (Button)findViewById(app.kr.go.bokjiro.R.id.top_right_button);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onOKButtonClick(v);
			}
		});

		// 임시 포커스
		View tmpView = findViewById(app.kr.go.bokjiro.R.id.top_subject_text);
		// Lets the title text take focus in touch mode, which a TextView cannot do by default.
		tmpView.setFocusableInTouchMode(true);
	}

	/**
	 * 보안키패드의 속성값 설정을 위한 함수
	 */
	private void setKeyPad() {
		mPasswordTextView = (XKEditText)findViewById(app.kr.go.bokjiro.R.id.password_edittext);
		mVidNumberView = (XKEditText)findViewById(app.kr.go.bokjiro.R.id.vid_edittext);

		int xkeypadViewType = 0;

		if (EnvironmentConfig.mXecureKeypadFullViewUsage) {
			mPasswordTextView.setSubTitle("비밀번호");
			mVidNumberView.setSubTitle("주민등록번호");
			xkeypadViewType = 1;
		} else {
			if (EnvironmentConfig.mXecureKeypadNormalViewUsage) {
				mPasswordTextView.setLayoutIdentifier(app.kr.go.bokjiro.R.id.xk_keypad_root_layout);
				mVidNumberView.setLayoutIdentifier(app.kr.go.bokjiro.R.id.xk_keypad_root_layout);
			}
		}

		// In full view these string resources replace the literal subtitles set above.
		if (xkeypadViewType == 1) {
			mPasswordTextView.setUseInputButton(true);
			mVidNumberView.setUseInputButton(true);
			mPasswordTextView.setSubTitle(getString(app.kr.go.bokjiro.R.string.password));
			mVidNumberView.setSubTitle(getString(app.kr.go.bokjiro.R.string.identification_number));
		}

		// 비밀번호와 주민등록번호에 서로 다른 형태의 키패드를 준다.
		mPasswordTextView.setXKViewType(xkeypadViewType);
		mPasswordTextView.setXKKeypadType(1);
		mVidNumberView.setXKViewType(xkeypadViewType);
		mVidNumberView.setXKKeypadType(0);
		// The VID keypad accepts at most 13 characters. The password keypad uses type 1 and the
		// VID keypad type 0.
		mVidNumberView.setXKKeypadMaxLength(13);
	}

	/**
	 * 확인버튼에 대한 이벤트 처리
	 *
	 * @param v : 오른쪽 상단 버튼
	 */
	private void onOKButtonClick(View v) {
		CertMgr certMgr = CertMgr.getInstance();
		XTopView topView = (XTopView)findViewById(app.kr.go.bokjiro.R.id.top_view);

		String serialNumber = mSelectedData.getValue(7);

		// Encryption mode fills only the encrypted strings and plain mode fills only the byte
		// arrays. Every later branch tests the same flag, so it reads the fields that were filled.
		if (EnvironmentConfig.mXecureKeypadEncryptionUsage) {
			mEncryptedData = mPasswordTextView.getEncryptedData(mRandomValue);
			mVIDEncryptedData = mVidNumberView.getEncryptedData(mRandomValue);
		} else {
			mPasswordData = mPasswordTextView.getData().getBytes();
			mVid = mVidNumberView.getData().getBytes();
		}

		// The error state is cleared first, so lastErrCode after verifyPassword reflects only this
		// attempt.
		mCoreUtil.resetError();

		/* [PIN 인증 시작] ---------------------------------------------------- */
		if (mMediaID != 401) {
			if (EnvironmentConfig.mXecureKeypadEncryptionUsage) {
				if (mEncryptedData == null || mEncryptedData.length() < 1) {
					topView.setDescription(getString(app.kr.go.bokjiro.R.string.plugin_input_nothing));
					return;
				}
			} else {
				if (mPasswordData == null || mPasswordData.length == 0) {
					topView.setDescription(getString(app.kr.go.bokjiro.R.string.plugin_input_nothing));
					return;
				}
			}
			int resultPIN = -1;
			if (EnvironmentConfig.mXecureKeypadEncryptionUsage) {
				if (mEncryptedData == null && mEncryptedData.length() == 0) {
					resultPIN = 0;
				} else {
					resultPIN = certMgr.verifyPassword(mMediaID, serialNumber, mRandomValue, mEncryptedData);
				}
			} else {
				resultPIN = certMgr.verifyPassword(mMediaID, 14, serialNumber, mPasswordData);
			}
			// A nonzero PIN result is passed over only when the last error code is 22000015. In
			// that case the flow goes on to the VID check.
			if (resultPIN != 0) { // 0: success
				if (mCoreUtil.lastErrCode() != 22000015) {
					topView.setDescription(mCoreUtil.lastErrMsg());
					return;
				}
			}
		}

		/* [주민등록번호 입력 확인] ---------------------------------------------------- */
		if (EnvironmentConfig.mXecureKeypadEncryptionUsage) {
			if (mVIDEncryptedData == null || mVIDEncryptedData.length() == 0) {
				topView.setDescription(getString(app.kr.go.bokjiro.R.string.xecure_smart_cert_mgr_copy_wrong_vid));
				return;
			}
		} else {
			if (mVid == null || mVid.length == 0) {
				topView.setDescription(getString(app.kr.go.bokjiro.R.string.xecure_smart_cert_mgr_copy_wrong_vid));
				return;
			}
		}

		// For media 401 the outcome arrives in onActivityResult under request code 90000.
		// returnResult runs only if PKCS11Password returns RESULT_OK.
		if (mMediaID == 401) {
			startActivityForResult(new Intent(this, PKCS11Password.class), PKCS11Password.mPKCS11PasswordID);
		} else {
			returnResult();
		}
	}

	/**
	 * VID 검증 결과에 대한 처리
	 *
	 */
	private void returnResult() {
		CertMgr certMgr = CertMgr.getInstance();
		String serialNumber = mSelectedData.getValue(7);

		Intent intent = new Intent(this, XecureSmartCertMgrUser.class);

		int resultVID = -1;
		if (EnvironmentConfig.mXecureKeypadEncryptionUsage) {
			resultVID = certMgr.verifyCertOwner(mMediaID, serialNumber, mRandomValue, mEncryptedData, mVIDEncryptedData);
		} else {
			resultVID = certMgr.verifyCertOwner(mMediaID, 14, serialNumber, mPasswordData, mVid);
		}
		// A result of 0 returns RESULT_OK with the result key set to 0. Any other value returns
		// code 2 with no extra.
		if (resultVID == 0) {
			intent.putExtra("xecure_smart_cert_mgr_result_key", 0);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			setResult(2, intent);
		}
		finish();
	}

	/**
	 * 되돌아가기 처리에 대한 콜백 함수
	 */
	@Override
	public void finish() {
		XUtil.resetByteArray(mPasswordData, mVid, mRandomValue);
		super.finish();
	}

	/**
	 * 백버튼에 대한 콜백 함수
	 */
	@Override
	public void onBackPressed() {
		// The default back handling calls finish(), so the buffers are reset there a second time.
		XUtil.resetByteArray(mPasswordData, mVid, mRandomValue);
		super.onBackPressed();
	}

	/**
	 * 액티비티 동작 결과값이 전달된 후 콜백 함수
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// PKCS#11 시스템 비밀번호 입력모달창에 대한 처리
		if (requestCode == PKCS11Password.mPKCS11PasswordID) {
			if (resultCode == RESULT_OK) {
				returnResult();
			} else if (resultCode == PKCS11Password.RESULT_TOKEN_LOCKED) {
				// 결과 코드를 그대로 전달하고 종료
				setResult(resultCode);
				finish();
			} else {
				finish();
			}
		}

		// 키패드로부터 반환된 결과 처리
		if (requestCode == XKConstants.XKKeypadRequestCode && resultCode == 200000) {
			Toast.makeText(this, "인덱스 생성에 실패하였습니다.", Toast.LENGTH_SHORT).show();
		}
	}
}
