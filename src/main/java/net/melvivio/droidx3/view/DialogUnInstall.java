/*
 * Asks the user, one app at a time, whether to uninstall each package recorded in malware store 1
 * or 3, with the dialogs shown in a transparent activity. onCreate copies the package names into
 * mPackageNames and shows the first one. uninstallPackage shows a confirmation and, on Yes, starts
 * an activity for a decoded action with a package URI. Its result, a No, or a missing package all
 * lead to processNextPackage. When the list is exhausted, that method prunes store entries whose
 * packages are gone, informs the service callback and finishes.
 */
package net.melvivio.droidx3.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.melvivio.droidx3.common.DXLog;
import net.melvivio.droidx3.common.GlobalValues;
import net.melvivio.droidx3.engine.RootingResult;
import net.melvivio.droidx3.engine.ScanResult;
import net.melvivio.droidx3.moduleinterface.ServiceCallbackController;

public class DialogUnInstall extends Activity 
{
	private final String TAG = DialogUnInstall.class.getSimpleName();
	/**
	 * Snapshot of package names taken in onCreate; later changes to the store do not alter it.
	 */
	private List<String> mPackageNames = null;
	/**
	 * Index of the package now shown, which only moves forward. It starts at -1 so the first step
	 * lands on 0. With three packages, mMaxIndex is 2 and the cursor visits 0, 1 and 2. With none,
	 * mMaxIndex is -1, so -1 < -1 fails and the activity closes at once.
	 */
	private int mCurrentRemoveIndex = -1; 
	private int mMaxIndex = 0;
		
	private String sTitle = null;
	private String sMessage = null;
	private String sAlertYes = null;
	private String sAlertNo = null;
	
	private boolean bType = true;
    /**
     * Optional string extra passed unchanged to the finishing callback; it is null when the
     * starting intent lacks it.
     */
    private String sInvoke = null;


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		Intent iData = getIntent();			
		bType = iData.getBooleanExtra(ServiceCallbackController.decodeString(""), true);
        sInvoke = iData.getStringExtra(ServiceCallbackController.decodeString(""));

		
		Display display = ((WindowManager) this.getSystemService(ServiceCallbackController.decodeString(""))).getDefaultDisplay();
		addContentView(new LinearLayout(this), new LinearLayout.LayoutParams(display.getWidth(),display.getHeight()));
			
		mPackageNames = new ArrayList<String>();
		
		if(bType)
		{
			for(Map.Entry<String, ScanResult> entry: GlobalValues.getMalwareStore(1).entrySet())
			{
				ScanResult item = entry.getValue();
				mPackageNames.add(item.getPackageName());
			}
			mMaxIndex = mPackageNames.size()-1;
		}
		else
		{		
			for(Map.Entry<String, ScanResult> entry: GlobalValues.getMalwareStore(3).entrySet())
			{
				ScanResult item = entry.getValue();
				mPackageNames.add(item.getPackageName());
			}
			mMaxIndex = mPackageNames.size()-1;
		}
		
		// do/while(false) runs exactly once, and break only leaves the block. An empty store
		// closes here with no pruning and no callback, unlike the end reached through
		// processNextPackage.
		do
		{
			if(mCurrentRemoveIndex < mMaxIndex && mPackageNames.get(mCurrentRemoveIndex+1) != null)
			{
				mCurrentRemoveIndex += 1;
				uninstallPackage(mPackageNames.get(mCurrentRemoveIndex));
				break;
			}
			else
			{
				closeDialog();
			}
		} while(false);
	}
	

	/**
	 * Static entry point so that anonymous listeners and other classes can advance a given
	 * instance.
	 */
	public static void proceedToNextPackage(DialogUnInstall dlg) {
		dlg.processNextPackage();		
	}
	
	private void processNextPackage()
	{
		do
		{
			if(mCurrentRemoveIndex < mMaxIndex && mPackageNames.get(mCurrentRemoveIndex+1) != null)
			{
				mCurrentRemoveIndex += 1;
				uninstallPackage(mPackageNames.get(mCurrentRemoveIndex));
				break;
			}
			else
			{
                // Names and keys are collected first, and the store is changed only in the second
                // loop, so no entry is removed while its entry set is being iterated. The two
                // lists stay index-aligned: packageNames[i] belongs to keys[i].
                List<String> packageNames = new ArrayList<String>();
                List<Object> keys = new ArrayList<Object>();

                // Drop entries whose packages are no longer installed
                if(bType)
                {
                    for(Map.Entry<String, ScanResult> entry: GlobalValues.getMalwareStore(1).entrySet())
                    {
                        ScanResult item = entry.getValue();
                        packageNames.add(item.getPackageName());
                        keys.add(entry.getKey());
                    }
                    for( int i = 0; keys.size() > i; i++) {
                        String sPackageName = packageNames.get(i);

                        // A NameNotFoundException here means the package is no longer installed,
                        // for example after a confirmed uninstall, so its entry is dropped.
                        // Installed packages keep their entries.
                        try
                        {
                            getApplicationContext().getPackageManager().
                            getPackageInfo(sPackageName, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            GlobalValues.getMalwareStore(1).remove(keys.get(i));
                        }
                    }
                }
                else
                {
                    for(Map.Entry<String, ScanResult> entry: GlobalValues.getMalwareStore(3).entrySet())
                    {
                        ScanResult item = entry.getValue();
                        packageNames.add(item.getPackageName());
                        keys.add(entry.getKey());
                    }
                    for( int i = 0; keys.size() > i; i++) {
                        String sPackageName = packageNames.get(i);

                        try
                        {
                            getApplicationContext().getPackageManager().
                            getPackageInfo(sPackageName, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            GlobalValues.getMalwareStore(3).remove(keys.get(i));
                        }
                    }
                }


                // The callback runs after pruning, so it sees the reduced store.
                if (ServiceCallbackController.getServiceCallback() != null)
                    ServiceCallbackController.getServiceCallback().onDialogUninstallRemoveNextAppFinished(bType, sInvoke);
				
				closeDialog();
			}
		} while(false);
	}
	
	/**
	 * A package already gone is skipped through processNextPackage, which calls back into this
	 * method. A run of missing packages is therefore passed over in one call chain.
	 */
	private void uninstallPackage(String sPackageName)
	{
        final String sPackage = sPackageName;
		ApplicationInfo appInfo = null;
		
		try 
		{
			appInfo = this.getPackageManager().getApplicationInfo(sPackage, 0);
		} 
		catch (PackageManager.NameNotFoundException e1) 
		{
            processNextPackage();
			return;				
		}
		if ( appInfo != null ) {
			final String sAppName = (String)appInfo.loadLabel(this.getPackageManager());
			
			loadStrings(sAppName);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle(sTitle);
	        builder.setMessage(sMessage);
	        builder.setPositiveButton(sAlertYes,
	                new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int which) {
						// The package is checked again at click time, since it may have been
						// removed while the dialog was open.
						ApplicationInfo appInfo = null;
						
						try 
						{
							appInfo = getPackageManager().getApplicationInfo(sPackage, 0);
						} 
						catch (PackageManager.NameNotFoundException e1) 
						{
                            proceedToNextPackage(DialogUnInstall.this);
							return;				
						}
						if ( appInfo != null ) {
							final String sAppName = (String)appInfo.loadLabel(getPackageManager());

	                    	Intent delete = new Intent(ServiceCallbackController.decodeString("")); 
	                    	delete.setData(Uri.fromParts(RootingResult.decodeString(""), sPackage, null));
	                    	// Request code 1 is the value onActivityResult matches to continue
	                    	// with the next package.
	                    	startActivityForResult(delete,1);					
						}
						else proceedToNextPackage(DialogUnInstall.this);			                
	                }
	            });
	        builder.setNegativeButton(sAlertNo,
	                new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int which) {
	                	proceedToNextPackage(DialogUnInstall.this);
	                }
	            });
	        // Non-cancelable because only the buttons or onActivityResult advance the chain; a
	        // dismissed dialog would stall it.
	        builder.setCancelable(false);
	        builder.show();
		}
		else
		{
			processNextPackage();
		}
		
	}
	
	private void closeDialog() {
		finish();
		overridePendingTransition(0, 0);
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intentdata) {
		DXLog.LOGD(TAG, ServiceCallbackController.decodeString("") + resultCode);
		do{
			// Any result code advances, so backing out of the launched screen also moves on.
			// Whether the package is really gone is settled later by the pruning in
			// processNextPackage.
			if (requestCode == 1)  {
				processNextPackage();
				break;
			}		
		
		}while(false);
		super.onActivityResult(requestCode, resultCode, intentdata);
	}	
	
	
	/**
	 * Uses the same lookup as DialogRemoveFile. Named resources fall back to empty, and blank
	 * values then take decoded defaults. Finally, the app label replaces every occurrence of a
	 * decoded placeholder in the message.
	 */
	private void loadStrings(String sAppName) {
        try {
            sTitle = getString(
            	getResources().getIdentifier(
                    ServiceCallbackController.decodeString(""),
                    ServiceCallbackController.decodeString(""),
                    getPackageName()
                )
            );
        } catch (Exception e) {
            sTitle = "";
        }
        
        try {
            sMessage = getString(
            	getResources().getIdentifier(
                    ServiceCallbackController.decodeString(""),
                    ServiceCallbackController.decodeString(""),
                    getPackageName()
                )
            );
        } catch (Exception e) {
            sMessage = "";
        }
        
        try {
            sAlertYes = getString(
            	getResources().getIdentifier(
                    ServiceCallbackController.decodeString(""),
                    ServiceCallbackController.decodeString(""),
                    getPackageName()
                )
            );
        } catch (Exception e) {
            sAlertYes = "";
        }
        
        try {
            sAlertNo = getString(
            	getResources().getIdentifier(
                    ServiceCallbackController.decodeString(""),
                    ServiceCallbackController.decodeString(""),
                    getPackageName()
                )
            );
        } catch (Exception e) {
            sAlertNo = "";
        }
		
		if( sTitle == null || sTitle.trim().equals("") ) sTitle = ServiceCallbackController.decodeString("");
		if( sMessage == null || sMessage.trim().equals("") ) sMessage = ServiceCallbackController.decodeString("");
		if( sAlertYes == null || sAlertYes.trim().equals("") ) sAlertYes = ServiceCallbackController.decodeString("");
		if( sAlertNo == null || sAlertNo.trim().equals("") ) sAlertNo = ServiceCallbackController.decodeString("");
		
		sMessage = sMessage.replace(ServiceCallbackController.decodeString(""),sAppName);
	}
}
