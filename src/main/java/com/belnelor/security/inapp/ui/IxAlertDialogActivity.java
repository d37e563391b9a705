/*
 * Shows a non-cancelable dialog announcing that malware was found, with all its texts looked up by
 * resource name at run time. Confirming opens IxScanResultActivity in a new task. When the
 * helper's flag enables a cancel button, choosing that button calls sendRemainMalwareStatus
 * instead. Either button dismisses the dialog and finishes this activity, and onDestroy dismisses
 * a dialog that is still showing.
 */
package com.belnelor.security.inapp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Window;

import com.belnelor.common.exception.ResourceNotFoundException;
import com.belnelor.common.util.Logger2;
import com.belnelor.security.inapp.IxSecureManagerHelper;

public class IxAlertDialogActivity extends Activity
{
	/**
	 * Kept so onDestroy can dismiss it if the activity ends while it is still showing.
	 */
	private AlertDialog dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Read once; it decides both whether the negative string must exist and whether the
		// negative button is added below.
		final boolean malFoundCancelBtnEnabled = IxSecureManagerHelper.getInstance().isMalFoundCancelBtnEnabled();
		int stringIdTitle = getResources().getIdentifier("zix_alert_dialog_title", "string", getPackageName());
		int stringIdMessage = getResources().getIdentifier("zix_alert_dialog_message", "string", getPackageName());
		int stringIdPossitiveBtn = getResources().getIdentifier("zix_alert_dialog_btn_possitive", "string", getPackageName());
		int stringIdNegativeBtn = getResources().getIdentifier("zix_alert_dialog_btn_negative", "string", getPackageName());
		// getIdentifier returns 0 for a missing name. The negative text is required only when that
		// button will be shown, so a missing one is accepted while the flag is off.
		if(stringIdTitle == 0 || stringIdMessage == 0 || stringIdPossitiveBtn == 0
				|| (malFoundCancelBtnEnabled && stringIdNegativeBtn == 0))
		{
			try
			{
				// Thrown and caught at once only to print a stack trace; the activity then ends
				// without showing a dialog.
				throw new ResourceNotFoundException("String Resource not found.");
			}
			catch (ResourceNotFoundException e)
			{
				e.printStackTrace();
				finish();
				return;
			}
		}
		
		//  다이얼로그 띄우기
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog));
		// setCancelable(false) makes the buttons the only way to close the dialog.
		AlertDialog.Builder builder2 = builder.setTitle(getString(stringIdTitle)).
				setMessage(getString(stringIdMessage)).setCancelable(false).
				setPositiveButton(getString(stringIdPossitiveBtn), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton)
					{
						Logger2.init();
						Logger2.log("click OK button of Dialog.");
						
						Intent bridgeRealScanResultIntent = new Intent(IxAlertDialogActivity.this, IxScanResultActivity.class);
						bridgeRealScanResultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(bridgeRealScanResultIntent);
						dialog.dismiss();
						finish();
					}
	            });
		// builder2 is the same Builder returned by the chained setters, so a button added here is
		// still included by builder.create() below.
		if(malFoundCancelBtnEnabled)
		{
			builder2.setNegativeButton(getString(stringIdNegativeBtn), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton)
				{
					IxSecureManagerHelper.getInstance().sendRemainMalwareStatus(IxAlertDialogActivity.this);
					dialog.dismiss();
					finish();
				}
            });
		}
		dialog = builder.create();
		Logger2.init();
		Logger2.log("create Dialog :: malware found.");
		dialog.show();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if(dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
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
	}
}
