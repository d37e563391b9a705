package m.client.push.library.utils;

import android.content.Context;

import m.client.push.library.common.PushLog;

/**
 * The push licence file, from which the app id is read when res/Manifest.xml names none.
 */
public class FileUtils {

    public static String getAppIdFromLicense(Context context) {
        // No licence file ships with the app, so it gives no app id.
        PushLog.e("FileUtils", "no push licence");
        return "";
    }
}
