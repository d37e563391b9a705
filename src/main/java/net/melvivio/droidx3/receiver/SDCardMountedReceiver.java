/*
 * Turns the data URI of a received broadcast into a mount path and hands it to the registered
 * service callback. The path goes both inside a Bundle and as a separate argument. The Bundle also
 * carries the int 65 and a fixed decoded string under decoded keys.
 */
package net.melvivio.droidx3.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.melvivio.droidx3.common.DXLog;
import net.melvivio.droidx3.engine.RootingResult;
import net.melvivio.droidx3.moduleinterface.ServiceCallbackController;

public class SDCardMountedReceiver extends BroadcastReceiver {
	private final String tag = SDCardMountedReceiver.class.getSimpleName();

	@Override
    public void onReceive(Context context, Intent intent) {
		// Strip the URI scheme prefix to get the mount path
		String sMountPath = intent.getData().toString().substring(ServiceCallbackController.decodeString("").length());
		
		// sMountPath drops as many leading characters as the decoded prefix has. It never checks
		// that the URI actually starts with that prefix.
		DXLog.LOGD(tag, RootingResult.decodeString("") + sMountPath);

		Bundle data = new Bundle();
    	data.putInt(ServiceCallbackController.decodeString(""), 65);
    	data.putString(RootingResult.decodeString(""),
    			sMountPath);
    	data.putString(ServiceCallbackController.decodeString(""),
    			RootingResult.decodeString(""));
        
        // Without a registered callback, the mount is only logged.
        if (ServiceCallbackController.getServiceCallback() != null)
			ServiceCallbackController.getServiceCallback().onSDCardMountedReceiverOnReceive(context, data, sMountPath);
    }
	
}
