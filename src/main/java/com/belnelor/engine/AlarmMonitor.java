/*
 * Cancels two earlier monitor alarms at most once. A static flag stops repeat work within the
 * process, and a flag saved through ConfigPrefs stops it in later processes once the cancellation
 * is recorded.
 */
package com.belnelor.engine;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belnelor.common.util.NetworkUtils;
import com.belnelor.engine.config.ConfigPrefs;
import com.belnelor.engine.receiver.IxMonitorReceiver;

import java.io.IOException;

public final class AlarmMonitor {
    private static boolean done = false;

    /**
     * Synchronized so two callers cannot both pass the done check. done is set on every path, so
     * later calls return at once even when the saved flag was already set.
     */
    public static synchronized void resetAlarms(Context context) throws IOException, ScanException {
        if (done) return;

        boolean applied = ConfigPrefs.isOneShotHotfixApplied(context);
        if (!applied) {
            // cancel the previously scheduled monitor alarm
            Intent intent = new Intent(context.getApplicationContext(), IxMonitorReceiver.class);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Request codes 2304 and 2305 yield two separate PendingIntents for one receiver, so
            // each needs its own cancel: first the alarm, then the token itself.
            PendingIntent pendingIntent = NetworkUtils.createPendingIntent(context, 2304, intent);
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();

            // cancel the previously scheduled monitor alarm
            intent = new Intent(context.getApplicationContext(), IxMonitorReceiver.class);
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            pendingIntent = NetworkUtils.createPendingIntent(context, 2305, intent);
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();

            ConfigPrefs.setOneShotHotfixApplied(context);
        }

        done = true;
    }
}
