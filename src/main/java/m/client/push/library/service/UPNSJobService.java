package m.client.push.library.service;

import android.content.Context;
import android.os.PowerManager;

/**
 * The in-app UPNS connection's state. This app's push settings use FCM, and no UPNS connection
 * is made; what is kept is the wake lock that holds the device awake while a message is handled.
 */
public class UPNSJobService {
    private static final UPNSJobService sInstance = new UPNSJobService();
    private PowerManager.WakeLock mWakeLock;
    private long mConnectionTime;

    public static UPNSJobService getInstance() {
        return sInstance;
    }

    public void resetConnectionTime() {
        mConnectionTime = 0;
    }

    public synchronized void setScreenLock(boolean lock, Context context) {
        if (lock && mWakeLock == null) {
            mWakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                    .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "push:message");
            mWakeLock.acquire(60_000L);
        } else if (!lock && mWakeLock != null) {
            if (mWakeLock.isHeld()) mWakeLock.release();
            mWakeLock = null;
        }
    }

    /** No reconnect is ever pending without a UPNS connection. */
    public void cancelReconnect(Context context) {
    }

    public boolean getIsForegroundService() {
        return false;
    }
}
