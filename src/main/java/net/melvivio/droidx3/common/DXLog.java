package net.melvivio.droidx3.common;

import android.util.Log;

public class DXLog {
    public static void LOGD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void LOGI(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void LOGW(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void LOGE(String tag, String msg) {
        Log.e(tag, msg);
    }
}
