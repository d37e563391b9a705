/*
 * Lists the detected apps held by IgnoreListStore and lets the user uninstall them one at a time
 * or all at once. loadMalwareList turns the stored AppEntry records into MalwareEntry rows for
 * ScanResultAdapter. onResume reloads these rows, and updateList drops any package that the
 * PackageManager no longer reports. A PACKAGE_REMOVED receiver calls updateList after each
 * uninstall. When the list becomes empty, the notification is cancelled and the activity finishes.
 * onDestroy reports the remaining status, unregisters the receiver and releases the views.
 */
package com.belnelor.security.inapp.ui;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.belnelor.common.util.AppEntry;
import com.belnelor.common.util.Logger2;
import com.belnelor.common.util.ViewCleaner;
import com.belnelor.common.exception.ResourceNotFoundException;
import com.belnelor.engine.config.ScanReport;
import com.belnelor.engine.data.IgnoreListStore;
import com.belnelor.engine.service.MalwareEntry;
import com.belnelor.security.inapp.IxSecureManagerHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class IxScanResultActivity extends ListActivity implements View.OnClickListener
{
	/**
	 * Package broadcasts carry a package: data URI, so the filter must name this scheme to match
	 * them.
	 */
	private final String packageScheme = "package";
	
	private ScanResultAdapter adapter;
	private UninstallAPKReceiver uninstallReceiver;
	
	/**
	 * Shared by the adapter, the click handlers and the receiver; it is set to null when
	 * loadMalwareList finds nothing.
	 */
	private ArrayList results;
	
	/**
	 * Label prefix that updateList places before the row count on countButton.
	 */
	private String countFormat;
	private Button countButton;
	private Button deleteAllButton;
	
	/**
	 * Builds a new adapter over a freshly loaded list; called from onCreate and onNewIntent.
	 */
	private void refreshList()
	{
		results = loadMalwareList();
		Logger2.init();
		Logger2.log("IxScanResultActivity :: failed to create BitmapDrawable.");
		
		int resultRowId = getResources().getIdentifier("zix_result_row", "layout", getPackageName());
		if(resultRowId == 0)
		{
			finish();
		}
		adapter = new ScanResultAdapter(this, resultRowId, results);
		setListAdapter(adapter);
	}
	
	/**
	 * Removes rows in place, so i steps back after each removal to revisit the index that now
	 * holds the next entry. For example, with three rows and row 1 uninstalled, the old row 2
	 * moves to index 1 and is checked next.
	 */
	private void updateList()
	{
		if(results != null && results.size() > 0)
		{
			for(int i = 0; i < results.size(); i++)
			{
				PackageManager pm = getApplicationContext().getPackageManager();
				PackageInfo info = null;
				try
				{
					info = pm.getPackageInfo(((MalwareEntry)results.get(i)).getPackageName(), 16384);
				}
				catch (Exception e)
				{
					// package is no longer installed
				}

				// A failed lookup leaves info null, which is taken to mean the package is no
				// longer installed.
				if(info == null)
				{
					results.remove(i);
					i--;
				}
			}
		}
		
		if(results == null || results.isEmpty())
		{
			Logger2.init();
			Logger2.log("IxScanResultActivity :: no more malware on list.");
			ScanReport.cancelNotification(getApplicationContext());
			finish();
		}

		// The text is the prefix followed by the count, e.g. a prefix of "Found: " and two rows
		// gives "Found: 2".
		countButton.setText(String.format(Locale.getDefault(), "%s%d", countFormat, results.size()));
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Returns a fresh list on each call. When the store yields no entries, it instead cancels the
	 * notification, finishes and returns null, so callers must check for null.
	 */
	private ArrayList loadMalwareList()
	{
		ArrayList list = new ArrayList();
		List lists = IgnoreListStore.getInstance(this).getMalwareList();
		if(lists != null && !lists.isEmpty())
		{
			Iterator iterator = lists.iterator();
			while(iterator.hasNext())
			{
				AppEntry appEntry = (AppEntry)iterator.next();
				list.add(new MalwareEntry(appEntry.getPackageName(), appEntry.getMalwareName(), appEntry.getType()));
				Logger2.init();
				Logger2.log("IxScanResultActivity :: malware -> " + appEntry.getPackageName());
			}
		}
		
		if(list.isEmpty())
		{
			Logger2.init();
			Logger2.log("IxScanResultActivity :: no more malware on list.");
			list = null;
			results = null;
			ScanReport.cancelNotification(getApplicationContext());
			finish();
		}
		return list;
	}
	
	/**
	 * Handles only the delete-all button. It requests an uninstall for every row of type 1 and
	 * leaves rows of other types alone.
	 */
	public void onClick(View view)
	{
		int id = getResources().getIdentifier("all_delete_btn", "id", getPackageName());
		if(view.getId() == id)
		{
			for(MalwareEntry malware : (ArrayList<MalwareEntry>)results)
			{
				if(1 == malware.getType())
				{
					AppEntry.requestUninstall(this, malware.getPackageName());
				}
			}
		}
	}
	
	/**
	 * All four resources must resolve before the layout is set. A missing one ends the activity
	 * before the receiver is registered, and onDestroy checks the receiver for null.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Logger2.init();
		Logger2.log("IxScanResultActivity :: onCreate.");
		
		int activityViewId = getResources().getIdentifier("zix_activity_scanresult", "layout", getPackageName());
		int listCountButtonId = getResources().getIdentifier("tv_find_num", "id", getPackageName());
		int listdeleteAllButtonId = getResources().getIdentifier("all_delete_btn", "id", getPackageName());
		int countFormatId = getResources().getIdentifier("zix_scanresult_malware_count", "string", getPackageName());
		countFormat = countFormatId == 0 ? null : getString(countFormatId);
		if(activityViewId == 0 || listCountButtonId == 0 || listdeleteAllButtonId == 0 || TextUtils.isEmpty(countFormat))
		{
			Logger2.init();
			Logger2.log("IxScanResultActivity :: String Resource not found.");
			try
			{
				throw new ResourceNotFoundException("String Resource not found.");
			}
			catch (ResourceNotFoundException e)
			{
				e.printStackTrace();
				finish();
				return;
			}
		}
		
		setContentView(activityViewId);
		
		countButton = (Button)findViewById(listCountButtonId);
		deleteAllButton = (Button)findViewById(listdeleteAllButtonId);
		deleteAllButton.setOnClickListener(this);
		
		refreshList();
		
		// Listens for package removals so the list shrinks as each uninstall completes.
		IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_REMOVED");
		filter.addDataScheme(packageScheme);
		uninstallReceiver = new UninstallAPKReceiver();
		registerReceiver(uninstallReceiver, filter);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		Logger2.init();
		Logger2.log("IxScanResultActivity :: onDestroy.");
		
		// Runs on every destruction, including the finish that follows an emptied list.
		IxSecureManagerHelper.getInstance().sendRemainMalwareStatus(this);
		if(uninstallReceiver != null)
		{
			unregisterReceiver(uninstallReceiver);
			uninstallReceiver = null;
		}
		
		if(adapter != null)
			adapter.recycleViews();
		ViewCleaner.release(getWindow().getDecorView());
		System.gc();
		
		Logger2.init();
		Logger2.release();
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id)
	{
		// position indexes results directly, which matches the rows shown as long as the adapter
		// holds the same list.
		String packageName = ((MalwareEntry)results.get(position)).getPackageName();
		if(!TextUtils.isEmpty(packageName))
		{
			AppEntry.requestUninstall(this, packageName);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		// Rebuilds the adapter when the existing activity receives a new intent rather than being
		// recreated.
		refreshList();
		super.onNewIntent(intent);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
				
		Logger2.init();
		Logger2.log("IxScanResultActivity :: onResume.");
		
		// Reloads from the store on every resume, so rows removed while paused disappear. The
		// adapter receives the new list before updateList prunes uninstalled packages and
		// refreshes the count.
		results = loadMalwareList();
		if(results == null)
		{
			Logger2.init();
			Logger2.log("IxScanResultActivity :: no more malware on list.");
			return;
		}
		
		adapter.setItems(results);
		updateList();
	}
	
	/**
	 * Holds its outer activity and ignores broadcasts once that activity's results is null.
	 */
	public class UninstallAPKReceiver extends BroadcastReceiver
	{
		private IxScanResultActivity activity;
		
		public UninstallAPKReceiver()
		{
			super();
			activity = IxScanResultActivity.this;
		}
		
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if(activity.results == null)
			{
				return;
			}
			
			if("android.intent.action.PACKAGE_REMOVED".equals(action))
			{
				activity.updateList();
			}

		}
	}
}
