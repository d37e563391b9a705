package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.os.Bundle;

/**
 * The about screen of the slide menu.
 */
public class XecureSmartInfo extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(app.kr.go.bokjiro.R.layout.crypto_xecure_smart_info);
	}
}
