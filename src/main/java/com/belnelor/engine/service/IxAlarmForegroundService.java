package com.belnelor.engine.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;

import com.belnelor.security.inapp.IxSecureManagerService;

/**
 * The command service as Android 8.0 and later require it: in the foreground, with the running
 * notification, while its commands run.
 */
public class IxAlarmForegroundService extends IxSecureManagerService {
    private static boolean running = false;

    public static boolean isRunning() {
        return running;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = true;
        String title = getString(getResources().getIdentifier("zix_notification_running_title", "string", getPackageName()));
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("ch_inappsdk_run", title, NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(this, "ch_inappsdk_run")
                .setSmallIcon(getResources().getIdentifier("tray_info_r", "drawable", getPackageName()))
                .setContentTitle(title)
                .setContentText(getString(getResources().getIdentifier("zix_notification_running_content", "string", getPackageName())))
                .build();
        startForeground(4098, notification);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }
}
