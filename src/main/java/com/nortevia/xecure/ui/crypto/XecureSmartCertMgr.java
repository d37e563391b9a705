/*
 * Hosts the certificate manager screen as a tab container and defines shared constants for
 * certificate locations, types, search types and result codes used by other screens. onCreate adds
 * one tab whose content is XecureSmartCertMgrUser and wires the exit button to close the screen.
 * It also pads the top container by the status bar insets, so the container sits below the status
 * bar.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TabHost;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.dorrivik.R;

public class XecureSmartCertMgr extends TabActivity {

	/**
	 * 101 is also the default location XecureSmartCertDetailInfo uses when its Intent carries
	 * none.
	 */
	public static final int mCERT_LOCATION_SDCARD = 101;
	public static final int mCERT_LOCATION_HDD = 1;

	public static final int mCERT_TYPE_ROOT = 0;
	public static final int mCERT_TYPE_CA = 1;
	public static final int mCERT_TYPE_USER = 2;
	public static final int mCERT_TYPE_ALL = 3;

	/**
	 * Some constants here share a value: ANY, ISSUERRDN_CN and CONTENT_LEVEL_FULL are all 0, so
	 * code that compares by value treats them alike.
	 */
	public static final int mCERT_SEARCH_TYPE_ANY = 0;
	public static final int mCERT_SEARCH_TYPE_SUBJECTRDN_FULL = 14;
	public static final int mCERT_SEARCH_TYPE_ISSUERRDN_CN = 0;
	public static final int mCERT_SEARCH_TYPE_OFFICAIL_ANY = 30;
	public static final int mCERT_SEARCH_TYPE_PRIVATE_ANY = 50;
	public static final int mCERT_SEARCH_TYPE_ANY_EXCLUDE_EXPIRE = 25;
	public static final int mCERT_CONTENT_LEVEL_FULL = 0;
	public static final int mCERT_CONTENT_LEVEL_SIMPLE_LIST = 5;
	public static final int mCERT_LOCATION_PKCS11 = 401;
	public static final int mCERT_LOCATION_APPDATA = 1401;

	/**
	 * The two owner-verification outcomes use 10 and 11, which lie outside the 0 to 9 range of the
	 * result constants that follow.
	 */
	public static final int  mResultVerifyCertOwnerSuccess = 10;
	public static final int  mResultVerifyCertOwnerFail = 11;
	public static final int mResultForVerifyOwner = 0;
	public static final int mResultForChangePassword = 1;
	public static final int mResultForInputVID = 2;
	public static final int mResultForMoveCertificateAppData = 3;
	public static final int mResultPwPinLock = 4;
	public static final int mResultPwPinInitState = 5;
	public static final int mResultCopyCertToUsim = 6;
	public static final int mResultCopyCertToUsimFail = 7;
	public static final int mResultDeleteUsimCertSuccess = 8;
	public static final int mResultDeleteUsimCertFail = 9;

	public static final int mXecureSmartCertMgrID = 72000;

	private static final String[] mTABS = { "XecureSmartCertMgrUser", "XecureSmartCertMgrPublic", "XecureSmartCertMgrRoot" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(app.kr.go.bokjiro.R.layout.crypto_xecure_smart_cert_mgr);
		// Tab 0 is the default, and the single tab added below is the one at that index.
		setDefaultTab(0);
		Resources res = getResources();
		TabHost tabHost = getTabHost();
		Intent intent = new Intent().setClass(this, XecureSmartCertMgrUser.class);

		// The tab's content is an Intent, so XecureSmartCertMgrUser runs as its own activity
		// inside the tab host.
		tabHost.addTab(tabHost.newTabSpec("singleTab").setIndicator("개인인증서", res.getDrawable(app.kr.go.bokjiro.R.drawable.tabbar_user_on))
				.setContent(intent));

		Button closeButton = (Button) findViewById(R.id.exit_button);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		FrameLayout layout = (FrameLayout) findViewById(app.kr.go.bokjiro.R.id.top_container);
		// Only status bar insets are read, so navigation bar or keyboard insets do not pad this
		// container.
		ViewCompat.setOnApplyWindowInsetsListener(layout, (view, windowInsets) -> {
			Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());

			// Apply the insets paddings to the view.
			view.setPadding(insets.left, insets.top, insets.right, insets.bottom);

			// Return CONSUMED if you don't want the window insets to keep being
			// passed down to descendant views.
			return WindowInsetsCompat.CONSUMED;
		});
	}
	
}
