package net.melvivio.droidx3.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.melvivio.droidx3.common.DXLog;

/** The alarm that checks the library's parent app; the service cancels it when its task is removed. */
public class LibraryParentCheckReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DXLog.LOGD(LibraryParentCheckReceiver.class.getSimpleName(), context.getPackageName());
    }
}
