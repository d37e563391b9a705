/*
 * Shows one session, chosen by the address passed under mXgateKey, as a four-row list, and lets
 * the user delete that session. setDetailInfo fetches the session detail from SessionMgr and
 * parses it with type 2. It keeps the first parsed item's values 0 to 3 in mSessionDetailInfo, and
 * it parses the certificate strings with type 0 for rows 2 and 3. The adapter pairs each label in
 * mMainMsg with the value at the same index. Tapping row 2, or row 3 when its value is not empty,
 * opens XecureSmartCertDetailInfo with that certificate's values. The top button deletes the
 * session and reports a successful delete back to the list screen.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivik.R;
import com.nortevia.xecure.crypto.SessionMgr;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XDetailDataParser;

import java.util.ArrayList;

public class XecureSmartSessionDetail extends ListActivity {
	public static final int mXecureSmartSessionDetailID = 71100;
	public static final String mXgateKey = "xgate_key";
	
	/**
	 * Row labels; position i in the list shows mMainMsg[i] with mSessionDetailInfo[i], and
	 * onListItemClick relies on the same order.
	 */
	private static final String[] mMainMsg = new String[] {
		"세션 상태", "연결 시간", "서버 인증서", "사용자 인증서"
	};
	
	private XDetailData mServerCertData;
	private XDetailData mClientCertData;
	private XDetailData mXDetailData;
	private String   mCurXgateAddr;
	private String[] mSessionDetailInfo;
	private TextView mSessionDetailView;
	private SessionMgr mSessionMgr;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Fetched before setDetailInfo, which makes every SessionMgr call through this field.
    	mSessionMgr = SessionMgr.getInstance();
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crypto_xecure_smart_session_detail);
        
        mSessionDetailView = (TextView)findViewById(app.kr.go.bokjiro.R.id.xgate_addr);
        // Must run after the address view is found, because it sets that view's text. It must also
        // run before setListAdapter, because the adapter reads mSessionDetailInfo.
        setDetailInfo();
        setListAdapter(new SessionDetailInfoAdapter(this));        

        // Set the right button to delete session
		Button deleteButton = (Button) findViewById(app.kr.go.bokjiro.R.id.top_right_button);
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickTopButton();
			}
		});
     }

    protected void onClickTopButton() {
		Intent retIntent = new Intent();

		// A return of 0 means the delete succeeded. Otherwise no result is set, and the activity
		// finishes with the default RESULT_CANCELED, so the list does not reload.
		if (mSessionMgr.deleteSession(mCurXgateAddr) == 0) {
			retIntent.putExtra(XecureSmartSessionList.mIsDeleteSessionSucceedKey, true);
			setResult(Activity.RESULT_OK, retIntent);
		}

    	finish();
	}

	public void setDetailInfo() {
    	Intent getIntent = getIntent();
    	mCurXgateAddr = getIntent.getStringExtra(mXgateKey);
    	
    	String sessionDetail = mSessionMgr.getSessionDetail(mCurXgateAddr);
    	// Only the first parsed item is used; its values 0 to 3 fill the four rows.
    	ArrayList<XDetailData> parsedItems = XDetailDataParser.parse(sessionDetail, 2);
    	mXDetailData = parsedItems.get(0);

    	mSessionDetailView.setText(mCurXgateAddr);
    	mSessionDetailInfo = new String[4];
    	mSessionDetailInfo[0] = mXDetailData.getValue(0);
    	mSessionDetailInfo[1] = mXDetailData.getValue(1);
    	mSessionDetailInfo[2] = mXDetailData.getValue(2);
    	mSessionDetailInfo[3] = mXDetailData.getValue(3);
    	
		sessionDetail = mSessionMgr.getSessionServerCert(mCurXgateAddr);
		String clientCert = mSessionMgr.getSessionServerCert(mCurXgateAddr);
		// Both certificate strings are parsed with type 0, and only the first item of each is kept
		// for the detail screen.
		mServerCertData = XDetailDataParser.parse(sessionDetail, 0).get(0);
		mClientCertData = XDetailDataParser.parse(clientCert, 0).get(0);
    }
    
	@Override
	public void onBackPressed() {
		setResult(Activity.RESULT_CANCELED);
		finish();
	}
    
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent detailIntent = new Intent(this, XecureSmartCertDetailInfo.class);
		
		// Rows 0 and 1 open nothing. Row 3 opens nothing when its summary value is the empty
		// string.
		switch(position) {
		
		case 0:
			break;
		case 1:
			break;
		case 2:
			detailIntent.putExtra("parsed_xdetail_data_key", mServerCertData.getValueArray());
			startActivity(detailIntent);
			break;
		case 3:
			if (mSessionDetailInfo[3].length() == 0) break;
			detailIntent.putExtra("parsed_xdetail_data_key", mClientCertData.getValueArray());
			startActivity(detailIntent);
			break;
		}
	}

	/**
	 * Builds rows from mMainMsg, so the list always has four rows; values come from the outer
	 * mSessionDetailInfo.
	 */
	private class SessionDetailInfoAdapter extends ArrayAdapter<String> {
		Activity mContext;

		public SessionDetailInfoAdapter(Activity context) {
			super(context, app.kr.go.bokjiro.R.layout.session_detail_data_row, mMainMsg);
			mContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = mContext.getLayoutInflater();
			View row = null;
			final SessionsRowItemHolder holder;
			
			// A new row is inflated only when no recycled view is given; the holder stored as its
			// tag avoids repeated findViewById calls.
			if (convertView == null) {
				row = inflater.inflate(app.kr.go.bokjiro.R.layout.session_detail_data_row, null);

				holder = new SessionsRowItemHolder();
				holder.mainMsgText = (TextView)row.findViewById(app.kr.go.bokjiro.R.id.main_msg);
				holder.subMsgText = (TextView)row.findViewById(app.kr.go.bokjiro.R.id.sub_msg);
				row.setTag(holder);
			} else {
				row = convertView;
				holder = (SessionsRowItemHolder)row.getTag();
			}

			holder.mainMsgText.setText(mMainMsg[position]);

			// Check the status of a session
			if (position == 0) {
		        // The session status value "0" shows the annonymous_ssl string, and any other
		        // value shows user_ssl.
		        if ("0".equals(mSessionDetailInfo[position])) {
		        	holder.subMsgText.setText(app.kr.go.bokjiro.R.string.annonymous_ssl);
		        } else {
		        	holder.subMsgText.setText(app.kr.go.bokjiro.R.string.user_ssl);
		        }
			} else {
				holder.subMsgText.setText(mSessionDetailInfo[position]);
			}

			return row;
		}

		private class SessionsRowItemHolder {
			TextView mainMsgText;
			TextView subMsgText;
		}
	}
}
