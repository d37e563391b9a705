package m.client.push.library.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import m.client.push.library.common.PushLog;

/**
 * Takes the UPNS actions (".ACTION_UPNS" with a BUNDLE such as ".UPNS_REG_USER" or ".ALARM_ON").
 * This app's push settings use FCM and no UPNS connection is made, so they are only logged.
 */
public class UpnsActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushLog.e("UpnsActionReceiver", "no UPNS connection for " + intent.getStringExtra("BUNDLE"));
    }
}
