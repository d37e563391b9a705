/*
 * Lists the sessions reported by SessionMgr, showing each session's value and user, and opens the
 * detail screen for a tapped row. setSessionInfo parses the list with type 1 into three parallel
 * arrays that share the list position as index: addresses, session values and users. A tapped row
 * passes its address to XecureSmartSessionDetail for a result. When that screen returns RESULT_OK
 * with the delete flag set, the list is rebuilt from a fresh SessionMgr query.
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
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivik.R;
import com.nortevia.xecure.crypto.SessionMgr;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XDetailDataParser;

import java.util.ArrayList;

public class XecureSmartSessionList extends ListActivity {
	public static final int mXecureSmartSessionListID = 71200;
	/**
	 * Boolean extra the detail screen sets to true when a delete succeeded.
	 */
	public static final String mIsDeleteSessionSucceedKey = "is_delete_session_succeed_key";
	
	private String[] mSessions;
	private String[] mUsers;
	private String[] mXgateAddr;
	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crypto_xecure_smart_session_list);
		mListView = getListView();
		setSessionInfo();
	}

	public void setSessionInfo() {
		String sessionlist = SessionMgr.getInstance().getSessionList();

		// An empty session list sets no arrays and clears the adapter.
		if ("".equals(sessionlist)) {setListAdapter(null); return;}

		ArrayList<XDetailData> parsedItems = XDetailDataParser.parse(sessionlist, 1);

		// The three arrays have the same length as the parsed list, so one position indexes all of
		// them and the adapter.
		mSessions = new String[parsedItems.size()];
		mUsers = new String[parsedItems.size()];
		mXgateAddr = new String[parsedItems.size()];

		for (int i = 0; i < parsedItems.size(); i++) {
			String xgateAddr = parsedItems.get(i).getValue(0);
			String sessionValue = parsedItems.get(i).getValue(1);
			String userValue = parsedItems.get(i).getValue(2);
			mXgateAddr[i] = xgateAddr;
			mSessions[i] = sessionValue;
			mUsers[i] = userValue;
		}

		setListAdapter(new SessionListAdapter(this));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The adapter is backed by mSessions, so the item is that row's session value; a row whose
		// session value is empty ignores the tap.
		String selectedItem = (String)l.getItemAtPosition(position);

		if (selectedItem.length() == 0) return;

		// Go to each session detail info
		Intent detailInfoIntent = new Intent(this, XecureSmartSessionDetail.class);
		detailInfoIntent.putExtra(XecureSmartSessionDetail.mXgateKey, mXgateAddr[position]);
		startActivityForResult(detailInfoIntent, XecureSmartSessionDetail.mXecureSmartSessionDetailID);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only results from the detail screen with RESULT_OK go on, and that screen sets RESULT_OK
		// only after a successful delete.
		if (requestCode != XecureSmartSessionDetail.mXecureSmartSessionDetailID ||
				Activity.RESULT_OK != resultCode)  return;

		if (data.getBooleanExtra(mIsDeleteSessionSucceedKey, false)) {
			// Drops the current row views before setSessionInfo installs a new adapter, or none
			// when the list is now empty.
			mListView.removeAllViewsInLayout();
			setSessionInfo();
		}
	}

	@Override
	public void onBackPressed() {
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	private class SessionListAdapter extends ArrayAdapter<String> {
		Activity mContext;

		public SessionListAdapter(Activity context) {
			// Backed by mSessions, so the row count equals the number of parsed sessions.
			super(context, app.kr.go.bokjiro.R.layout.session_data_row, mSessions);
			mContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = mContext.getLayoutInflater();
			View row = null;
			final SessionsRowItemHolder holder;

			if (convertView == null) {
				row = inflater.inflate(app.kr.go.bokjiro.R.layout.session_data_row, null);

				holder = new SessionsRowItemHolder();
				holder.dnText = (TextView)row.findViewById(R.id.dn_value);
				holder.cnText = (TextView)row.findViewById(app.kr.go.bokjiro.R.id.user_value);
				row.setTag(holder);
			} else {
				row = convertView;
				holder = (SessionsRowItemHolder)row.getTag();
			}

			holder.dnText.setText(mSessions[position]);

			// A user value that is empty while the session value is not shows the anonymous_user
			// string. For example, session "A" with user "" shows that string, while both empty
			// shows an empty user line.
			if (mUsers[position].length() == 0 && mSessions[position].length() != 0) {
				holder.cnText.setText(app.kr.go.bokjiro.R.string.anonymous_user);
			} else {
				holder.cnText.setText(mUsers[position]);
			}

			return row;
		}

		private class SessionsRowItemHolder {
			TextView dnText;
			TextView cnText;
		}
	}
}
