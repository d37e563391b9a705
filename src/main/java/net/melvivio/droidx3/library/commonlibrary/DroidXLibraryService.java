/*
 * An Android service that hosts a scanner and turns start commands and bundles sent to it into
 * messages for an EventHandler. It also sends malware results to a registered callback listener
 * and opens removal or uninstall dialogs. onCreate must run first: it builds the handler, policy,
 * preferences and scanner, and it publishes a ServiceCallback to the controller. The public static
 * methods that take a service argument let outside classes read and write its private state
 * through one shared static instance, which is set on create and cleared on destroy. Delayed
 * UpdateHandler messages schedule updates, and a message of the same kind that is still pending is
 * replaced.
 */
package net.melvivio.droidx3.library.commonlibrary;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.io.File;
import java.util.HashMap;

import net.melvivio.d3o.li.EventHandler;
import net.melvivio.d3o.li.LocalBinder;
import net.melvivio.d3o.li.MessageReceiver;
import net.melvivio.d3o.li.Scanner;
import net.melvivio.d3o.li.ServiceCallback;
import net.melvivio.d3o.li.StringDecoder;
import net.melvivio.d3o.li.UpdateHandler;
import net.melvivio.droidx3.common.Constants;
import net.melvivio.droidx3.common.DXLog;
import net.melvivio.droidx3.common.GlobalValues;
import net.melvivio.droidx3.common.Policy;
import net.melvivio.droidx3.core.R;
import net.melvivio.droidx3.engine.ScanResult;
import net.melvivio.droidx3.manager.DroidXCallbackListenerV2;
import net.melvivio.droidx3.moduleinterface.ServiceCallbackController;
import net.melvivio.droidx3.receiver.LibraryParentCheckReceiver;
import net.melvivio.droidx3.receiver.PackageInstallReceiver;
import net.melvivio.droidx3.receiver.SDCardMountedReceiver;
import net.melvivio.droidx3.sharedpreferences.PolicySP;
import net.melvivio.droidx3.view.DialogIntroToast;
import net.melvivio.droidx3.view.DialogRemoveFile;
import net.melvivio.droidx3.view.DialogUnInstall;

public class DroidXLibraryService extends Service implements MessageReceiver {
    /**
     * Used as the log tag for every error and debug line this class writes.
     */
    private final String className = DroidXLibraryService.class.getSimpleName();

    /**
     * Set in initComponents and cleared in onDestroy, so getInstance and getCurrentService return
     * null before creation and after destruction.
     */
    private static DroidXLibraryService instance;
    /**
     * The same LocalBinder wraps this service for every onBind call.
     */
    private final IBinder binder = new LocalBinder(this);

    private EventHandler eventHandler = null;

    /**
     * These fields are static, so the receivers are shared by all instances of the class;
     * receiverClose nulls them after it unregisters them.
     */
    private static BroadcastReceiver packageInstallReceiver = null;
    private static BroadcastReceiver sdCardReceiver = null;

    private DroidXCallbackListenerV2 callbackListener = null;
    private Scanner scanner = null;
    private Policy policy = null;
    private PolicySP policyPrefs = null;

    private ServiceCallback serviceCallback;

    /**
     * Only read and written through isActive and setActive.
     */
    private boolean active = false;

    /**
     * Picks which of the four listener result kinds dispatchMalwareResult reports; it starts at 1
     * and is changed through setResultType.
     */
    private int resultType = 1;

    /**
     * Built when the field is initialised, so it exists before onCreate and can take delayed
     * messages as soon as the service is constructed.
     */
    @SuppressLint("HandlerLeak")
    private Handler updateHandler = new UpdateHandler(this);

    private void scheduleMalwareScan() {
        // Drops any pending message 5, so repeated calls leave one scan message, delayed by the
        // full update time from the latest call.
        updateHandler.removeMessages(5);
        Message msg = updateHandler.obtainMessage();
        msg.what = 5;
        updateHandler.sendMessageDelayed(msg, GlobalValues.getUpdateMaxTime());
    }

    private void initComponents() {
        // Assigned before Policy and PolicySP are built, because both receive the instance.
        instance = this;

        // Must exist before any bundle is posted; sendMessage checks it for null and logs instead
        // of posting.
        this.eventHandler = new EventHandler(this, null);
        this.policy = new Policy(instance);
        this.policyPrefs = new PolicySP(instance);
        this.scanner = new Scanner(this, 1);
    }

    private void sendBundleToHandler(Bundle bundle) {
        Message msg = eventHandler.obtainMessage();
        msg.setData(bundle);
        eventHandler.sendMessage(msg);
    }

    /**
     * These static pass-through methods let other classes reach private fields and methods of a
     * given service instance. The setters return the value they store.
     */
    public static int getResultType(DroidXLibraryService service) {
        return service.resultType;
    }

    public static int setResultType(DroidXLibraryService service, int resultType) {
        service.resultType = resultType;
        return resultType;
    }

    public static String getClassName(DroidXLibraryService service) {
        return service.className;
    }

    public static Scanner getScanner(DroidXLibraryService service) {
        return service.scanner;
    }

    public static Policy getPolicy(DroidXLibraryService service) {
        return service.policy;
    }

    public static DroidXLibraryService getCurrentService() {
        return instance;
    }

    public static DroidXCallbackListenerV2 getCallbackListener(DroidXLibraryService service) {
        return service.callbackListener;
    }

    public static PolicySP getPolicyPrefs(DroidXLibraryService service) {
        return service.policyPrefs;
    }

    public static void triggerUpdate(DroidXLibraryService service) {
        service.scheduleUpdate();
    }

    public static void sendBundle(DroidXLibraryService service, Bundle bundle) {
        service.sendBundleToHandler(bundle);
    }

    /**
     * The flag tells the dialog whether the target is an app or a file.
     */
    public static void triggerRemoveFileDialog(DroidXLibraryService service, boolean appType) {
        service.showRemoveFileDialog(appType);
    }

    /**
     * type picks the result store and resultType is passed on to the listener unchanged.
     */
    public static void triggerMalwareCallback(DroidXLibraryService service, boolean malwareIsApp, int type, int resultType) {
        service.dispatchMalwareResult(malwareIsApp, type, resultType);
    }

    public static boolean isActive(DroidXLibraryService service) {
        return service.active;
    }

    public static boolean setActive(DroidXLibraryService service, boolean active) {
        service.active = active;
        return active;
    }

    public static int getPermissionFlags(DroidXLibraryService service) {
        return service.computePermissionFlags();
    }

    public static void triggerIntroToast(DroidXLibraryService service) {
        service.showIntroToast();
    }

    public static void triggerUninstallDialog(DroidXLibraryService service, boolean appType) {
        service.showUninstallDialog(appType);
    }

    private void showRemoveFileDialog(boolean appType) {
        try {
            // The activity is started from the service context, which is not an activity, so
            // FLAG_ACTIVITY_NEW_TASK is needed. Any failure is logged and not rethrown.
            Intent intent = new Intent(instance, DialogRemoveFile.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.putExtra(Constants.DX_MALWARE_REMOVE_TYPE, appType);
            instance.startActivity(intent);
        } catch (Exception e) {
            DXLog.LOGE(className, StringDecoder.decode(""));
        }
    }

    /**
     * Checks four permissions for the caller or this app and maps each one to a digit string. It
     * joins the digits with the fourth permission first and reads the result in base 2. For
     * example, if the strings are 1 and 0 and only the first and third permissions are granted,
     * the text is 0101, which gives 5.
     */
    private int computePermissionFlags() {
        int returnSignal;
        String DXCORE_PERMISSION = R.decode("");
        String DXCORE_PERMISSION_1 = StringDecoder.decode("");
        String DXCORE_PERMISSION_2 = R.decode("");
        String DXCORE_PERMISSION_3 = StringDecoder.decode("");
        String permissionBit;
        String permissionBit1;
        String permissionBit2;
        String permissionBit3;

        if (PackageManager.PERMISSION_GRANTED == getApplicationContext().checkCallingOrSelfPermission(DXCORE_PERMISSION)) {
            permissionBit = R.decode("");
        } else {
            permissionBit = StringDecoder.decode("");
        }

        if (PackageManager.PERMISSION_GRANTED == getApplicationContext().checkCallingOrSelfPermission(DXCORE_PERMISSION_1)) {
            permissionBit1 = R.decode("");
        } else {
            permissionBit1 = StringDecoder.decode("");
        }

        if (PackageManager.PERMISSION_GRANTED == getApplicationContext().checkCallingOrSelfPermission(DXCORE_PERMISSION_2)) {
            permissionBit2 = R.decode("");
        } else {
            permissionBit2 = StringDecoder.decode("");
        }

        if (PackageManager.PERMISSION_GRANTED == getApplicationContext().checkCallingOrSelfPermission(DXCORE_PERMISSION_3)) {
            permissionBit3 = R.decode("");
        } else {
            permissionBit3 = StringDecoder.decode("");
        }

        try {
            // When the third permission's digit equals the value tested here and the given file
            // cannot be read, that digit is overwritten. If the check throws, the digit keeps the
            // value from the permission check.
            if (R.decode("").equals(permissionBit2)) {
                if (!new File(StringDecoder.decode("")).canRead()) {
                    permissionBit2 = R.decode("");
                }
            }
        } catch (Exception e) {

        }

        // Granted bits, most significant first, read as a binary number
        StringBuilder builder = new StringBuilder();
        // insert at 0 on an empty builder acts like append, so the order is permission 3, 2, 1,
        // then 0.
        builder.insert(0, permissionBit3);
        builder.append(permissionBit2);
        builder.append(permissionBit1);
        builder.append(permissionBit);
        String permissionFlags = builder.toString();

        try {
            // Text that does not parse in base 2, such as an empty string, gives 0.
            returnSignal = Integer.parseInt(permissionFlags, 2);
        } catch (Exception e) {
            returnSignal = 0;
        }
        return returnSignal;
    }

    private void dispatchMalwareResult(boolean malwareIsApp, int type, int resultType) {
        // Without a listener there is nobody to receive results, so the service stops itself.
        if (callbackListener == null) {
            DXLog.LOGE(className, StringDecoder.decode(""));
            stopSelf();
        } else {
            HashMap<String, ScanResult> resultHashMap;
            switch (type) {
                // Types 17 and 21 read stores 1 (app) or 3 (file); every other type reads stores 2
                // or 4.
                case 17:
                case 21:
                    if (malwareIsApp) {
                        resultHashMap = GlobalValues.getMalwareStore(1);
                    } else {
                        resultHashMap = GlobalValues.getMalwareStore(3);
                    }
                    break;
                default:
                    if (malwareIsApp) {
                        resultHashMap = GlobalValues.getMalwareStore(2);
                    } else {
                        resultHashMap = GlobalValues.getMalwareStore(4);
                    }
                    break;
            }

            // The field, not the parameter of the same name, picks the first argument; any value
            // outside 1 to 4 sends nothing.
            switch (this.resultType) {
                case 1:
                    callbackListener.callbackMalwareResult(1, resultType, resultHashMap);
                    break;
                case 2:
                    callbackListener.callbackMalwareResult(2, resultType, resultHashMap);
                    break;
                case 3:
                    callbackListener.callbackMalwareResult(3, resultType, resultHashMap);
                    break;
                case 4:
                    callbackListener.callbackMalwareResult(4, resultType, resultHashMap);
                    break;
            }
        }
    }

    private void handleIntent(Intent intent, int startId) {
        // A null intent, which Android passes when it restarts a service, is ignored. A missing
        // action extra is forwarded as action 0.
        if (intent != null) {
            int actionType = intent.getIntExtra(Constants.DX_ACTION, 0);
            Bundle bundle = new Bundle();
            bundle.putInt(Constants.DX_ACTION, actionType);
            sendBundleToHandler(bundle);
        }
    }

    private void showUninstallDialog(boolean appType) {
        try {
            Intent intent = new Intent(instance, DialogUnInstall.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.putExtra(Constants.DX_MALWARE_REMOVE_TYPE, appType);
            instance.startActivity(intent);
        } catch (Exception e) {
            DXLog.LOGE(className, StringDecoder.decode(""));
        }
    }

    public static DroidXLibraryService getInstance() {
        return instance;
    }

    private void scheduleUpdate() {
        // Like the scan scheduler, but for message 0: it keeps only one pending update and
        // restarts the delay.
        updateHandler.removeMessages(0);
        Message msg = updateHandler.obtainMessage();
        msg.what = 0;
        updateHandler.sendMessageDelayed(msg, GlobalValues.getUpdateMaxTime());
    }

    // service callback 설정
    private void initServiceCallback() {
        // set ServiceCallback
        serviceCallback = new ServiceCallback();
        // Publishes a new callback object on every onCreate, which replaces any callback set
        // earlier.
        ServiceCallbackController.setServiceCallback(serviceCallback);

        DXLog.LOGD(R.decode(""), StringDecoder.decode(""));
    }

    /**
     * This service does not call it itself. Each enabled option registers its receiver again on
     * every call, and the receiver object is created only when the static field is null.
     */
    public void receiverInit() {
        if (GlobalValues.getPackageInstallReceiverOption()) {
            if (packageInstallReceiver == null) {
                packageInstallReceiver = new PackageInstallReceiver();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(R.decode(""));
            filter.addDataScheme(StringDecoder.decode(""));
            // The data scheme filter limits delivery to intents whose data uses that scheme.
            registerReceiver(packageInstallReceiver, filter);
        }
        if (GlobalValues.getSDCardMountReceiverOption()) {
            if (sdCardReceiver == null) {
                sdCardReceiver = new SDCardMountedReceiver();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(R.decode(""));
            filter.addAction(StringDecoder.decode(""));
            filter.addDataScheme(R.decode(""));
            registerReceiver(sdCardReceiver, filter);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initComponents();
        initServiceCallback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receivers are unregistered before the scanner is released and the static instance is
        // cleared.
        receiverClose();

        if (scanner != null) {
            scanner.release();
        }

        if (callbackListener != null) {
            callbackListener = null;
        }

        if(instance != null)
            instance = null;
    }

    public void receiverClose() {
        try {
            // IllegalArgumentException is what unregisterReceiver throws for a receiver that is
            // not registered. If the first call throws, the second receiver is not processed.
            if (packageInstallReceiver != null) {
                unregisterReceiver(packageInstallReceiver);
                packageInstallReceiver = null;
            }
            if (sdCardReceiver != null) {
                unregisterReceiver(sdCardReceiver);
                sdCardReceiver = null;
            }
        } catch (IllegalArgumentException e) {
            DXLog.LOGE(className, StringDecoder.decode("") + e.getMessage());
        }
    }

    private void cancelParentCheckAlarm() {
        // Depends on instance, so it only works while the service is alive.
        AlarmManager am = (AlarmManager) instance.getSystemService(R.decode(""));
        Intent parentCheckIntent = new Intent(instance, LibraryParentCheckReceiver.class);
        // AlarmManager.cancel removes alarms whose PendingIntent has the same target receiver and
        // request code 0.
        PendingIntent pi = PendingIntent.getBroadcast(instance, 0, parentCheckIntent, 0);
        am.cancel(pi);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent, startId);
        // START_NOT_STICKY keeps Android from recreating the service after it is killed, unless
        // start intents are still pending.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @SuppressLint("NewApi")
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // When the user removes the task, the notification with this fixed id is removed and the
        // parent check alarm is cancelled.
        super.onTaskRemoved(rootIntent);
        DXLog.LOGD(className, R.decode(""));
        NotificationManager nm = (NotificationManager) instance.getSystemService(StringDecoder.decode(""));
        nm.cancel(-60876);
        cancelParentCheckAlarm();
    }

    @Override
    public void sendMessage(Bundle bundle) {
        // This is the entry point from MessageReceiver; the null check covers calls that arrive
        // before onCreate.
        if (eventHandler != null) {
            sendBundleToHandler(bundle);
        } else {
            DXLog.LOGE(className, R.decode(""));
        }
    }

    private void showIntroToast() {
        DialogIntroToast toast = new DialogIntroToast(getApplicationContext());
        toast.show();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // The older start path goes through handleIntent in the same way as onStartCommand.
        handleIntent(intent, startId);
    }

    @Override
    public void setDXCallbackListener(DroidXCallbackListenerV2 listener) {
        // Setting this to null makes the next malware dispatch stop the service.
        this.callbackListener = listener;
    }

}
