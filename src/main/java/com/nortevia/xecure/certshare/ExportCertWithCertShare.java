package com.nortevia.xecure.certshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecure.ui.browser.TBrowser;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XUtil;

import java.io.File;
import java.nio.file.Files;

/**
 * 인증서 공유 내보내기: 가져올 기기에 표시된 인증번호 12자리를 입력하면, 인증서와 암호화된 개인키를
 * 인증서 공유 서버에 그 번호로 올린다.
 */
public class ExportCertWithCertShare extends Activity {
	private int mMediaID;
	private XDetailData mSelectedData;
	private byte[] mPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(app.kr.go.bokjiro.R.layout.export_cert_with_certshare);

		Intent intent = getIntent();
		mMediaID = intent.getIntExtra("export_cert_media_id_key", 101);
		mSelectedData = new XDetailData(intent.getStringArrayExtra("export_cert_selected_cert_data_key"), 3);
		mPassword = intent.getByteArrayExtra("export_cert_selected_cert_password_key");

		((TextView) findViewById(app.kr.go.bokjiro.R.id.main_msg)).setText(XUtil.getCNFromRDN(mSelectedData.getValue(2)));
		((TextView) findViewById(app.kr.go.bokjiro.R.id.sub_msg1)).setText(mSelectedData.getKeyText(3) + " : " + XUtil.getCNFromRDN(mSelectedData.getValue(3)));
		((TextView) findViewById(app.kr.go.bokjiro.R.id.sub_msg2)).setText(mSelectedData.getKeyText(4) + " : " + mSelectedData.getValue(4));

		findViewById(app.kr.go.bokjiro.R.id.top_right_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onOKButtonClick();
			}
		});
	}

	private void onOKButtonClick() {
		String code = ((EditText) findViewById(app.kr.go.bokjiro.R.id.GetAuthenticationcode_Export1)).getText().toString()
				+ ((EditText) findViewById(app.kr.go.bokjiro.R.id.GetAuthenticationcode_Export2)).getText().toString()
				+ ((EditText) findViewById(app.kr.go.bokjiro.R.id.GetAuthenticationcode_Export3)).getText().toString();
		if (!code.matches("[0-9]{12}")) {
			((XTopView) findViewById(app.kr.go.bokjiro.R.id.top_view)).setDescription(getString(app.kr.go.bokjiro.R.string.certshare_code_error));
			return;
		}

		final File folder = CertMgr.getInstance().findCertFolder(mMediaID, mSelectedData.getValue(2));
		final String url = EnvironmentConfig.mCertShareServerURL + "/cert/" + code;
		new Thread() {
			public void run() {
				int result = TBrowser.mResultForExportCertByXCSFail;
				try {
					if (folder != null && CertShareClient.put(url, Files.readAllBytes(new File(folder, "signCert.der").toPath()),
							Files.readAllBytes(new File(folder, "signPri.key").toPath())))
						result = TBrowser.mResultForExportCertByXCSOK;
				} catch (Exception e) {
					com.nortevia.xecure.util.XSLog.e("certshare export: " + e);
				}
				final int operationResult = result;
				runOnUiThread(new Runnable() {
					public void run() {
						setResult(RESULT_OK, new Intent().putExtra(TBrowser.mOperationResultKey, operationResult));
						finish();
					}
				});
			}
		}.start();
	}

	@Override
	public void finish() {
		XUtil.resetByteArray(mPassword);
		super.finish();
	}
}
