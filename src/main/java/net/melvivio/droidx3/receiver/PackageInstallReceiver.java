/*
 * Forwards each received package-install broadcast to the registered service callback as a Bundle,
 * after logging the intent's data string. The Bundle holds the int 64, the data string and a fixed
 * decoded string, each under a key from RootingResult.decodeString.
 */
package net.melvivio.droidx3.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.melvivio.droidx3.common.DXLog;
import net.melvivio.droidx3.engine.RootingResult;
import net.melvivio.droidx3.moduleinterface.ServiceCallbackController;

/**
 * 애플리케이션 설치가 발생했을 때, 연관된 이벤트를 받는 리시버.
 */
public class PackageInstallReceiver extends BroadcastReceiver {
	private final String tag = PackageInstallReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		DXLog.LOGD(tag, RootingResult.decodeString("") + intent.getDataString());

		Bundle data = new Bundle();
        data.putInt(RootingResult.decodeString(""), 64);
        data.putString(RootingResult.decodeString(""), intent.getDataString());
        data.putString(RootingResult.decodeString(""), RootingResult.decodeString(""));

        // With no callback registered, the event is only logged and then dropped.
        if (ServiceCallbackController.getServiceCallback() != null)
            ServiceCallbackController.getServiceCallback().onPackageInstallReceiverOnReceive(context, data);
	}

}
