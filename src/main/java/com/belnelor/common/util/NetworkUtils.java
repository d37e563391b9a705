package com.belnelor.common.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belnelor.engine.cloud.CloudDbHelper;
import com.belnelor.engine.config.ScanReport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Network state, pending intents and the pattern lists. A list file holds one entry a line: the
 * version first, then "name/md5" for each file. The local list (zix_config.xml) also holds, as its
 * second line, the MD5 of mobptn.db past its header.
 */
public final class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A pending broadcast to a receiver.
     */
    public static PendingIntent createPendingIntent(Context context, int requestCode, Intent intent) {
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * A pending start of a service. With FLAG_NO_CREATE it is null when none is registered.
     */
    public static PendingIntent createPendingIntent(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getService(context, requestCode, intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }

    public static String getFilePath(Context context, String name) {
        return context.getFileStreamPath(name).getAbsolutePath();
    }

    /**
     * All lines of the file; empty when it cannot be read.
     */
    public static ArrayList readConfig(File file) {
        ArrayList lines = new ArrayList();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    lines.add(line.trim());
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            lines.clear();
        }
        return lines;
    }

    /**
     * The version and the "name/md5" lines of a list file.
     */
    public static ArrayList readUpdateList(File file) {
        ArrayList lines = readConfig(file);
        for (int i = lines.size() - 1; i > 0; i--) {
            if (((String) lines.get(i)).indexOf('/') < 0) {
                lines.remove(i);
            }
        }
        return lines;
    }

    /**
     * Writes the applied list as the local list, with the MD5 of the imported mobptn.db, so the
     * next integrity check accepts it. False when there is no pattern database or the write fails.
     */
    public static boolean verifyFiles(Context context, ArrayList files) {
        String hash = ScanReport.md5SkipHeader(context.getDatabasePath("mobptn.db"));
        if (hash == null || files.isEmpty()) {
            return false;
        }
        try {
            FileWriter writer = new FileWriter(context.getFileStreamPath(ScanReport.prefixName("config.xml")));
            try {
                writer.write(files.get(0) + "\n" + hash + "\n");
                for (int i = 1; i < files.size(); i++) {
                    writer.write(files.get(i) + "\n");
                }
            } finally {
                writer.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Opens the cloud result database, creating or upgrading its table.
     */
    public static void updateCloudDatabase(Context context) {
        CloudDbHelper.getInstance(context).getWritableDatabase().close();
    }
}
