/*
 * Asks for a password and hands it back through the blocker-activity result. OK accepts input of
 * at least eight characters and returns it as a String extra under m_P_assW_ordKey with RESULT_OK.
 * Cancel returns RESULT_CANCELED with no data, and the finish override passes the result to
 * BlockerActivityUtil on either path.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.util.BlockerActivityResult;
import com.nortevia.xecure.util.BlockerActivityUtil;

public class EnvelopInputPassword extends Activity {

	public static final String m_P_assW_ordKey = "input_password_password_key";
	public static final int mInputPasswordDialogID = 74000;

	private String m_P_assW_ord = null;

	private BlockerActivityResult mBlockerParam;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.envelop_input_password);

		// mBlockerParam must be set here because both buttons and finish use it.
		mBlockerParam = BlockerActivityUtil.getParam(this, getIntent());

		Button ok_btn = (Button) findViewById(R.id.input_password_ok_btn);
		Button cancel_btn = (Button) findViewById(R.id.input_password_cancel_btn);

		ok_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onOKButtonClick(v);
			}
		});

		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBlockerParam.setBlockerResult(RESULT_CANCELED);
				EnvelopInputPassword.this.finish();
			}
		});
	}

	private void onOKButtonClick(View v) {
		TextView input_password = (TextView) findViewById(R.id.input_password_edittext);

		m_P_assW_ord = input_password.getText().toString();

		// Length is counted in chars, so "1234567" (7) is rejected with a toast and the screen
		// stays open, while "12345678" passes.
		if (m_P_assW_ord == null || m_P_assW_ord.length() < 8) {
			Toast.makeText(EnvelopInputPassword.this, R.string.password_length_error, Toast.LENGTH_SHORT).show();
		} else {
			Intent in = new Intent();
			in.putExtra(m_P_assW_ordKey, m_P_assW_ord);

			// The result is stored on mBlockerParam, with the password Intent attached, rather
			// than through setResult.
			mBlockerParam.setBlockerResult(RESULT_OK, in);
			EnvelopInputPassword.this.finish();
		}
	}

	@Override
	public void finish() {
		// Runs before super.finish so the blocker result set just before is handed over on both
		// the OK and Cancel paths.
		BlockerActivityUtil.finishBlockerActivity(mBlockerParam);
		super.finish();
	}
}
