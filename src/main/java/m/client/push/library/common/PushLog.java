package m.client.push.library.common;

import android.content.Context;
import android.util.Log;

/**
 * The push library's tagged log: written to logcat when the settings turn logging on, and kept in
 * a file in the app's files folder while file logging is on.
 */
public class PushLog {
    public static final int ALL = 0;
    private static boolean sDebugOn;
    private static java.io.File sLogFile;

    public static void setDebugOn(boolean on) {
        sDebugOn = on;
    }

    public static void setUseLogging(String use, Context context) {
        sDebugOn = "Y".equalsIgnoreCase(use);
    }

    public static void setUseFileLogging(Context context, String use, boolean append) {
        sLogFile = "Y".equalsIgnoreCase(use) ? new java.io.File(context.getFilesDir(), "push.log") : null;
        if (sLogFile != null && !append) sLogFile.delete();
    }

    public static void setUseFileLogDisable() {
        sLogFile = null;
    }

    public static void d(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void i(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    public static void v(String tag, String message) {
        write(Log.VERBOSE, tag, message);
    }

    public static void e(String tag, String message) {
        write(Log.ERROR, tag, message);
    }

    private static synchronized void write(int priority, String tag, String message) {
        if (sDebugOn || priority == Log.ERROR) Log.println(priority, tag, String.valueOf(message));
        if (sLogFile == null) return;
        try (java.io.FileWriter out = new java.io.FileWriter(sLogFile, true)) {
            out.write(tag + ": " + message + "\n");
        } catch (java.io.IOException e) {
            sLogFile = null;
        }
    }
}
