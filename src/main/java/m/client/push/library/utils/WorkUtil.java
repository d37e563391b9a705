package m.client.push.library.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The push token refresh: while started, the device registers again with a fresh token every
 * day, as a token can lapse unseen.
 */
public class WorkUtil {
    private static final long INTERVAL = 86_400_000L;
    private static Handler sHandler;
    private static Runnable sRefresh;

    public static synchronized void startWorker(final Context context) {
        stopWorker(context);
        sHandler = new Handler(Looper.getMainLooper());
        sRefresh = new Runnable() {
            public void run() {
                PushUtils.newToken(context.getApplicationContext());
                sHandler.postDelayed(this, INTERVAL);
            }
        };
        sHandler.postDelayed(sRefresh, INTERVAL);
    }

    public static synchronized void stopWorker(Context context) {
        if (sHandler != null) sHandler.removeCallbacks(sRefresh);
        sHandler = null;
    }
}
