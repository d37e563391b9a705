/*
 * Hosts a web-view browser screen that exposes a security object to page JavaScript, loads two
 * native libraries, and reports certificate import and export results. onCreate sets up the
 * window, links the navigator to the web view and configures it, then loads the native libraries,
 * logging instead of failing when one cannot load. onActivityResult turns the integer code in a
 * returned Intent into a message and shows it in an alert. The back key always leads to an exit
 * prompt that clears cookies, tears down the core and kills the process. The inner chrome client
 * drives the window progress bar and spinner using the shared mProgressBarTurnedOn flag.
 */
package com.nortevia.xecure.ui.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorrivik.R;
import com.nortevia.xecure.XecureSmart;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.nortevia.xecure.util.XSLog;
import com.nortevia.xecure.util.XUtil;
import com.nortevia.xecurecertshare.client.XCSInitialize;
import com.nortevia.xecurekeypad.XKCoreWrapperToJni;

public class TBrowser extends Activity {

	/**
	 * Static, so every instance shares one reference, and each onCreate replaces it.
	 */
	private static WebView mWebView;
	/**
	 * Extra key under which a launched activity puts its integer result code; onActivityResult
	 * reads it with -1 as the default.
	 */
	public static final String mOperationResultKey = "xecure_smart_result_key";
	ProgressDialog mProgrssBarDialog;
	private XecureSmart mXecureSmart;
	/**
	 * Result codes compared against that extra; codes without a branch in onActivityResult, such
	 * as 24 or 32 to 34, produce no message.
	 */
	public static final int mResultForImportCertOK = 2;
	public static final int mResultForImportCertFail = 3;
	public static final int mResultForImportCertCancel = 4;
	public static final int mResultForImportCertCopyFail = 5;
	public static final int mResultForImportCertNotExistSDCard = 6;
	public static final int mResultForImportCertCopyingFail = 7;
	public static final int mResultForImportCertCreateCNumFail = 8;
	public static final int mResultForImportCertConnectionDone = 9;
	public static final int mResultForImportCertWrongVID = 10;
	public static final int mResultForImportCertNetworkError = 11;
	public static final int mResultForExportCertOK = 12;
	public static final int mResultForExportCertFail = 13;
	public static final int mResultForExportCertByXCSOK = 22;
	public static final int mResultForExportCertByXCSFail = 23;
	public static final int mResultForExportCertByXCSCancel = 24;
	public static final int mResultForExportCertByXCSCreateCNumFail = 25;
	public static final int mResultForImportCertByXCSOK = 32;
	public static final int mResultForImportCertByXCSFail = 33;
	public static final int mResultForImportCertByXCSCreateCNumFail = 34;
	private XNavigator mXNavigator;
	/**
	 * Set once the spinner is shown mid-load and cleared at 100, so the spinner is switched on
	 * only once per load.
	 */
	private boolean mProgressBarTurnedOn = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws, so
		// these two lines must stay first.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.sample);
		mWebView = (WebView) findViewById(R.id.webview);
		mXNavigator = (XNavigator) findViewById(app.kr.go.bokjiro.R.id.xNavigator);
		// The navigator must get the web view before initializeWebView, which clicks its home
		// button.
		mXNavigator.setWebView(mWebView);
		// Obtained before initializeWebView because that method registers it as the JavaScript
		// interface.
		mXecureSmart = XecureSmart.getInstance();
		initializeWebView();
		XUtil.initializeXecureCoreConfig(getApplicationContext());
		
		try
		{
			// A missing native library raises UnsatisfiedLinkError, which is caught and logged so
			// the screen still opens.
			XCSInitialize initialize = new XCSInitialize();
			initialize.setPackageName(getPackageName());
			initialize.initializeLibrary();
		}
		catch (UnsatisfiedLinkError e) 
		{
			XSLog.e("[XecureSmart][libXCSAndroid.so load failed.]");
		}
		
		// xKeypad 초기화
		try
		{
			XKCoreWrapperToJni.initializeLibrary(this);
		}
		catch (UnsatisfiedLinkError e) 
		{
			XSLog.e("[XecureSmart][libXKCore_jni.so load failed.]");
		}
		
		// 인증서 저장소로 SD 카드만 사용
		EnvironmentConfig.mSDCardOnlyUse = true;
		// Of the three storage flags, only the SD-card-only flag ends up true.
		EnvironmentConfig.mSDCardAppDataUse = false;
		EnvironmentConfig.mAppDataOnlyUse = false;
	}

	@SuppressLint("SetJavaScriptEnabled") private void initializeWebView() {
		WebSettings mWebSettings = mWebView.getSettings();

		mWebSettings.setDefaultTextEncodingName("MS949");
		mWebSettings.setJavaScriptEnabled(true);	// 자바 스크립트 사용할 수 있도록
		mWebSettings.setBuiltInZoomControls(true);	// 줌 컨트롤러 사용 할 수 있도록
		// Passing true also clears cached files on disk, not only the in-memory cache.
		mWebView.clearCache(true);					// 캐시 지우기
		mWebView.setWebChromeClient(new BrowserChromeClient());
		// Page scripts reach this object under the global name XecureWeb.
		mWebView.addJavascriptInterface(mXecureSmart, "XecureWeb");

		// Simulates a tap on the home button, so the first page load starts from the navigator.
		mXNavigator.getHomeImgBtn().performClick();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed to the exit prompt; any other key returns false without
		// calling the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			onBackPressed();
			return true;
		}

		return false;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		int operationResult = -1;
		String message = "";

		// With no Intent the code stays -1, which matches no branch, so only a cancel can still
		// produce a message.
		if (data != null)
			operationResult = data.getIntExtra(mOperationResultKey, -1);
		// Cancel is checked first and wins over any code. Example: resultCode OK with extra 12
		// skips this check and shows the export-success text.
		if (Activity.RESULT_CANCELED == resultCode)
			message = getString(app.kr.go.bokjiro.R.string.requested_task_canceled);
		else if (mResultForImportCertOK == operationResult) {
			message = getString(app.kr.go.bokjiro.R.string.xecure_smart_cert_mgr_copy_ok);
		} else if (mResultForImportCertFail == operationResult) {
			message = getString(app.kr.go.bokjiro.R.string.xecure_smart_cert_mgr_copy_fail);
		} else if (mResultForImportCertCancel == operationResult) {
			message = getString(app.kr.go.bokjiro.R.string.xecure_smart_cert_mgr_copy_cancel);
		} else if (mResultForImportCertCopyFail == operationResult) {
			message = getString(app.kr.go.bokjiro.R.string.xecure_smart_cert_mgr_copy_fail);
		} else if (mResultForImportCertNotExistSDCard == operationResult) {
			message = getString(app.kr.go.bokjiro.R.string.xecure_smart_cert_mgr_copy_not_exist_sdcard);
		} else if (mResultForImportCertCopyingFail == operationResult) {
			message = getString(app.kr.go.bokjiro.R.string.xecure_smart_cert_mgr_copy_copying_fail);
		} else if (mResultForImportCertCreateCNumFail == operationResult) {
			message = getString(app.kr.go.bokjiro.R.string.xecure_smart_cert_mgr_copy_create_cnum_fail);
		} else if (mResultForImportCertConnectionDone == operationResult) {
			message = getString(app.kr.go.bokjiro.R.string.xecure_smart_cert_mgr_copy_connection_done);
		} else if (mResultForImportCertWrongVID == operationResult) {
			message = getString(app.kr.go.bokjiro.R.string.xecure_smart_cert_mgr_copy_wrong_vid);
		} else if (mResultForImportCertNetworkError == operationResult) {
			message = getString(app.kr.go.bokjiro.R.string.xecure_smart_cert_mgr_copy_network_error);
		} else if (mResultForExportCertOK == operationResult) {
			message = getString(app.kr.go.bokjiro.R.string.export_certificate_ok);
		} else if (mResultForExportCertFail == operationResult) {
			message = getString(app.kr.go.bokjiro.R.string.export_certificate_fail);
		} else if (mResultForExportCertByXCSOK == operationResult) {
			message = getString(app.kr.go.bokjiro.R.string.export_certificate_ok);
		} else if (mResultForExportCertByXCSFail == operationResult) {
			message = getString(app.kr.go.bokjiro.R.string.export_certificate_fail);
		} else if (mResultForExportCertByXCSCreateCNumFail == operationResult) {
			message = getString(app.kr.go.bokjiro.R.string.xecure_smart_cert_mgr_copy_create_cnum_fail);
		}
		// An empty message means the code was unknown, and no dialog is shown.
		if (message.length() > 0)
			new AlertDialog.Builder(this)
					.setTitle("알림")
					.setPositiveButton("확인", null).setMessage(message).show();
	}
	
	/**
	 * 종료 확인 후 쿠키와 보안 모듈을 정리하고 프로세스를 종료한다.
	 */
	@Override
	public void onBackPressed() {
			new AlertDialog.Builder(this)
			.setTitle(getString(app.kr.go.bokjiro.R.string.xbrowser_exit_confirm))
			.setPositiveButton(getString(app.kr.go.bokjiro.R.string.xbrowser_exit_yes), new OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cookies and the core are cleaned up before killProcess, because nothing
					// after that line runs.
					CookieManager.getInstance().removeAllCookie();
					XUtil.destroyXecureCore();
					finish();
					Process.killProcess(Process.myPid());
				}
			})
			.setNegativeButton(getString(app.kr.go.bokjiro.R.string.xbrowser_exit_no), null)
			.show();
	}

	private class BrowserChromeClient extends WebChromeClient {

		public BrowserChromeClient() {
		}

		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
        	// Window progress runs from 0 to 10000 while newProgress runs from 0 to 100, hence the
        	// factor: 45 becomes 4500.
        	TBrowser.this.setProgress(newProgress * 100);
        	// Trace: 0 changes nothing, 30 shows the spinner and sets the flag, 60 is skipped
        	// because the flag is set, and 100 clears both.
        	if( (0 != newProgress) && (100 != newProgress) && !mProgressBarTurnedOn ) {
        		setProgressBarIndeterminateVisibility(true);
        		mProgressBarTurnedOn = true;
        	} else if( 100 == newProgress ) {
        		mProgressBarTurnedOn = false;
        		setProgressBarIndeterminateVisibility(false);
        	}
		}
	}
}
