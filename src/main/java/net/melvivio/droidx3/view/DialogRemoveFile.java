/*
 * Walks the user through deleting the files keyed in malware store 2 or 4, with one confirmation
 * dialog per file, inside a transparent activity. onCreate picks the store and keeps an iterator
 * over its keys, which are file paths. Both buttons of each dialog end in showNextDialog. That
 * method either opens the next dialog or notifies the service callback and finishes.
 */
package net.melvivio.droidx3.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.io.File;
import java.util.Iterator;

import net.melvivio.droidx3.common.GlobalValues;
import net.melvivio.droidx3.engine.RootingResult;
import net.melvivio.droidx3.moduleinterface.ServiceCallbackController;

public class DialogRemoveFile extends Activity
{
    /**
     * Iterator over the chosen store's key set. remove() on it writes through to the backing map,
     * so it may only follow next() for the path just shown.
     */
    private Iterator<String> mRemoveFilePaths = null;

    private String sTitle = null;
    private String sMessage = null;
    private String sAlertYes = null;
    private String sAlertNo = null;
    
    /**
     * true selects store 2 and false selects store 4. The same value is reported to the callback
     * when the walk ends.
     */
    private boolean bType = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before content is added, so this precedes
        // addContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        Intent iData = getIntent(); 
        bType = iData.getBooleanExtra(RootingResult.decodeString(""), true);
        
        Display display = ((WindowManager) this.getSystemService(RootingResult.decodeString(""))).getDefaultDisplay();
        
        addContentView(new LinearLayout(this), new LinearLayout.LayoutParams(display.getWidth(), display.getHeight()));
        
        if (bType)
            mRemoveFilePaths = GlobalValues.getMalwareStore(2).keySet().iterator();
        else
            mRemoveFilePaths = GlobalValues.getMalwareStore(4).keySet().iterator();
        
        
        // An empty store finishes at once, without the callback that the end of a non-empty walk
        // triggers.
        if (mRemoveFilePaths.hasNext())
            showRemoveDialog(mRemoveFilePaths.next());
        else
            closeDialog();
    }

    private void closeDialog() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * The null check covers a call through advanceToNext before onCreate has assigned the
     * iterator.
     */
    private void showNextDialog() {
        if (mRemoveFilePaths != null && mRemoveFilePaths.hasNext())
            showRemoveDialog(mRemoveFilePaths.next());
        else {
            if (ServiceCallbackController.getServiceCallback() != null)
                ServiceCallbackController.getServiceCallback().onDialogRemoveFileRemoveNextFile(bType);
            
            closeDialog();
        }
    }
    
    private void showRemoveDialog(final String sRemoveFilePath) {
        loadStrings(sRemoveFilePath);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(sTitle);
        builder.setMessage(sMessage);
        builder.setPositiveButton(sAlertYes,
                new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    File file = new File(sRemoveFilePath);
                    // Only a successful delete removes the entry, so declined or undeletable files
                    // stay in the store when the callback runs.
                    if (file.delete()) {
                        mRemoveFilePaths.remove();
                    }
                    
                    showNextDialog();
                }
            });

        builder.setNegativeButton(sAlertNo,
                new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showNextDialog();
                }
            });

        // The dialog is non-cancelable because only the buttons advance the walk; dismissing it
        // would leave no dialog and an open activity.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Each string is looked up by a decoded resource name. A missing name yields identifier 0,
     * getString throws, and the value becomes empty; the blank checks below then substitute a
     * decoded default.
     */
    private void loadStrings(String sRemoveFilePath) {    
        try {
            sTitle = getString(
            		getResources().getIdentifier(
            				RootingResult.decodeString(""),
            				RootingResult.decodeString(""),
            				getPackageName()
        			)
        		);
        } catch (Exception e) {
            sTitle = "";
        }
        
        try {
            sMessage = getString(
            		getResources().getIdentifier(
    						RootingResult.decodeString(""),
    						RootingResult.decodeString(""),
    						getPackageName()
                	)
        		);
        } catch (Exception e) {
            sMessage = "";
        }
        
        try {
            sAlertYes = getString(
            		getResources().getIdentifier(
    						RootingResult.decodeString(""),
    						RootingResult.decodeString(""),
    						getPackageName()
                		)
            		);
        } catch (Exception e) {
            sAlertYes = "";
        }
        
        try {
            sAlertNo = getString(
            		getResources().getIdentifier(
    						RootingResult.decodeString(""),
    						RootingResult.decodeString(""),
    						getPackageName()
                		)
            		);
        } catch (Exception e) {
            sAlertNo = "";
        }
        

        if( sTitle == null || sTitle.trim().equals("") ) sTitle = RootingResult.decodeString("");
        if( sMessage == null || sMessage.trim().equals("") ) sMessage = RootingResult.decodeString("");
        if( sAlertYes == null || sAlertYes.trim().equals("") ) sAlertYes = RootingResult.decodeString("");
        if( sAlertNo == null || sAlertNo.trim().equals("") ) sAlertNo = RootingResult.decodeString("");
        
        // Every occurrence of a decoded placeholder in the message becomes the path being asked
        // about.
        sMessage = sMessage.replace(RootingResult.decodeString(""), sRemoveFilePath);
    }

    /**
     * These static accessors let other classes read a given instance's iterator or advance its
     * walk. advanceToNext acts like pressing No.
     */
    public static Iterator getRemoveFilePaths(DialogRemoveFile removeFile) {
        return removeFile.mRemoveFilePaths;
    }

    public static void advanceToNext(DialogRemoveFile removeFile) {
        removeFile.showNextDialog();
    }
    
}
