package m.client.push.library.service;

import android.content.Context;
import android.text.TextUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import m.client.push.library.common.PushLog;
import m.client.push.library.utils.PushUtils;

/**
 * Sends the push library's error logs to the log server that res/Manifest.xml names.
 */
public class LogNetworkManager {
    private static LogNetworkManager sInstance;
    private final Context mContext;

    private LogNetworkManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized LogNetworkManager getInstance(Context context) {
        if (sInstance == null) sInstance = new LogNetworkManager(context);
        return sInstance;
    }

    public void sendErrorLog(final String log) {
        final String server = PushUtils.getStringFromStorage("LOG_SERVER_URL", mContext);
        if (TextUtils.isEmpty(server)) return;
        new Thread() {
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(server).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write((PushUtils.getAppId(mContext) + " " + PushUtils.getDeviceId(mContext) + " " + log).getBytes(StandardCharsets.UTF_8));
                    }
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception e) {
                    PushLog.e("LogNetworkManager", "log not sent: " + e);
                }
            }
        }.start();
    }
}
