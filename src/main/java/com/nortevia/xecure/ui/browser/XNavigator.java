/*
 * Wraps a WebView supplied by the host with a toolbar (home, back, forward, refresh, menu toggle)
 * and a slide-out menu whose buttons open certificate and configuration screens or load a page.
 * The constructor inflates the toolbar layout, reads the home and certificate-usage URLs from XML
 * attributes, wires the toolbar, and builds the menu from EnvironmentConfig.mSlideMenuButtons.
 * setWebView must run before any toolbar or URL action, because those paths dereference mWebView.
 * It also installs the inner client, which greys out back/forward when history allows no move and
 * sends audio, video and rtsp links to an external viewer.
 */
package com.nortevia.xecure.ui.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.certshare.ImportCertWithCertShare;
import com.nortevia.xecure.certshare.SelectExportCertListWithCertShare;
import com.nortevia.xecure.keypad.XecureSmartCertMgrInputVIDWithXK;
import com.nortevia.xecure.ui.crypto.XecureSmartCertMgr;
import com.nortevia.xecure.ui.crypto.XecureSmartCertMgrInputVID;
import com.nortevia.xecure.ui.crypto.XecureSmartConfig;
import com.nortevia.xecure.ui.crypto.XecureSmartInfo;
import com.nortevia.xecure.ui.crypto.XecureSmartSessionList;
import com.nortevia.xecure.ui.menu.XSlideMenuPanel;
import com.nortevia.xecure.util.EnvironmentConfig;

import java.util.ArrayList;

public class XNavigator extends FrameLayout {

	/**
	 * Stays null until setWebView is called; navigateUrl, goBackward, onForward and onRefresh all
	 * call through it.
	 */
	private WebView mWebView;
	private FrameLayout mMainFrameLayout;
	/**
	 * Loaded by the home button and by setWebView, so a change made through setHomeURL before
	 * setWebView also changes the first page shown.
	 */
	private String mHomeUrl;
	/**
	 * Defaults to an empty string, which navigateUrl ignores, so the usage-info menu item then
	 * only closes the panel.
	 */
	private String mCertUsageInfoURL;

	private ImageButton mHomeImgBtn;
	private ImageButton mBackwardImgBtn;
	private ImageButton mForwardImgBtn;
	private ImageButton mRefreshImgBtn;
	private ImageButton mClientCSMImgBtn;
	private ImageButton mAPITestImgBtn;

	/**
	 * Each menu button field stays null unless EnvironmentConfig lists its id, so the matching
	 * getter returns null in that case.
	 */
	private ImageButton mCSMMenuSessionImgBtn = null;
	private ImageButton mCSMMenuCertMgrImgBtn = null;
	private ImageButton mCSMMenuConfigImgBtn = null;
	private ImageButton mCSMMenuAboutImgBtn = null;
	private ImageButton mCSMMenuCertCopyImgBtn = null;
	private ImageButton mCSMMenuCertCopySimpleImgBtn = null;
	private ImageButton mCSMMenuCertUsageInfoImgBtn = null;

	private XSlideMenuPanel mXSlideMenuPanel;


	/**
	 * The context must be an Activity: XBrowserViewClient casts it, and so do the certificate-copy
	 * and CertShare handlers before calling startActivityForResult.
	 */
	public XNavigator(Context context, AttributeSet attrs) {
		super(context, attrs);

		try {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with attachToRoot false and then added by addView, so mMainFrameLayout
			// holds the inflated root rather than this view.
			mMainFrameLayout = (FrameLayout) inflater.inflate(R.layout.xnavigator, this, false);
		} catch(NullPointerException e) {
			Log.v("Error", "Error");
		} catch(Exception e) {
			Log.v("Error", "Error");
		}

		addView(mMainFrameLayout);

		// A null namespace reads a plain homeURL attribute with no prefix from the layout XML.
		mHomeUrl = attrs.getAttributeValue(null, "homeURL");
		if(mHomeUrl == null)
		        mHomeUrl = "http://demo-server.example/XecureSmart/index.jsp";

		// Same attribute lookup; with no attribute the menu item has no page to open.
		mCertUsageInfoURL = attrs.getAttributeValue(null, "certUsageInfoURL");
		if(mCertUsageInfoURL == null)
			mCertUsageInfoURL = "";

		mHomeImgBtn = (ImageButton) mMainFrameLayout.findViewById(R.id.xbrowser_toolbar_home);
		mBackwardImgBtn = (ImageButton) mMainFrameLayout.findViewById(R.id.xbrowser_toolbar_backward);
		mForwardImgBtn = (ImageButton) mMainFrameLayout.findViewById(R.id.xbrowser_toolbar_forward);
		mRefreshImgBtn = (ImageButton) mMainFrameLayout.findViewById(R.id.xbrowser_toolbar_refresh);
		mClientCSMImgBtn = (ImageButton) mMainFrameLayout.findViewById(R.id.xbrowser_toolbar_client_sm);
		mAPITestImgBtn = (ImageButton) mMainFrameLayout.findViewById(R.id.xbrowser_toolbar_api_test);

		mXSlideMenuPanel = (XSlideMenuPanel) mMainFrameLayout.findViewById(R.id.client_sm_panel_menu);
		


		// Toolbar listeners are attached before the menu is built, but neither step touches
		// mWebView, so construction works before setWebView.
		addListeners();

		initializeMenuPanel();
	}

	/**
	 * Builds XBrowserViewClient here, so its findViewById lookups run now; this view must already
	 * sit in the activity's content hierarchy or those buttons are null.
	 */
	public void setWebView(WebView webview) {
		mWebView = webview;
		// Replaces any client already set on the WebView, so URL interception and button state
		// updates come only from this class.
		mWebView.setWebViewClient(new XBrowserViewClient());
		navigateUrl(mHomeUrl);
	}

	/**
	 * Buttons are added in the array's order; a repeated id yields one button per occurrence, and
	 * the matching field keeps the last one made.
	 */
	private void initializeMenuPanel() {

		ArrayList<ImageButton> buttons = new ArrayList<ImageButton>();

		// For example, an array of {1, 0} gives a certificate-manager button followed by a session
		// button; an empty array gives an empty panel.
		int buttonIds[] = EnvironmentConfig.mSlideMenuButtons;
		for(int i=0;i<buttonIds.length;i++) {
			// unknown ids add no button
			ImageButton button = null;
			switch(buttonIds[i]) {
				case 0:
					button = makeShowSessionInfoBtn();
					break;
				case 1:
					button = makeShowCertMgrBtn();
					break;
				case 12:
					button = makeShowCertUsageInfoBtn();
					break;
				case 10:
					button = makeShowCertCopyBtn();
					break;
				case 15:
					button = makeExportCertWithCertShareBtn();
					break;
				case 16:
					button = makeImportCertWithCertShareBtn();
					break;
				case 2:
					button = makeShowInfoBtn();
					break;
				case 3:
					button = makeShowAboutBtn();
					break;
			}

			if(button != null)
				buttons.add(button);
		}

		// The panel receives the whole list at once; this is the only place menu items are set.
		mXSlideMenuPanel.setMenuItems(buttons);
	}

	private ImageButton makeShowSessionInfoBtn() {

		ImageButton button = new ImageButton(getContext());
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onShowSessionInfoClick();
			}
		});

		button.setBackgroundResource(R.drawable.shape_csm_menu_button_session);

		button.setContentDescription("세션정보보기");
		// Down-focus from every menu button returns to the toolbar's menu toggle, which pairs with
		// the up-focus set on that toggle when it opens the panel.
		button.setNextFocusDownId(R.id.xbrowser_toolbar_client_sm);
		mCSMMenuSessionImgBtn = button;

		return button;
	}

	private ImageButton makeShowCertMgrBtn() {

		ImageButton button = new ImageButton(getContext());
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onCertMgrClick();
			}
		});

		button.setBackgroundResource(R.drawable.shape_csm_menu_button_certmgr);

		button.setContentDescription("인증서관리자");
		button.setNextFocusDownId(R.id.xbrowser_toolbar_client_sm);
		mCSMMenuCertMgrImgBtn = button;

		return button;
	}

	private ImageButton makeShowInfoBtn() {

		ImageButton button = new ImageButton(getContext());
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onConfigClick();
			}
		});

		button.setBackgroundResource(R.drawable.shape_csm_menu_button_config);

		button.setContentDescription("환경설정");
		button.setNextFocusDownId(R.id.xbrowser_toolbar_client_sm);
		mCSMMenuConfigImgBtn = button;

		return button;
	}

	private ImageButton makeShowAboutBtn() {

		ImageButton button = new ImageButton(getContext());
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onXecureSmartInfoClick();
			}
		});

		button.setBackgroundResource(R.drawable.shape_csm_menu_button_about);

		button.setNextFocusDownId(R.id.xbrowser_toolbar_client_sm);
		mCSMMenuAboutImgBtn = button;

		return button;
	}

	private ImageButton makeShowCertUsageInfoBtn() {

		ImageButton button = new ImageButton(getContext());
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onCertUsageInfoClick();
			}
		});

		button.setBackgroundResource(R.drawable.shape_csm_menu_button_cert_usage_info);

		button.setNextFocusDownId(R.id.xbrowser_toolbar_client_sm);
		mCSMMenuCertUsageInfoImgBtn = button;

		return button;
	}

	private ImageButton makeShowCertCopyBtn() {

		ImageButton button = new ImageButton(getContext());
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onCertCopyClick();
			}
		});

		button.setBackgroundResource(R.drawable.shape_csm_menu_button_cert_copy);

		button.setContentDescription("인증서가져오기");
		button.setNextFocusDownId(R.id.xbrowser_toolbar_client_sm);
		mCSMMenuCertCopyImgBtn = button;

		return button;
	}

	/**
	 * Unlike the other factories, the export and import buttons are not kept in fields, so no
	 * getter returns them.
	 */
	private ImageButton makeExportCertWithCertShareBtn() {

		ImageButton button = new ImageButton(getContext());
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onCertExportWithCertShareClick();
			}
		});
		button.setBackgroundResource(R.drawable.shape_csm_menu_button_cert_export);

		button.setContentDescription("PC로 인증서 내보내기");
		button.setNextFocusDownId(R.id.xbrowser_toolbar_client_sm);

		return button;
	}

	private ImageButton makeImportCertWithCertShareBtn() {

		ImageButton button = new ImageButton(getContext());
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onCertImportWithCertShareClick();
			}
		});
		button.setBackgroundResource(R.drawable.shape_csm_menu_button_cert_copy_simple);

		button.setContentDescription("PC에서 인증서 가져오기");
		button.setNextFocusDownId(R.id.xbrowser_toolbar_client_sm);

		return button;
	}

	private void addListeners() {
		mHomeImgBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				navigateUrl(mHomeUrl);
			}
		});

		mBackwardImgBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				goBackward();
			}
		});

		mForwardImgBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onForward();
			}
		});

		mRefreshImgBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onRefresh();
			}
		});

		mClientCSMImgBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Before toggling, up-focus on the toggle is pointed at the menu layout so
				// directional focus can move into the open panel.
				mClientCSMImgBtn.setNextFocusUpId(R.id.menu_layout);
				mXSlideMenuPanel.toggle();
			}
		});
		
		// With the flag off, the test button is GONE and gets no listener.
		if(EnvironmentConfig.mUseAPITestMenu) {
			mAPITestImgBtn.setVisibility(View.VISIBLE);
			mAPITestImgBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					onAPITestMenu();
				}
			});			
		} else {
			mAPITestImgBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Trims only for the check; a non-blank URL is passed to loadUrl unchanged, leading and
	 * trailing spaces included.
	 */
	private void navigateUrl(String url) {
		if(url==null || "".equals(url.trim()))
			return;

		mWebView.loadUrl(url);
	}

	private void goBackward() {
		if(mWebView.canGoBack())
			mWebView.goBack();
	}

	private void onForward() {
		if(mWebView.canGoForward())
			mWebView.goForward();
	}

	private void onRefresh() {
		mWebView.reload();
	}

	private void onShowSessionInfoClick() {

		Intent intent = new Intent(getContext(), XecureSmartSessionList.class);
		// The panel is hidden after the launch call, so it is closed when the user comes back from
		// the opened screen.
		getContext().startActivity(intent);
		mXSlideMenuPanel.hide();
	}

	private void onCertMgrClick() {

		Intent intent = new Intent(getContext(), XecureSmartCertMgr.class);
		getContext().startActivity(intent);
		mXSlideMenuPanel.hide();
	}

	private void onConfigClick() {

		Intent intent = new Intent(getContext(), XecureSmartConfig.class);
		getContext().startActivity(intent);
		mXSlideMenuPanel.hide();
	}

	private void onXecureSmartInfoClick() {

		Intent intent = new Intent(getContext(), XecureSmartInfo.class);
		getContext().startActivity(intent);
		mXSlideMenuPanel.hide();
	}

	/**
	 * mBasicKeyUsage wins when it is set; otherwise either keypad flag selects the keypad input
	 * screen, and with no flag set nothing starts but the panel still closes.
	 */
	private void onCertCopyClick() {

		Intent intent = null;

		if(EnvironmentConfig.mBasicKeyUsage)
			intent = new Intent(getContext(), XecureSmartCertMgrInputVID.class);
		else if(EnvironmentConfig.mXecureKeypadFullViewUsage || EnvironmentConfig.mXecureKeypadNormalViewUsage)
			intent = new Intent(getContext(), XecureSmartCertMgrInputVIDWithXK.class);
		
		// Both input screens share one request code, so the hosting Activity's onActivityResult
		// handles either result the same way.
		if(intent != null)
			((Activity)getContext()).startActivityForResult(intent, XecureSmartCertMgrInputVID.mXecureSmartCertMgrInputVidID);
		
		mXSlideMenuPanel.hide();
	}

	private void onCertExportWithCertShareClick() {

		// The result comes back to the hosting Activity's onActivityResult under this request
		// code; the import handler below uses its own distinct code.
		Intent intent = new Intent(getContext(), SelectExportCertListWithCertShare.class);
		((Activity)getContext()).startActivityForResult(intent, 72800);
		
		mXSlideMenuPanel.hide();
	}

	private void onCertImportWithCertShareClick() {

		Intent intent = new Intent(getContext(), ImportCertWithCertShare.class);
		((Activity)getContext()).startActivityForResult(intent, 73100);
		
		mXSlideMenuPanel.hide();
	}

	/**
	 * Unlike the other menu items, this loads a page in the embedded WebView instead of opening an
	 * Activity.
	 */
	private void onCertUsageInfoClick() {
		navigateUrl(mCertUsageInfoURL);
		mXSlideMenuPanel.hide();
	}

	/**
	 * API 테스트 메뉴 버튼을 누르면 호출됩니다.
	 */
	private void onAPITestMenu() {
		
	}

	public ImageButton getHomeImgBtn() {
		return mHomeImgBtn;
	}

	public ImageButton getCSMMenuSessionImgBtn() {
		return mCSMMenuSessionImgBtn;
	}

	public ImageButton getCSMMenuCertMgrImgBtn() {
		return mCSMMenuCertMgrImgBtn;
	}

	public ImageButton getClientCSMImgBtn() {
		return mClientCSMImgBtn;
	}

	public ImageButton getCSMMenuConfigImgBtn() {
		return mCSMMenuConfigImgBtn;
	}

	public ImageButton getCSMMenuAboutImgBtn() {
		return mCSMMenuAboutImgBtn;
	}

	public ImageButton getCSMMenuCertCopyImgBtn() {
		return mCSMMenuCertCopyImgBtn;
	}

	public ImageButton getCSMMenuCertCopySimpleImgBtn() {
		return mCSMMenuCertCopySimpleImgBtn;
	}
	
	/**
	 * 브라우저 홈 URL을 설정합니다.
	 * URL을 특정하지 않은 경우, default URL이 사용됩니다.
	 * @param url 설정할 URL
	 */
	public void setHomeURL(String url) {
		// Null is ignored so the current URL is kept; an empty string is stored, and navigateUrl
		// then skips it.
		if(url != null)
			mHomeUrl = url;
	}

	public String getCertUsageInfoURL() {
		return mCertUsageInfoURL;
	}

	public ImageButton getCSMMenuCertUsageInfoImgBtn() {
		return mCSMMenuCertUsageInfoImgBtn;
	}

	/**
	 * 인증서 사용처보기 메뉴에서 열기위한 URL을 설정합니다.
	 * @param url 설정할 URL
	 */
	public void setCertUsageInfoURL(String url) {
		if(url != null)
			mCertUsageInfoURL = url;
	}

	/**
	 * Created in setWebView; its two fields are set once, when it is built, from the host
	 * Activity's view tree.
	 */
	private class XBrowserViewClient extends WebViewClient {

		private Activity mContext = (Activity)getContext();
		/**
		 * Looked up by id in the whole Activity, so these are the first matching views there,
		 * normally this navigator's toolbar buttons.
		 */
		private ImageButton mBackwardButton = (ImageButton)mContext.findViewById(R.id.xbrowser_toolbar_backward);
		private ImageButton mForwardButton = (ImageButton)mContext.findViewById(R.id.xbrowser_toolbar_forward);

		/**
		 * Returns true in every branch, so the WebView never loads a URL on its own; ordinary
		 * pages are loaded again through view.loadUrl.
		 */
		@Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// For example, ".../clip.mp4" gives the extension "mp4", which maps to a type starting
			// with "video" and takes the external-viewer branch.
			String extension = MimeTypeMap.getFileExtensionFromUrl(url);
			String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

			// An rtsp URL is handed out even when no MIME type is known, in which case the intent
			// carries a null type.
			if((mimeType != null && (mimeType.startsWith("video") || mimeType.startsWith("audio"))) || url.startsWith("rtsp")) {
	    		Intent intent = new Intent(Intent.ACTION_VIEW);
	    		// If no installed app handles the intent, the exception is only logged and the
	    		// page stays where it was.
	    		intent.setDataAndType(Uri.parse(url), mimeType);
	    		try {
	    			mContext.startActivity(intent);
	    		} catch(ActivityNotFoundException e) {
	    			Log.v("Error", "Error");
	    		}
			} else {
				view.loadUrl(url);
			}

	    	return true;
	    }

		/**
		 * Both this callback and doUpdateVisitedHistory refresh the buttons, so their state
		 * follows each history change as well as each page start.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			updateBackForwardButton(view);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			updateBackForwardButton(view);
			super.doUpdateVisitedHistory(view, url, isReload);
		}

		/**
		 * 0xFF draws a button fully opaque and 0x80 (128 of 255) about half transparent; disabling
		 * as well stops taps when there is no history entry in that direction.
		 */
		private void updateBackForwardButton(WebView view) {
			if(view.canGoBack()) {
				mBackwardButton.setAlpha(0xFF);
				mBackwardButton.setEnabled(true);
			} else {
				mBackwardButton.setAlpha(0x80);
				mBackwardButton.setEnabled(false);
			}
			if(view.canGoForward()) {
				mForwardButton.setAlpha(0xFF);
				mForwardButton.setEnabled(true);
			} else {
				mForwardButton.setAlpha(0x80);
				mForwardButton.setEnabled(false);
			}
		}
	}
}
