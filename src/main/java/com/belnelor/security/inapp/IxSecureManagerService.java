package com.belnelor.security.inapp;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.belnelor.common.util.LocalBroadcastHelper;
import com.belnelor.engine.cloud.CloudScanner;
import com.belnelor.engine.config.ConfigPrefs;
import com.belnelor.engine.config.ScanReport;
import com.belnelor.engine.data.IgnoreListStore;
import com.belnelor.engine.scan.MasterKeyScanner;
import com.belnelor.engine.scan.PatternScanner;
import com.belnelor.engine.service.MalwareEntry;
import com.belnelor.engine.update.UpdateListener;
import com.belnelor.engine.update.UpdateManager;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs the commands IxSecureManagerHelper queues ("cmdList", or one alarm "command") on a worker
 * thread, in order: pattern update, pattern scan of the installed apps, cloud check, alarms. Each
 * step's status goes to the helper's event listener and, as "svcstatus", to the splash screen;
 * found malware is stored, notified and shown unless the result dialog is disabled.
 */
public class IxSecureManagerService extends Service implements UpdateListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountDownLatch updateDone;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final ArrayList commands = new ArrayList();
        if (intent != null && intent.hasExtra("cmdList")) {
            commands.addAll((ArrayList) intent.getSerializableExtra("cmdList"));
        } else if (intent != null) {
            commands.add(Integer.valueOf(intent.getIntExtra("command", IxSecureManagerHelper.TODO_SCAN)));
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                runCommands(commands);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void runCommands(ArrayList commands) {
        notifyStatus(IxSecureManagerHelper.STATUS_SERVICE_START);
        for (Object command : commands) {
            switch (((Integer) command).intValue()) {
                case IxSecureManagerHelper.TODO_UPDATE:
                case IxSecureManagerHelper.TODO_AUTO_UPDATE:
                    update(((Integer) command).intValue() == IxSecureManagerHelper.TODO_UPDATE);
                    break;
                case IxSecureManagerHelper.TODO_SCAN:
                case IxSecureManagerHelper.TODO_RESERV_SCAN:
                    scan();
                    break;
                case IxSecureManagerHelper.TODO_CLOUD_SCANNER:
                    CloudScanner cloudScanner = new CloudScanner(this);
                    int cloudVersion = cloudScanner.waitForNetwork() ? cloudScanner.getLastUpdate() : -1;
                    if (cloudVersion < 0) {
                        notifyStatus(IxSecureManagerHelper.STATUS_UNSTABLE_CLOUD);
                    } else {
                        ConfigPrefs.setCloudDbCurrentVersion(this, cloudVersion);
                    }
                    break;
                case IxSecureManagerHelper.TODO_SET_ALARMS:
                    ScanReport.scheduleDailyCheck(this);
                    ScanReport.scheduleSixHourlyCheck(this);
                    break;
            }
        }
        notifyStatus(IxSecureManagerHelper.STATUS_SERVICE_END);
        stopSelf();
    }

    /**
     * Waits up to a minute for UpdateManager's result on the main thread.
     */
    private void update(final boolean forced) {
        notifyStatus(IxSecureManagerHelper.STATUS_UPDATE_START);
        updateDone = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (forced) {
                    UpdateManager.getInstance(getApplicationContext()).update(IxSecureManagerService.this);
                } else {
                    UpdateManager.getInstance(getApplicationContext()).updateIfStale(IxSecureManagerService.this);
                }
            }
        });
        try {
            if (!updateDone.await(60, TimeUnit.SECONDS)) {
                notifyStatus(IxSecureManagerHelper.STATUS_UPDATE_TIMEOUT);
            }
        } catch (InterruptedException e) {
            notifyStatus(IxSecureManagerHelper.STATUS_UPDATE_TIMEOUT);
        }
        UpdateManager.getInstance(getApplicationContext()).cancelUpdate(this);
        notifyStatus(IxSecureManagerHelper.STATUS_UPDATE_FINISH);
        if (!getDatabasePath("mobptn.db").exists()) {
            notifyStatus(IxSecureManagerHelper.STATUS_NO_PATTERN_DB);
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public void onUpdateResult(boolean updated, UpdateManager.UpdateStatus notice) {
        if (notice == UpdateManager.UpdateStatus.NETWORK_IS_NOT_AVAILABLE || notice == UpdateManager.UpdateStatus.UPDATE_IS_TIMEOUT) {
            notifyStatus(IxSecureManagerHelper.STATUS_UPDATE_TIMEOUT);
        }
        updateDone.countDown();
    }

    /**
     * Checks each installed user app by pattern, then by the master key exploit.
     */
    private void scan() {
        notifyStatus(IxSecureManagerHelper.STATUS_SCAN_START);
        PatternScanner scanner = new PatternScanner(this);
        scanner.init();
        final ArrayList found = new ArrayList();
        for (Object app : new CloudScanner(this).getInstalledApps()) {
            ApplicationInfo info = (ApplicationInfo) app;
            String diag = scanner.scanApp(info);
            if (diag == null) {
                try {
                    diag = MasterKeyScanner.scan(info.sourceDir);
                } catch (Exception e) {
                    diag = null;
                }
            }
            if (diag != null && !IgnoreListStore.getInstance(this).isIgnored(info.packageName)) {
                found.add(new MalwareEntry(info.packageName, diag, 1));
            }
        }
        IgnoreListStore.getInstance(this).setMalwareList(found);
        ConfigPrefs.setLastScanStamp(this, System.currentTimeMillis());
        if (!found.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IxSecureManagerHelper helper = IxSecureManagerHelper.getInstance();
                    if (helper.getEventListener() != null) {
                        helper.getEventListener().onMalwareFound(found.size());
                        helper.getEventListener().onMalwareFoundArrayList(found);
                    }
                    ScanReport.showNotification(IxSecureManagerService.this);
                    if (!helper.resultDialogDisabled) {
                        helper.showResults(IxSecureManagerService.this);
                    }
                }
            });
        }
        notifyStatus(IxSecureManagerHelper.STATUS_SCAN_FINISH);
    }

    private void notifyStatus(final int status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (IxSecureManagerHelper.getInstance().getEventListener() != null) {
                    IxSecureManagerHelper.getInstance().getEventListener().onStatusChanged(status);
                }
            }
        });
        LocalBroadcastHelper.getInstance(this).sendBroadcast(new Intent("com.belnelor.inapp.STATE_CHANGE").putExtra("svcstatus", status));
    }
}
