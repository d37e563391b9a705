/*
 * Shows a settings screen whose controls mirror configuration kept in two places: two toggles read
 * and write mConfigMgr as 0/1 integers, while the expired-certificate toggle, the storage-media
 * radio group and the two keypad radio groups read and write static flags in EnvironmentConfig.
 * onCreate attaches every listener first and then calls getConfigs to load current values into the
 * controls, so radio checks made while loading pass back through onCheckedChanged. The two keypad
 * groups act as one choice of four, and a pick in either group clears the other. Two buttons lead
 * elsewhere: one starts the PKCS11 password change activity and one opens a dialog to edit the
 * external storage path.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorrivik.R;
import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.crypto.ConfigMgr;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.nortevia.xecure.util.XCoreUtil;

/**
 * The activity is its own radio-group listener, so one onCheckedChanged serves all three groups,
 * told apart by reference.
 */
public class XecureSmartConfig extends Activity implements RadioGroup.OnCheckedChangeListener {
	public static final int mXecureSmartConfigID = 70300;
	private ToggleButton mVerifyCertDestroyConfigBtn;
	private ToggleButton mConnectUsingProxyConfigBtn;
	private ToggleButton mExcludeExpireConfigBtn;
	private ConfigMgr mConfigMgr;
	private RadioGroup mMediaSelectorRadioGroup = null;
	/**
	 * The keypad choice is split across this group and the next; after a user pick at most one of
	 * the two holds a check.
	 */
	private RadioGroup mKeypadSelectorFirstRadioGroup = null;
	private RadioGroup mKeypadSelectorSecondRadioGroup = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crypto_xecure_smart_config);
		mConfigMgr = new ConfigMgr();

		mVerifyCertDestroyConfigBtn = (ToggleButton) findViewById(app.kr.go.bokjiro.R.id.verify_cert_destroy_config_btn);
		mConnectUsingProxyConfigBtn = (ToggleButton) findViewById(R.id.connect_using_proxy_config_btn);
		mExcludeExpireConfigBtn = (ToggleButton) findViewById(R.id.exclude_expire_cert_btn);

		mMediaSelectorRadioGroup = (RadioGroup) findViewById(app.kr.go.bokjiro.R.id.media_use_selector);
		// Listeners are registered before getConfigs runs, so its check() calls go through
		// onCheckedChanged and rewrite the flags so each group has a single true value.
		mMediaSelectorRadioGroup.setOnCheckedChangeListener(this);

		mKeypadSelectorFirstRadioGroup = (RadioGroup) findViewById(app.kr.go.bokjiro.R.id.keypad_use_first_selector);
		mKeypadSelectorFirstRadioGroup.setOnCheckedChangeListener(this);

		mKeypadSelectorSecondRadioGroup = (RadioGroup) findViewById(app.kr.go.bokjiro.R.id.keypad_use_second_selector);
		mKeypadSelectorSecondRadioGroup.setOnCheckedChangeListener(this);

		addListenerToImgBtn();

		findViewById(R.id.change_pkcs11_password_btn).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						startPKCS11PasswordChangeActivity();
					}
				});

		findViewById(R.id.change_sdcard_path_btn).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						changeExternalPath();
					}
				});

		// Must come last, after every view is found and every listener set, since it touches all
		// the controls.
		getConfigs();
	}

	/**
	 * Opens a text dialog filled with the current external path. OK stores whatever text is in the
	 * field, and Cancel leaves the stored path unchanged.
	 */
	private void changeExternalPath() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(app.kr.go.bokjiro.R.layout.text_input_dialog);
		dialog.setTitle("SDCARD 경로를 입력하십시오");

		final TextView text = (TextView) dialog
				.findViewById(R.id.edittext);
		String temp = XCoreUtil.getInstance().getExternalPath();
		// An empty stored path shows "/sdcard" as a suggestion, e.g. stored "" gives a field
		// reading /sdcard; it is saved only if OK is pressed.
		text.setText(temp.length() == 0 ? "/sdcard" : temp);

		dialog.findViewById(app.kr.go.bokjiro.R.id.ok_btn).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						XCoreUtil.getInstance().setExternalPath(
								text.getText().toString());
						// Comes after setExternalPath, so the new path is already set when
						// CertMgr's media list call runs.
						CertMgr.getInstance().getMediaList(100, 0, 0x01);
						dialog.dismiss();
					}
				});

		dialog.findViewById(R.id.cancel_btn).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						dialog.cancel();
					}
				});
		dialog.show();
	}

	private void startPKCS11PasswordChangeActivity() {
		Intent i = new Intent(this, PKCS11PasswordChange.class);
		startActivityForResult(i, PKCS11PasswordChange.mPKCS11PasswordChangeID);
	}

	private void addListenerToImgBtn() {
		mVerifyCertDestroyConfigBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onVerifyCertDestroyConfigBtnClick(v);
			}
		});

		mConnectUsingProxyConfigBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onConnectUsingProxyBtnClick(v);
			}
		});

		mExcludeExpireConfigBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Writes the static flag directly rather than through mConfigMgr. ToggleButton has
				// already flipped when onClick runs, so isChecked is the new state.
				if (mExcludeExpireConfigBtn.isChecked() == true)
					EnvironmentConfig.mExcludeExpiredCert = true;
				else {
					EnvironmentConfig.mExcludeExpiredCert = false;
				}
			}
		});
	}

	private void onVerifyCertDestroyConfigBtnClick(View v) {
		// Stores 1 for on and 0 for off. getConfigs reads it back by comparing with 1, so any
		// other stored value shows as off.
		boolean isChecked = ((ToggleButton) v).isChecked();
		mConfigMgr.setValidChkMode(isChecked ? 1 : 0);
	}

	private void onConnectUsingProxyBtnClick(View v) {
		boolean isChecked = ((ToggleButton) v).isChecked();
		mConfigMgr.setProxyUsage(isChecked ? 1 : 0);
	}

	private void getConfigs() {
		mVerifyCertDestroyConfigBtn
				.setChecked(mConfigMgr.getValidChkMode() == 1 ? true : false);
		mConnectUsingProxyConfigBtn
				.setChecked(mConfigMgr.getProxyUsage() == 1 ? true : false);

		// The two branches cover both boolean values, so this amounts to setChecked(flag).
		if (EnvironmentConfig.mExcludeExpiredCert == false) {
			mExcludeExpireConfigBtn.setChecked(false);
		} else if (EnvironmentConfig.mExcludeExpiredCert == true) {
			mExcludeExpireConfigBtn.setChecked(true);
		}

		// Flags are tested in priority order, and if none is true no button is checked. check()
		// also rewrites the flags, e.g. SDCardOnly and AppDataOnly both true: sdcard is checked
		// and AppDataOnly becomes false.
		if (EnvironmentConfig.mSDCardOnlyUse == true) {
			int id = app.kr.go.bokjiro.R.id.select_sdcard;
			mMediaSelectorRadioGroup.check(id);
		} else if (EnvironmentConfig.mAppDataOnlyUse == true) {
			int id = app.kr.go.bokjiro.R.id.select_appdata;
			mMediaSelectorRadioGroup.check(id);
		} else if (EnvironmentConfig.mSDCardAppDataUse == true) {
			int id = app.kr.go.bokjiro.R.id.select_appdata_sdcard;
			mMediaSelectorRadioGroup.check(id);
		}

		// The basic and trans key options sit in the first group and the two view modes in the
		// second. Checking a button in one group fires onCheckedChanged, which clears the other
		// group.
		if (EnvironmentConfig.mBasicKeyUsage == true) {
			int id = app.kr.go.bokjiro.R.id.select_basic_keytype;
			mKeypadSelectorFirstRadioGroup.check(id);
		} else if (EnvironmentConfig.mMTransKeyUsage == true) {
			int id = app.kr.go.bokjiro.R.id.select_transkeytype;
			mKeypadSelectorFirstRadioGroup.check(id);
		} else if (EnvironmentConfig.mXecureKeypadFullViewUsage == true) {
			int id = app.kr.go.bokjiro.R.id.select_xkkeytype_fullview;
			mKeypadSelectorSecondRadioGroup.check(id);
		} else if (EnvironmentConfig.mXecureKeypadNormalViewUsage == true) {
			int id = app.kr.go.bokjiro.R.id.select_xkkeytype_normalview;
			mKeypadSelectorSecondRadioGroup.check(id);
		}
	}

	/**
	 * Keeps each group's flags mutually exclusive, with exactly one true for a recognised id. An
	 * unmatched id, such as the -1 that clearCheck reports, leaves the flags unchanged.
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group == mMediaSelectorRadioGroup) {
			if (checkedId == app.kr.go.bokjiro.R.id.select_sdcard) {
				EnvironmentConfig.mSDCardOnlyUse = true;
				EnvironmentConfig.mAppDataOnlyUse = false;
				EnvironmentConfig.mSDCardAppDataUse = false;
			} else if (checkedId == app.kr.go.bokjiro.R.id.select_appdata) {
				EnvironmentConfig.mAppDataOnlyUse = true;
				EnvironmentConfig.mSDCardOnlyUse = false;
				EnvironmentConfig.mSDCardAppDataUse = false;
			} else if (checkedId == app.kr.go.bokjiro.R.id.select_appdata_sdcard) {
				EnvironmentConfig.mSDCardAppDataUse = true;
				EnvironmentConfig.mAppDataOnlyUse = false;
				EnvironmentConfig.mSDCardOnlyUse = false;
			}
		} else if (group == mKeypadSelectorFirstRadioGroup) {
			// The listener is detached around clearCheck. Otherwise clearing would call back as
			// the second group with -1 and clear the first group, losing the user's pick.
			mKeypadSelectorSecondRadioGroup.setOnCheckedChangeListener(null);
			mKeypadSelectorSecondRadioGroup.clearCheck();
			mKeypadSelectorSecondRadioGroup.setOnCheckedChangeListener(this);
			if (checkedId == app.kr.go.bokjiro.R.id.select_basic_keytype) {
				EnvironmentConfig.mBasicKeyUsage = true;
				EnvironmentConfig.mMTransKeyUsage = false;
				EnvironmentConfig.mXecureKeypadFullViewUsage = false;
				EnvironmentConfig.mXecureKeypadNormalViewUsage = false;
			} else if (checkedId == app.kr.go.bokjiro.R.id.select_transkeytype) {
				EnvironmentConfig.mBasicKeyUsage = false;
				EnvironmentConfig.mMTransKeyUsage = true;
				EnvironmentConfig.mXecureKeypadFullViewUsage = false;
				EnvironmentConfig.mXecureKeypadNormalViewUsage = false;
			}
		} else if (group == mKeypadSelectorSecondRadioGroup) {
			// Mirror of the first-group case: detach, clear and reattach, so the cascade cannot
			// wipe this selection.
			mKeypadSelectorFirstRadioGroup.setOnCheckedChangeListener(null);
			mKeypadSelectorFirstRadioGroup.clearCheck();
			mKeypadSelectorFirstRadioGroup.setOnCheckedChangeListener(this);
			if (checkedId == app.kr.go.bokjiro.R.id.select_xkkeytype_fullview) {
				EnvironmentConfig.mBasicKeyUsage = false;
				EnvironmentConfig.mMTransKeyUsage = false;
				EnvironmentConfig.mXecureKeypadFullViewUsage = true;
				EnvironmentConfig.mXecureKeypadNormalViewUsage = false;
			} else if (checkedId == app.kr.go.bokjiro.R.id.select_xkkeytype_normalview) {
				EnvironmentConfig.mBasicKeyUsage = false;
				EnvironmentConfig.mMTransKeyUsage = false;
				EnvironmentConfig.mXecureKeypadFullViewUsage = false;
				EnvironmentConfig.mXecureKeypadNormalViewUsage = true;
			}
		}
	}
}
