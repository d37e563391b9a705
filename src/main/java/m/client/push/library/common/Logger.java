package m.client.push.library.common;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The push library's short log (tag "Push") and the texts it sends to the log server.
 */
public class Logger {
    /** The lowest level written; PushLog.ALL writes everything. */
    public static int setLevel = 2;
    private static final String TAG = "Push";

    public static void v(String message) {
        if (setLevel <= 1) PushLog.v(TAG, message);
    }

    public static void i(String message) {
        if (setLevel <= 2) PushLog.i(TAG, message);
    }

    public static void w(String message) {
        if (setLevel <= 3) PushLog.i(TAG, message);
    }

    public static void e(String message) {
        PushLog.e(TAG, message);
    }

    public static String getLog(String message) {
        return System.currentTimeMillis() + " " + message;
    }

    public static String getTraceLog(Exception e) {
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        return getLog(trace.toString());
    }
}
