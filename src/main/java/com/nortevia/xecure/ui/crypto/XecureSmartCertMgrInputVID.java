/*
 * Asks the user for a VID and returns it to the calling activity. The top-right button reads the
 * field and rejects input shorter than 13 characters. Otherwise it finishes with RESULT_OK and the
 * VID under mXecureSmartCertMgrInputVIDKey. The back key finishes with RESULT_CANCELED.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecure.ui.browser.TBrowser;

public class XecureSmartCertMgrInputVID extends Activity {
	public static final int mXecureSmartCertMgrInputVidID = 72600;
	public static final String mXecureSmartCertMgrInputVIDKey = "xecure_smart_cert_mgr_input_vid_key";

	private String mVid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(app.kr.go.bokjiro.R.layout.crypto_xecure_smart_cert_mgr_input_vid);
		Button bt = (Button) findViewById(app.kr.go.bokjiro.R.id.top_right_button);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onOKButtonClick(v);
			}
		});
	}

	private void onOKButtonClick(View v) {
		XTopView xTopView = (XTopView)findViewById(app.kr.go.bokjiro.R.id.top_view);
		TextView edit = (TextView) findViewById(app.kr.go.bokjiro.R.id.vid_edittext);	
		this.mVid = edit.getText().toString();
		
		// Empty and too-short input show the same message and keep the screen open. For example,
		// 12 characters is rejected and 13 or more is accepted, and the characters themselves are
		// not checked.
		if(this.mVid.length() == 0){
		    xTopView.setDescription(getString(app.kr.go.bokjiro.R.string.xecure_smart_cert_mgr_copy_wrong_vid));
		    
		}else if(this.mVid.length() < 13){
		    xTopView.setDescription(getString(app.kr.go.bokjiro.R.string.xecure_smart_cert_mgr_copy_wrong_vid));
		    
		}else{
		    Intent intent = new Intent(this, TBrowser.class);
		    intent.putExtra(mXecureSmartCertMgrInputVIDKey, this.mVid);
		    setResult(RESULT_OK, intent);
		    this.finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed finishes the activity, so the caller sees
		// RESULT_CANCELED with an Intent that carries no VID extra.
		setResult(RESULT_CANCELED, new Intent(this, TBrowser.class));
		super.onBackPressed();
	}
}
