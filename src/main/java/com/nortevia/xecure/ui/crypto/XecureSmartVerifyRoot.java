/*
 * Shows the subject RDN passed under mSubjectRDNKey together with the string that
 * CertMgr.verifyRootCaCert returns for it. That string is placed, unchanged, in the hash_value
 * view.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dorrivik.R;
import com.nortevia.xecure.crypto.CertMgr;

public class XecureSmartVerifyRoot extends Activity {
	public static final String mSubjectRDNKey = "verify_root_cert_subject_rdn_key";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crypto_xecure_smart_cert_verify_root);

		Intent intent = getIntent();
		String subjectRDN = intent.getStringExtra(mSubjectRDNKey);
		String hashval = verifyRootCert(subjectRDN);

		TextView subject = (TextView)findViewById(R.id.cert_subject_rdn);
		TextView hashvalue = (TextView)findViewById(app.kr.go.bokjiro.R.id.hash_value);
		subject.setText(subjectRDN);
		hashvalue.setText(hashval);
	}

	private String verifyRootCert(String subject) {
		String ret = null;
		CertMgr certMgr = CertMgr.getInstance();

		// Fixed arguments 1 and 14 come before the subject; the returned string goes straight to
		// the display.
		ret = certMgr.verifyRootCaCert(1, 14, subject);

		return ret;
	}
}
