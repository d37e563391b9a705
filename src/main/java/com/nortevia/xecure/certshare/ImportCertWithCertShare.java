package com.nortevia.xecure.certshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.ui.browser.TBrowser;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.nortevia.xecure.util.XSLog;

/**
 * 인증서 공유 가져오기: 서버에서 받은 인증번호 12자리를 보여 주고, 내보내는 기기가 그 번호로 인증서를
 * 올리면 받아서 인증서 저장매체에 저장한다.
 */
public class ImportCertWithCertShare extends Activity {
	private volatile boolean mWaiting = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(app.kr.go.bokjiro.R.layout.import_cert_with_certshare);

		findViewById(app.kr.go.bokjiro.R.id.exit_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		new Thread() {
			public void run() {
				receive(EnvironmentConfig.mAppDataOnlyUse ? 1401 : 101);
			}
		}.start();
	}

	private void receive(int mediaID) {
		String code;
		try {
			code = CertShareClient.createCode(EnvironmentConfig.mCertShareServerURL);
		} catch (Exception e) {
			XSLog.e("certshare code: " + e);
			code = "";
		}
		if (!code.matches("[0-9]{12}")) {
			done(TBrowser.mResultForImportCertByXCSCreateCNumFail);
			return;
		}
		showCode(code);

		int result = TBrowser.mResultForImportCertByXCSFail;
		try {
			// 내보내는 기기가 인증서를 올릴 때까지 1초마다 묻는다.
			while (mWaiting) {
				byte[][] certAndKey = CertShareClient.get(EnvironmentConfig.mCertShareServerURL + "/cert/" + code);
				if (certAndKey != null) {
					if (CertMgr.getInstance().importCertificate(mediaID, certAndKey[0], certAndKey[1]) == 0)
						result = TBrowser.mResultForImportCertByXCSOK;
					break;
				}
				Thread.sleep(1000);
			}
		} catch (Exception e) {
			XSLog.e("certshare import: " + e);
		}
		if (mWaiting) done(result);
	}

	private void showCode(final String code) {
		runOnUiThread(new Runnable() {
			public void run() {
				((TextView) findViewById(app.kr.go.bokjiro.R.id.GetAuthenticationcode_Import1)).setText(code.substring(0, 4));
				((TextView) findViewById(app.kr.go.bokjiro.R.id.GetAuthenticationcode_Import2)).setText(code.substring(4, 8));
				((TextView) findViewById(app.kr.go.bokjiro.R.id.GetAuthenticationcode_Import3)).setText(code.substring(8));
			}
		});
	}

	private void done(final int operationResult) {
		runOnUiThread(new Runnable() {
			public void run() {
				setResult(RESULT_OK, new Intent().putExtra(TBrowser.mOperationResultKey, operationResult));
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		mWaiting = false;
		super.onDestroy();
	}
}
