/*
 * Groups static scanner helpers with a small report object whose public fields carry a result and
 * whose toString shows the target and diagnostic. The hashing helpers return lowercase hex: MD5
 * over a whole file, MD5 over a file after its first 100 bytes, or the signature field of an APK's
 * classes.dex. Alarm helpers pair by request code: 999 for the six-hourly update check and its
 * cancel, 120702 for the daily scan and cancelAlarm. Database helpers move, verify and delete the
 * pattern and common databases against a hash kept in zix_config.xml, and the notification helpers
 * share id 4097.
 */
package com.belnelor.engine.config;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.belnelor.common.exception.ResourceNotFoundException;
import com.belnelor.common.util.NetworkUtils;
import com.belnelor.engine.util.DebugLog;
import com.belnelor.engine.service.IxAlarmForegroundService;
import com.belnelor.security.inapp.IxSecureManagerHelper;
import com.belnelor.security.inapp.IxSecureManagerService;
import com.belnelor.security.inapp.ui.IxScanResultActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ScanReport {

    /**
     * resultCode and detailCode are set by callers; toString leaves them out.
     */
    public int resultCode;
    public int detailCode;
    public String target;
    public String diagnostic;

    /**
     * Returns null when the file is null, missing or unreadable, or when MD5 is unavailable. A
     * read failure becomes a RuntimeException, and the stream is closed in every case.
     */
    public static String md5File(File file) throws Exception {
        if (file == null || !file.exists() || !file.canRead()) {
            return null;
        }

        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        InputStream inputStream;
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }

        int sizeRead;
        byte[] buffer = new byte[8192];
        try {
            while ((sizeRead = inputStream.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, sizeRead);
            }
        } catch (IOException e) {
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                // Ignore
            }
        }

        // BigInteger drops leading zero digits, so the result is padded back to 32 characters; a
        // digest starting with byte 0x0a gives 31 hex digits, then a leading space, then "0".
        return String.format("%32s", new BigInteger(1, messageDigest.digest()).toString(16)).replace(' ', '0');
    }

    public static void scheduleSixHourlyCheck(Context context) {
        // The cloud scanner type gets no periodic update alarm.
        if (IxSecureManagerHelper.getInstance().getScannerType() == IxSecureManagerHelper.TYPE_SCANNER_CLOUD) {
            return;
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        Intent intent = new Intent(context, IxSecureManagerService.class);
        intent.putExtra("command", IxSecureManagerHelper.TODO_AUTO_UPDATE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 999 must match cancelScheduledCheck. FLAG_UPDATE_CURRENT reuses a matching
        // PendingIntent, and setRepeating with the same PendingIntent replaces the earlier alarm,
        // so repeat calls reschedule instead of adding alarms.
        PendingIntent pendingIntent = NetworkUtils.createPendingIntent(context, 999,
                                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        long startTime = calendar.getTimeInMillis();
        long interval = 21600000L;
        // Repeat every 6 hrs (6 * 3600 * 1000 ms)
        long delay = startTime + interval;

        // The first firing is one interval after now, not immediately: a call at 12:00 fires at
        // 18:00, then 00:00, and so on; RTC_WAKEUP wakes the device for each one.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, delay, interval, pendingIntent);
    }

    public static void cancelAlarm(Context context, Class cls) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, cls);
        // Request code 120702 is the one scheduleDailyCheck uses. FLAG_NO_CREATE returns null when
        // no matching PendingIntent exists, and then nothing is cancelled.
        PendingIntent pendingIntent = NetworkUtils.createPendingIntent(context, 120702, intent, PendingIntent.FLAG_NO_CREATE);

        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    public static void startCommandService(Context context, ArrayList list) {
        Intent intent = new Intent(context, IxAlarmForegroundService.class);
        // The list travels as a Serializable extra under "cmdList".
        intent.putExtra("cmdList", list);
        // startForegroundService requires API 26 or later, and the started service must promptly
        // call startForeground.
        context.startForegroundService(intent);
    }

    /**
     * Overwrites or creates target and copies bytes until end of stream.
     */
    public static void copyFile(File source, File target) throws IOException {
        // Both streams are buffered at 32 KB, and the loop moves 4 KB chunks until read returns
        // -1; an empty source leaves an empty target.
        InputStream inputStream = new BufferedInputStream(new FileInputStream(source), 32768);
        OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(target), 32768);

        byte[] buffer = new byte[4096];
        while (true) {
            int i = inputStream.read(buffer);
            if (i == -1) {
                break;
            }
            outputStream.write(buffer, 0, i);
        }

        inputStream.close();
        outputStream.close();
    }

    public static boolean migrateDatabase(Context context, String name) {
        // Moves a file of this name from the app's files directory into its databases directory.
        File streamPath = context.getFileStreamPath(name);
        File databasePath = context.getDatabasePath(name);

        if (streamPath.exists()) {
            // The existing database is removed before copying, so if the copy fails the method
            // returns false with the source still in place.
            context.deleteDatabase(name);

            try {
                copyFile(streamPath, databasePath);
            } catch (IOException e) {
                return false;
            }

            // The source is deleted only after a successful copy, which is the only path that
            // returns true.
            deleteIfExists(streamPath);
            return true;
        }
        return false;
    }

    private static byte[] readFully(InputStream inputStream, int len)
                         throws Exception {
        // The buffer is fixed at 8 bytes, so len must be at most 8.
        byte[] buffer = new byte[8];
        int offset = 0;
        // This loops because read may return fewer bytes than asked; end of stream before len
        // bytes throws.
        while (len > 0) {
            int sizeRead = inputStream.read(buffer, offset, len);
            if (sizeRead == -1) {
                throw new RuntimeException("unexpected EOF");
            }
            offset += sizeRead;
            len -= sizeRead;
        }
        return buffer;
    }

    /**
     * Returns null for null or empty input; otherwise returns the raw 16-byte MD5 digest, not hex.
     */
    public static byte[] md5OfString(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        // getBytes uses the platform default charset, so the digest of non-ASCII text depends on
        // it.
        byte[] strBytes = str.getBytes();

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            DigestInputStream digestInputStream = new DigestInputStream(new ByteArrayInputStream(strBytes), md5);
            // Each single-byte read passes through the digest, and the loop runs strBytes.length
            // times, so every byte is hashed before digest is called.
            for (int i = 0; i < strBytes.length; i++) {
                digestInputStream.read();
            }
            return digestInputStream.getMessageDigest().digest();
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Works like md5File but leaves the first 100 bytes out of the hash; verifyDatabaseIntegrity
     * compares this value with the hash stored in the config file.
     */
    public static String md5SkipHeader(File file) {
        if (file == null || !file.exists() || !file.canRead()) {
            return null;
        }

        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        InputStream inputStream;
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }

        byte[] buffer = new byte[8192];
        byte[] header = new byte[100];

        try {
            // Skip first 100 bytes
            inputStream.read(header, 0, 100);

            int sizeRead;
            while ((sizeRead = inputStream.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, sizeRead);
            }
        } catch (IOException e) {
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                // Ignore
            }
        }

        return String.format("%32s", new BigInteger(1,
        messageDigest.digest()).toString(16)).replace(' ', '0');
    }

    public static String prefixName(String name) {
        // For example, "config.xml" becomes "zix_config.xml".
        return "zix_" + name;
    }

    /**
     * Schedules a repeating reserved-scan command every 24 hours, with the first run a full day
     * after the call. Unlike the six-hourly check, it does not check the scanner type.
     */
    public static void scheduleDailyCheck(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        Intent intent = new Intent(context, IxSecureManagerService.class);
        intent.putExtra("command", IxSecureManagerHelper.TODO_RESERV_SCAN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 120702 is what cancelAlarm uses to find this alarm.
        PendingIntent pendingIntent = NetworkUtils.createPendingIntent(context, 120702,
                                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        long startTime = calendar.getTimeInMillis();
        long interval = 86400000L;
        // Repeat every 24 hrs (24 * 3600 * 1000 ms)
        long delay = startTime + interval;

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, delay, interval, pendingIntent);
    }

    private static void deleteDatabaseIfExists(Context context, String name) {
        File databasePath = context.getDatabasePath(name);
        if (databasePath.exists()) {
            // Context.deleteDatabase also removes the database's companion files, such as the
            // journal.
            context.deleteDatabase(name);
        }
    }

    /**
     * Returns the 20-byte signature from the classes.dex header as 40 lowercase hex characters. It
     * throws IOException or RuntimeException when the file is unreadable, too short, not a ZIP,
     * has no classes.dex, or the dex is the wrong size or has the wrong magic.
     */
    public static String dexChecksum(File file) throws Exception, NoSuchAlgorithmException {
        if (file == null || !file.exists() || !file.canRead()) {
            throw new IOException("invalid data");
        }

        if (!file.exists()) {
            throw new RuntimeException(file + ": file not found");
        }

        if (!file.isFile()) {
            throw new RuntimeException(file + ": not a file");
        }

        if (!file.canRead()) {
            throw new RuntimeException(file + ": file not readable");
        }

        long length = file.length();
        // A 5-byte file throws here; lengths above the int range skip this check.
        if (2147483647L >= length && 8 > (int) length) {
            throw new RuntimeException(file + ": file too short");
        }

        FileInputStream inputStream = new FileInputStream(file);
        byte[] fileHeader = readFully(inputStream, 8);
        inputStream.close();

        // 80 and 75 are 'P' and 'K', the ZIP signature an APK starts with.
        if (fileHeader[0] != 80 || fileHeader[1] != 75) {
            throw new IOException("This file is not APK");
        }

        ZipFile zipFile = new ZipFile(file);
        ZipEntry entry = zipFile.getEntry("classes.dex");
        if (entry == null) {
            zipFile.close();
            throw new IOException("classes.dex is not exist");
        }

        // getSize returns -1 when the size is unknown, which also fails the 40-byte minimum below.
        long entrySize = entry.getSize();
        if (entrySize < 40L) {
            zipFile.close();
            throw new IOException("The classes.dex is too small to be a valid dex file");
        }

        if (entrySize > 2147483647L) {
            zipFile.close();
            throw new IOException("The classes.dex is too large to read in");
        }

        BufferedInputStream bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(entry));

        // Dex header: magic and checksum (12 bytes), followed by the 20-byte signature
        byte[] magicKey = new byte[12];
        byte[] shaKey = new byte[20];

        bufferedInputStream.read(magicKey, 0, 12);
        bufferedInputStream.read(shaKey, 0, 20);

        // 100, 101 and 120 are the ASCII letters "dex", the start of the dex magic.
        if (magicKey[0] != 100 || magicKey[1] != 101 || magicKey[2] != 120) {
            zipFile.close();
            throw new IOException("magic key is not matched");
        }

        // Padded like md5File: a signature starting with byte 0x05 gives 39 digits and gains one
        // leading "0".
        String str = String.format("%40s", new BigInteger(1, shaKey).toString(16)).replace(' ', '0');
        zipFile.close();
        return str;
    }

    public static void cancelScheduledCheck(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(
                                    Context.ALARM_SERVICE);

        Intent intent = new Intent(context, IxSecureManagerService.class);
        // Request code 999 matches scheduleSixHourlyCheck; PendingIntent matching ignores extras,
        // so the "command" extra is not needed here.
        PendingIntent pendingIntent = NetworkUtils.createPendingIntent(context, 999,
                                intent, PendingIntent.FLAG_NO_CREATE);

        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    public static void deleteIfExists(File file) {
        if (file.exists()) {
            // The result of delete is not checked.
            file.delete();
        }
    }

    /**
     * Returns true when the pattern database matches the stored hash or does not exist yet.
     * Returns false after clearing files when the config is missing or the hash differs.
     */
    public static boolean verifyDatabaseIntegrity(Context context) {
        File configFile = context.getFileStreamPath(prefixName("config.xml"));
        if (!configFile.exists()) {
            DebugLog.log();
            // Without a config file, the pattern database, its journal, the update list, the
            // pattern backup and the common database are all removed.
            deleteIfExists(context.getDatabasePath("mobptn.db"));
            deleteIfExists(context.getDatabasePath("mobptn.db-journal"));
            deleteIfExists(context.getFileStreamPath("updatelist.txt"));
            deleteIfExists(context.getFileStreamPath("mobptn_backup.db"));
            deleteDatabaseIfExists(context, "zix_common.db");
            deleteIfExists(context.getDatabasePath("zix_common.db-journal"));
            return false;
        }

        File mobptnDb = context.getDatabasePath("mobptn.db");
        // A config with no pattern database yet is treated as consistent.
        if (!mobptnDb.exists()) {
            return true;
        }

        // The second config entry holds the expected hash of the pattern database
        ArrayList configFileData = NetworkUtils.readConfig(configFile);
        // Index 1 of the parsed config is compared with the pattern database's hash, which leaves
        // out the database's first 100 bytes.
        boolean matches = md5SkipHeader(mobptnDb).equals(configFileData.get(1));
        DebugLog.log();
        if (matches) {
            return true;
        }

        // On a mismatch the config and both databases are cleared, while the zix_backup_ files
        // stay for deleteBackups.
        resetDatabases(context);
        return false;
    }

    public static void resetDatabases(Context context) {
        deleteIfExists(context.getFileStreamPath(prefixName("config.xml")));
        deleteDatabaseIfExists(context, "mobptn.db");
        deleteIfExists(context.getDatabasePath("mobptn.db-journal"));
        deleteDatabaseIfExists(context, "zix_common.db");
        deleteIfExists(context.getDatabasePath("zix_common.db-journal"));
    }

    public static void deleteBackups(Context context) {
        // Removes only the zix_backup_ copies in the files directory, leaving the live databases
        // alone.
        deleteIfExists(context.getFileStreamPath(prefixName("backup_mobptn.db")));
        deleteIfExists(context.getFileStreamPath(prefixName("backup_common.db")));
        deleteIfExists(context.getFileStreamPath(prefixName("backup_config.xml")));
    }

    public static String toHex(byte[] data) {
        // Two hex characters per byte: {0x0f, (byte) 0xa0} gives "0fa0", since Formatter treats a
        // negative byte as its unsigned value.
        StringBuffer sb = new StringBuffer(data.length << 1);
        Formatter fmt = new Formatter(sb);
        for (byte d: data) {
            fmt.format("%02x", d);
        }
        fmt.close();
        return sb.toString();
    }

    @Override
    public final String toString() {
        return "tgt: " + target + " diag: " + diagnostic;
    }

    public static void showNotification(Context context) {
        Intent intent = new Intent(context, IxScanResultActivity.class);
        // When a name is missing, getIdentifier returns 0 and getText returns the "" default, so
        // the check below makes the method return without posting anything.
        String message = context.getResources().getText(context.getResources().getIdentifier("zix_alert_dialog_message",
                                           "string", context.getPackageName()), "").toString();
        String title = context.getResources().getText(context.getResources().getIdentifier("zix_alert_dialog_title",
                                         "string", context.getPackageName()), "").toString();
        int notiIcon = context.getResources().getIdentifier("tray_info_r",
                                          "drawable", context.getPackageName());

        if (TextUtils.isEmpty(message) ||
            TextUtils.isEmpty(title) ||
            notiIcon == 0) {
            try {
                throw new ResourceNotFoundException("String Resource not found.");
            } catch (ResourceNotFoundException e) {
                 e.printStackTrace();
                 return;
            }
        }

        if (context != null &&
            !TextUtils.isEmpty(message) &&
            !TextUtils.isEmpty(title) &&
            !TextUtils.isEmpty(message)) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                                                      Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            PendingIntent pendingIntent = null;

            // From Android 12 (S), a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
            // is used there.
            if (Build.VERSION_CODES.S <= Build.VERSION.SDK_INT) {
                pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent,
                                PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, 0);
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                builder = new Notification.Builder(context);
            } else {
                // From Android 8 (O), a notification needs a channel; creating the same channel id
                // again keeps the existing one rather than duplicating it.
                NotificationChannel notificationChannel = new NotificationChannel("ch_inappsdk", title, NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setDescription(message);
                notificationChannel.setShowBadge(false);
                notificationManager.createNotificationChannel(notificationChannel);
                builder = new Notification.Builder(context, "ch_inappsdk");
            }

            builder.setTicker(message);
            builder.setAutoCancel(true);
            builder.setSmallIcon(notiIcon);
            builder.setWhen(System.currentTimeMillis());
            builder.setContentTitle(title);
            builder.setContentText(message);
            builder.setContentIntent(pendingIntent);

            Notification notification = builder.build();
            // Id 4097 is shared with cancelNotification, so each call replaces the previous alert.
            notificationManager.notify(4097, notification);
        }
    }

    public static void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                                    Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(4097);
        }
    }

}
