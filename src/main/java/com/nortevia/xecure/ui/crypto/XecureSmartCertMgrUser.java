/*
 * Lists the certificates on the chosen storage medium and opens a certificate operation menu in a
 * sliding panel when a row is tapped. onCreate picks the medium from EnvironmentConfig flags or
 * from a media spinner. setUserCertItems asks CertMgr for the medium list, parses a certificate
 * tree for each listed medium and sets the rows as the list adapter. The static mMediaID is shared
 * by the spinner listener, the click handler and refreshCertList, so both the displayed list and
 * the rows resolved on a click depend on it. Results from operation screens return through
 * onActivityResult, which shows a message and reloads the list after operations that change
 * certificates.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.dorrivik.R;
import com.nortevia.xecure.XecureSmart;
import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.ui.menu.XSlideMenuPanel;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.dorrivik.xpass.lib.sdk.authenticator.bio.ui.ImageTextSpinnerAdapter;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XDetailDataParser;
import com.nortevia.xecure.util.XDetailDataRowAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * 인증서보호 기능: 인증서 사용자모드 화면
 * Name : XecureSmartCertMgrUser
 *
 */

public class XecureSmartCertMgrUser extends ListActivity {
	public final static int mXecureSmartCertMgrUserID = 72100;
	/**
	 * Intent extra key for the integer result of an operation screen; onActivityResult reads it
	 * with -1 as the default, and XecureSmartChangePassword writes 1 here after a successful
	 * password change.
	 */
	public final static String mOperationResultKey = "xecure_smart_cert_mgr_result_key";

    /**
     * Static, so the chosen medium outlives a single instance of this activity; onCreate
     * overwrites it only when one of the single-medium flags is set.
     */
    private static int mMediaID = XecureSmart.mDefaultMediaID;
    /**
     * Spinner positions, set to 0 and 1 in setSpinner only when both media are offered; the
     * spinner listener that reads them exists only in that case.
     */
    private int MEDIA_SDCARD;
    private int MEDIA_APPDATA;
    private static ProgressDialog mProgressDialog = null;
    /**
     * Position of the last tapped row; -1 means none yet, so the first tap never counts as the
     * same row.
     */
    private int mSelectedPostion = -1;
    private XSlideMenuPanel mXSlideMenuPanel;

	public Handler mHandler = new Handler();

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crypto_xecure_smart_cert_mgr_user);

	    final Button btnBack = (Button) findViewById(R.id.exit_button);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		/* Edge-To-Edge 처리 */
		FrameLayout rootLayout = (FrameLayout) findViewById(app.kr.go.bokjiro.R.id.top_container);
		// Moves the root container clear of the system bars and any display cutout by taking, per
		// side, the larger of the two insets; the bottom is handled by the slide panel's padding
		// instead.
		ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (v, insets) -> {
			Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
			Insets cutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout());

			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
			params.topMargin = Math.max(systemInsets.top, cutoutInsets.top);
			params.leftMargin = Math.max(systemInsets.left, cutoutInsets.left);
			params.rightMargin = Math.max(systemInsets.right, cutoutInsets.right);
			v.setLayoutParams(params);

			return insets;
		});
		// Asks for an insets dispatch now so the margins are applied on first layout.
		ViewCompat.requestApplyInsets(rootLayout);

		/* Edge-To-Edge 처리 - Bottom */
		mXSlideMenuPanel = (XSlideMenuPanel) findViewById(app.kr.go.bokjiro.R.id.xslide_panel_menu);
		// Pads the slide menu panel by the bottom system inset so its content sits above the
		// navigation bar.
		mXSlideMenuPanel.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
	        @Override
	        public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
	            int bottomInset = insets.getSystemWindowInsetBottom();
	            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottomInset);
	            return insets;
	        }
	    });
        // Single-medium builds fix the medium here; when both flags are set, the SD card branch
        // wins and the value is 101.
        if(EnvironmentConfig.mSDCardOnlyUse) {
        	mMediaID = 101;
        } else if(EnvironmentConfig.mAppDataOnlyUse) {
        	mMediaID = 1401;
        }

		setSpinner();

		// With one medium fixed, the list is loaded at once and the media/copy row is collapsed to
		// 0x0 and hidden; in the two-media case the list is loaded by the spinner's selection
		// callback.
		if(EnvironmentConfig.mSDCardOnlyUse || EnvironmentConfig.mAppDataOnlyUse) {
			setUserCertItems(mMediaID);
			//매체선택 show/hide에 대한 처리
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,0);
			//spinner
			View viewSpinnerLayout = findViewById(app.kr.go.bokjiro.R.id.media_and_copy_layout);
			viewSpinnerLayout.setLayoutParams(layoutParams);
			viewSpinnerLayout.setVisibility(View.INVISIBLE);
		}
	}


	private void setSpinner(){

		// Without the combined-media option the spinner is collapsed to 0x0 and made invisible,
		// and no selection listener is attached.
		if(!EnvironmentConfig.mSDCardAppDataUse) {
			//매체선택 show/hide에 대한 처리
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,0);

			//spinner
			View viewSpinner = findViewById(app.kr.go.bokjiro.R.id.select_media);
			viewSpinner.setLayoutParams(layoutParams);
			viewSpinner.setVisibility(View.INVISIBLE);

		} else{
			MEDIA_SDCARD = 0;
			MEDIA_APPDATA = 1;

	        final XecureSmartCertMgrUser aContext = this;

	        Spinner spinner = (Spinner) findViewById(app.kr.go.bokjiro.R.id.select_media);

			// Each map holds an "image" resource and a "text" label; list order defines the
			// positions compared with MEDIA_SDCARD (0) and MEDIA_APPDATA (1).
			ArrayList<HashMap<String, Object>> arrItem = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> listItemMap;

			/* MEDIA_SDCARD */
			listItemMap = new HashMap<String, Object>();
			listItemMap.put("image", app.kr.go.bokjiro.R.drawable.sdcard);
			listItemMap.put("text", "SDCard");
			arrItem.add(listItemMap);

			/* MEDIA_APPDATA */
			listItemMap = new HashMap<String, Object>();
			listItemMap.put("image", app.kr.go.bokjiro.R.drawable.icon);
			listItemMap.put("text", "앱데이터");
			arrItem.add(listItemMap);

			ImageTextSpinnerAdapter adapter = new ImageTextSpinnerAdapter(this, arrItem);

			spinner.setAdapter(adapter);

			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Position 0 selects medium 101 and position 1 selects 1401; onListItemClick
					// checks the same 1401 value to choose menu type 3.
					if( position == MEDIA_SDCARD ) {
						//SDCARD
						mMediaID = 101;
					} else if( position == MEDIA_APPDATA ) {
						//MEDIA_APPDATA
						mMediaID = 1401;
					}
					// Reloads the list on every selection, including the first one the spinner
					// reports after its adapter is set.
					aContext.setUserCertItems(mMediaID);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

		}
	}

	/**
	 * Rounds dp times the screen density, e.g. 10 dp at density 2.75 gives 27.5, rounded to 28 px.
	 */
	private int dpToPx(int dp) {
	    float density = getResources().getDisplayMetrics().density;
	    return Math.round((float) dp * density);
	}

	private void setUserCertItems(int mediaID) {
        ArrayList<XDetailData> aryData = new ArrayList<XDetailData>();

    	CertMgr instance = CertMgr.getInstance();

    	// Queries CertMgr with mediaID-1 (100 for medium 101) and splits the answer on tabs and
    	// newlines into medium IDs.
    	StringTokenizer st = new StringTokenizer(instance.getMediaList(mediaID-1, 1, 1), "\t\n");
    	// 만료 인증서 제외 옵션
    	int options = EnvironmentConfig.mExcludeExpiredCert ? 25 : 0;
    	while (st.hasMoreTokens()) {
			// Each token must be an integer, or parseInt throws NumberFormatException; rows from
			// each medium are appended in list order.
			int mediaId = Integer.parseInt(st.nextToken());
			aryData.addAll(XDetailDataParser.parse(instance.getCertTree(mediaId, 2, options, 5, "", null), 3, mediaId));
        }
        // Whatever rows the parser yields for an empty string with medium 102 are appended after
        // the real ones.
        aryData.addAll(XDetailDataParser.parse("", 3, 102));

        // Shows the warning layout when no rows were collected; this method only ever makes it
        // visible.
        if( aryData.size() <= 0 ) {
        	//관리할 인증서가 없으면 경고메시지출력
        	findViewById(app.kr.go.bokjiro.R.id.top_main_layout2).setVisibility(View.VISIBLE);
        }

        setListAdapter(new XDetailDataRowAdapter(this, aryData));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
        // Default menu type for user mode; replaced by 3 for the app-data medium below.
        int operationType = 0;	//사용자 모드 인증서 연산메뉴
        int certMediaID;
		ArrayList<XDetailData> aryData = new ArrayList<XDetailData>();
		super.onListItemClick(l, v, position, id);

		/**
         * 사용자 모드 인증서 연산메뉴를 처리할 경우 이 블록을 수정
         * 0은 사용자모드 메뉴번호
         */
		certMediaID = mMediaID;
    	int options = EnvironmentConfig.mExcludeExpiredCert ? 25 : 0;
    	CertMgr instance = CertMgr.getInstance();
    	// Rebuilds the row data instead of reading the adapter, with different arguments than
    	// setUserCertItems (third getMediaList argument 0, tree argument 0, parse type 0), so
    	// position must index the same certificate in both lists.
    	StringTokenizer st = new StringTokenizer(instance.getMediaList(certMediaID-1, 1, 0), "\t\n");
    	while (st.hasMoreTokens()) {
    		int mediaId = Integer.parseInt(st.nextToken());
			aryData.addAll(XDetailDataParser.parse(instance.getCertTree(mediaId, 2, options, 0, "", null), 0, mediaId));
        }

		// Throws IndexOutOfBoundsException if this list is shorter than the displayed one.
		XDetailData data = aryData.get(position);
        if( mMediaID == 1401) {
        	//앱데이터 메뉴 처리
            XecureSmartCertMgrMenu.getInstance(this).setCertOperationMenu(data.getMediaID(), data, 3, mXSlideMenuPanel);
        } else {
        	XecureSmartCertMgrMenu.getInstance(this).setCertOperationMenu(data.getMediaID(), data, operationType, mXSlideMenuPanel);
        }

        //선택한 메뉴 위치를 비교하여 hide처리 및 mSelectedPosition값을 갱신함
        if( this.mSelectedPostion != position ) {
        	mXSlideMenuPanel.hide();
        }
        mXSlideMenuPanel.toggle();
        this.mSelectedPostion = position;
	}

	/**
	 * Replaces the adapter with a list parsed from an empty string, then reloads from CertMgr for
	 * the current medium.
	 */
	public void refreshCertList() {
		emptyCertList(mMediaID);
		setUserCertItems(mMediaID);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String message = "";
		int xecureSmartCertMgrResultKey;
        // A missing intent yields -1, which matches no operation key, so only the resultCode
        // branches can apply.
        xecureSmartCertMgrResultKey = (data != null)?data.getIntExtra(mOperationResultKey, -1):-1;
		// resultCode is checked before the key: 2 (the password screen's RESULT_PASSWD_FAIL) and
		// RESULT_CANCELED win over any result key.
		if (2 == resultCode) {
			message = getString(app.kr.go.bokjiro.R.string.requested_task_fail);
		} else if (resultCode == RESULT_CANCELED) {
			message = getString(app.kr.go.bokjiro.R.string.requested_task_canceled);
		}	else if( xecureSmartCertMgrResultKey == 0 ) {
			message = getString(app.kr.go.bokjiro.R.string.xecure_smart_cert_mgr_verify_vid_success);
		}	else if( xecureSmartCertMgrResultKey == 1 ) {
			message = getString(app.kr.go.bokjiro.R.string.xecure_smart_cert_mgr_change_password_success);
			// Only keys 1, 3 and 8 and a plain RESULT_OK reload the list; the other keys only
			// report.
			refreshCertList();
		}	else if( xecureSmartCertMgrResultKey == 3 ) {
			//앱데이터로 복사 성공
			message = getString(app.kr.go.bokjiro.R.string.xecure_smart_cert_mgr_movetoappdata_certificate_success);
			refreshCertList();
		}	else if( xecureSmartCertMgrResultKey == 4 ) {
			message = getString(app.kr.go.bokjiro.R.string.message_password_pin_lock);
		}	else if( xecureSmartCertMgrResultKey == 5 ) {
			message = getString(app.kr.go.bokjiro.R.string.message_password_pin_init_state);
		}	else if( xecureSmartCertMgrResultKey == 6 ) {
			message = getString(app.kr.go.bokjiro.R.string.message_copy_to_usim_success);
		}	else if( xecureSmartCertMgrResultKey == 7 ) {
			message = "USIM에 동일한 인증서가 이미 존재합니다.";
		}	else if( xecureSmartCertMgrResultKey == 8 ) {
			message = getString(app.kr.go.bokjiro.R.string.message_delete_usim_cert_success);
			refreshCertList();
		} else if( xecureSmartCertMgrResultKey == 9 ){
			message = getString(app.kr.go.bokjiro.R.string.message_delete_usim_cert_fail);
		} else if(xecureSmartCertMgrResultKey == 11) {
			message = getString(app.kr.go.bokjiro.R.string.message_verify_owner_usim_cert_fail);
		} else if(xecureSmartCertMgrResultKey == 10) {
			message = getString(app.kr.go.bokjiro.R.string.message_verify_owner_usim_cert_success);
		}
		else if (-1 == resultCode) {

			refreshCertList();
			message = "요청하신 작업이 정상적으로 처리되었습니다.";
        }
		else {
			// Any other result code with an unmatched key returns without a dialog.
			return;
		}
		// Every branch that does not return sets a non-empty message, so the dialog appears
		// whenever this point is reached.
		if( message.length() > 0 ) {
			(new AlertDialog.Builder(this))
				.setTitle("알림")
				.setPositiveButton("확인", null)
				.setMessage(message)
				.show();
		}
}

	@Override
	public boolean onKeyDown( final int keyCode, final KeyEvent event ) {
		// Back first closes an open slide panel and consumes the key; with the panel hidden, the
		// event goes to the default handling.
		if( KeyEvent.KEYCODE_BACK == keyCode ) {
			XSlideMenuPanel xSlideMenuPanel = (XSlideMenuPanel) findViewById(app.kr.go.bokjiro.R.id.xslide_panel_menu);
			if( !xSlideMenuPanel.isHide() ) {
				xSlideMenuPanel.untoggle();
			    return true;
			}
		}
		return super.onKeyDown( keyCode, event );
	}

	private void emptyCertList(int mediaID) {
		ArrayList<XDetailData> aryData = new ArrayList<XDetailData>();
		// Parses an empty string for the given medium, which replaces the displayed rows before a
		// reload.
		aryData.addAll(XDetailDataParser.parse("", 3, mediaID));
        setListAdapter(new XDetailDataRowAdapter(this, aryData));
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
