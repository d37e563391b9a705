/*
 * Prompts for the password of a selected certificate and returns it to the caller together with
 * the card index it was opened for. onCreate reads the certificate details and index from the
 * Intent and shows the status icon, name and two detail lines. The top-right button checks the
 * entry; if it is non-empty, the screen finishes with RESULT_OK and an Intent carrying the
 * password bytes and the same index.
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

import com.dorrivik.R;
import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XUtil;

public class InputPinWindow extends Activity {

	private String m_P_assW_ord = null;

	public static final String mSelectedCertDataKey = "sign_cert_password_selected_cert_data_key";
	public static final String m_P_assW_ordKey = "sign_cert_password_password_key";
	public static final String mSelectICCertificateIndex = "sign_cert_index";


	public static final int mSignICCardCertPasswordWindowID = 70600;

	private XDetailData mSelectedData;

	public static final  int RESULT_PASSWD_FAIL = 2;

	private int mSelectICCardIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crypto_sign_cert_password_window);

		// This detail data is built with 3 rather than 0 and read at indexes 0, 2, 3 and 4: the
		// status code, the RDN for the main name and the two detail lines.
		mSelectedData = new XDetailData(getIntent().getStringArrayExtra(
				mSelectedCertDataKey), 3);
		// Defaults to -1 when the extra is missing and is echoed back unchanged in the result, -1
		// included.
		mSelectICCardIndex = getIntent().getIntExtra(mSelectICCertificateIndex, -1);

		ImageView stateIcon = (ImageView) findViewById(androidx.media.R.id.icon);
		TextView mainMsg = (TextView) findViewById(app.kr.go.bokjiro.R.id.main_msg);
		TextView subMsg1 = (TextView) findViewById(app.kr.go.bokjiro.R.id.sub_msg1);
		TextView subMsg2 = (TextView) findViewById(app.kr.go.bokjiro.R.id.sub_msg2);

		// Status "0", "1" and "2" select the normal, update and revoke icons; other values leave
		// the layout's default image.
		if ("0".equals(mSelectedData.getValue(0)))
			stateIcon.setImageResource(app.kr.go.bokjiro.R.drawable.cert_state_normal);
		else if ("1".equals(mSelectedData.getValue(0)))
			stateIcon.setImageResource(app.kr.go.bokjiro.R.drawable.cert_state_update);
		else if ("2".equals(mSelectedData.getValue(0)))
			stateIcon.setImageResource(app.kr.go.bokjiro.R.drawable.cert_state_revoke);

		mainMsg.setText(XUtil.getCNFromRDN(mSelectedData.getValue(2)));
		subMsg1.setText(mSelectedData.getKeyText(3) + " : "
				+ mSelectedData.getValue(3));
		subMsg2.setText(mSelectedData.getKeyText(4) + " : "
				+ mSelectedData.getValue(4));

		((Button) findViewById(app.kr.go.bokjiro.R.id.top_right_button)).setOnClickListener(new View.OnClickListener() {	
			@Override	
			public void onClick(View view) {	
				onOKButtonClick(view);
			}	
		});
		
	}

	private void onOKButtonClick(View v) {
		EditText input_password = (EditText) findViewById(app.kr.go.bokjiro.R.id.password_edittext);
		XTopView topView = (XTopView) findViewById(app.kr.go.bokjiro.R.id.top_view);
		m_P_assW_ord = input_password.getText().toString();
		// Only an empty entry is refused, with the message shown in the top view's description;
		// unlike the envelope password screen, there is no minimum length here.
		if (m_P_assW_ord.length() == 0) {
			topView.setDescription(getString(app.kr.go.bokjiro.R.string.plugin_input_nothing));
			return;
		} else {
			Intent in = new Intent();
			// The password is returned as bytes in the platform default charset rather than as a
			// String, alongside the card index.
			in.putExtra(m_P_assW_ordKey, m_P_assW_ord.getBytes());
			in.putExtra(mSelectICCertificateIndex, mSelectICCardIndex);

			// Plain setResult is used because this screen has no blocker parameter; leaving by
			// Back gives the Activity default RESULT_CANCELED.
			setResult(RESULT_OK, in);
			finish();
		}
	}
}
