package com.belnelor.engine.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belnelor.security.inapp.IxSecureManagerHelper;

/**
 * Target of the engine's monitor alarms: each alarm runs a scan cycle.
 */
public class IxMonitorReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        IxSecureManagerHelper.getInstance().runScanCycle(context.getApplicationContext());
    }
}
