package m.client.push.library.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import m.client.push.library.PushHandler;
import m.client.push.library.common.PushLog;
import m.client.push.library.implement.OnTokenListener;

/**
 * The push library's storage (one preference file), broadcasts to the receivers the manifest
 * declares, device and user ids, the push token and the record of received message numbers.
 */
public class PushUtils {
    /** Sends error logs to the log server when true. */
    public static boolean mIsSendLog = false;
    /** Received sequence numbers kept to drop repeats. */
    private static final int SEQ_NOS_KEPT = 50;
    private static final Map<String, ArrayList<String>> sManifestReceivers = new HashMap<String, ArrayList<String>>();

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(context.getPackageName() + ".PUSH_CONFIG", Context.MODE_PRIVATE);
    }

    public static String getStringFromStorage(String key, Context context) {
        return getStringFromStorage(key, context, "");
    }

    public static String getStringFromStorage(String key, Context context, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void setStringToStorage(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolFromStorage(String key, Context context, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void setBoolToStorage(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getIntFromStorage(String key, Context context, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void setIntToStorage(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getUserBooleanFromStorage(String key, Context context, boolean defaultValue) {
        return getBoolFromStorage(key, context, defaultValue);
    }

    public static void setUserBooleanToStorage(String key, boolean value, Context context) {
        setBoolToStorage(key, value, context);
    }

    public static String getUserStringFromStorage(String key, Context context, String defaultValue) {
        return getStringFromStorage(key, context, defaultValue);
    }

    public static void setUserStringToStorage(String key, String value, Context context) {
        setStringToStorage(key, value, context);
    }

    public static void setUserIntToStorage(String key, int value, Context context) {
        setIntToStorage(key, value, context);
    }

    public static void setUserLongToStorage(String key, long value, Context context) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getStringSecStorage(String key, Context context, String defaultValue) {
        return getStringFromStorage(key, context, defaultValue);
    }

    /** The storage is kept unencrypted, so there is nothing to decrypt. */
    public static void security_decryptProcess(Context context) {
    }

    public static void setRefreshTokenRegist(Context context, boolean value) {
        setBoolToStorage("KEY_REFRESH_TOKEN_REGIST", value, context);
    }

    public static boolean isRefreshTokenRegist(Context context) {
        return getBoolFromStorage("KEY_REFRESH_TOKEN_REGIST", context, false);
    }

    public static void setBroadcastFcm(Context context, boolean value) {
        setBoolToStorage("KEY_BROADCAST_FCM", value, context);
    }

    public static void setUseDummy(Context context, boolean value) {
        setBoolToStorage("KEY_USE_DUMMY", value, context);
    }

    public static void setKeepAliveTime(long milliseconds, Context context) {
        prefs(context).edit().putLong("KEY_KEEP_ALIVE_TIME", milliseconds).apply();
    }

    public static void setMqttKeepAliveTime(long seconds, Context context) {
        prefs(context).edit().putLong("KEY_MQTT_KEEP_ALIVE_TIME", seconds).apply();
    }

    public static void setMqttKeepAliveWaitSecs(int seconds, Context context) {
        setIntToStorage("KEY_MQTT_KEEP_ALIVE_WAIT", seconds, context);
    }

    public static boolean isExistAssetsFile(Context context, String fileName) {
        try {
            context.getAssets().open(fileName).close();
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    public static ArrayList<String> getPathAndroidManifestReceiver(String suffix) {
        synchronized (sManifestReceivers) {
            return sManifestReceivers.get(suffix);
        }
    }

    public static void putPathAndroidManifestReceiver(String suffix, ArrayList<String> receivers) {
        synchronized (sManifestReceivers) {
            sManifestReceivers.put(suffix, receivers);
        }
    }

    /**
     * Sends the intent to each receiver the manifest declares for its action, by name, since
     * Android hands implicit broadcasts to no manifest receiver.
     */
    public static void sendBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        registerAndBroadCastForAndroidManifest(context, action.substring(context.getPackageName().length()), intent);
    }

    public static void registerAndBroadCastForAndroidManifest(Context context, String suffix, Intent intent) {
        intent.setAction(context.getPackageName() + suffix);
        List<String> receivers = getPathAndroidManifestReceiver(suffix);
        if (receivers == null || receivers.isEmpty()) {
            PushLog.e("PushUtils", "no receiver declared for " + suffix);
            return;
        }
        for (String receiver : receivers) {
            context.sendBroadcast(new Intent(intent).setComponent(new ComponentName(context.getPackageName(), receiver)));
        }
    }

    public static String getAppId(Context context) {
        return getStringFromStorage("PACKAGE_NAME", context);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The registered user id of a push type, or the given default when none is registered. */
    public static String getCUID(Context context, String defaultValue, String pushType) {
        String cuid = getStringFromStorage("CUID", context);
        return TextUtils.isEmpty(cuid) ? defaultValue : cuid;
    }

    /** The set-top box id, which a phone does not have. */
    public static String getStdId() {
        return "";
    }

    public static boolean isUpns(String pushType) {
        return "UPNS".equals(pushType) || "UPNC".equals(pushType);
    }

    /** True while the in-app UPNS connection runs; this app has none. */
    public static boolean isServiceRunning(Context context) {
        return false;
    }

    public static boolean isDoneRegisterService(Context context, String pushType) {
        return !TextUtils.isEmpty(getStringFromStorage(pushType + "_PSID", context));
    }

    /** True once a day for the given key, for the app-alive report. */
    public static boolean getIsAppAliveUpdateTime(Context context, String key) {
        long now = System.currentTimeMillis();
        if (now - prefs(context).getLong(key, 0) < 86_400_000L) return false;
        prefs(context).edit().putLong(key, now).apply();
        return true;
    }

    public static boolean checkNetwork(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static String getJsonString(JSONObject json, String key, String defaultValue) {
        return json == null ? defaultValue : json.optString(key, defaultValue);
    }

    /** Fetches the push token off the calling thread and hands it on. */
    public static void getFcmToken(final Context context, final OnTokenListener listener) {
        new Thread() {
            public void run() {
                String token = "";
                try {
                    token = Tasks.await(FirebaseMessaging.getInstance().getToken());
                } catch (Exception e) {
                    PushLog.e("PushUtils", "getToken: " + e);
                }
                listener.onCompleted(token);
            }
        }.start();
    }

    /** A new token registers the device again. */
    public static void newToken(Context context) {
        PushHandler.getInstance().privateRegisterPushService(context);
    }

    public static void showFailAcquireToken(Context context) {
        if (getBoolFromStorage("KEY_IS_TOKEN_ACQUIRE_INFO", context, false)) {
            Toast.makeText(context, "push token not acquired", Toast.LENGTH_LONG).show();
        }
    }

    public static boolean isSavedFCMSeqNos(Context context, String seqNo) {
        return seqNos(context, "FCM_SEQ_NOS").contains(seqNo);
    }

    public static void setFCMSeqNos(Context context, String seqNo) {
        addSeqNo(context, "FCM_SEQ_NOS", seqNo);
    }

    public static boolean isSavedSeqNos(Context context, String seqNo) {
        return seqNos(context, "DUMMY_SEQ_NOS").contains(seqNo);
    }

    public static void setFCMSeqNos1(Context context, String seqNo) {
        addSeqNo(context, "DUMMY_SEQ_NOS", seqNo);
    }

    /** True for the first arrival of a sequence number on a channel, which is then recorded. */
    public static boolean isFirstReceive(Context context, String seqNo, String channel) {
        if (seqNos(context, channel + "_FIRST_SEQ_NOS").contains(seqNo)) return false;
        addSeqNo(context, channel + "_FIRST_SEQ_NOS", seqNo);
        return true;
    }

    private static List<String> seqNos(Context context, String key) {
        String saved = getStringFromStorage(key, context);
        return saved.isEmpty() ? new LinkedList<String>() : new LinkedList<String>(Arrays.asList(saved.split(",")));
    }

    private static synchronized void addSeqNo(Context context, String key, String seqNo) {
        List<String> saved = seqNos(context, key);
        saved.add(String.valueOf(seqNo));
        while (saved.size() > SEQ_NOS_KEPT) saved.remove(0);
        setStringToStorage(key, TextUtils.join(",", saved), context);
    }
}
