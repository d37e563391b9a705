/*
 * Stores scanner settings and update state in the app-private SharedPreferences file "IxScanner"
 * through static getters and setters. Each method first calls getPrefs, which fills a static cache
 * that all later calls share. Setters write with commit, so the value is on disk when they return.
 * Getters return a per-key default when the key was never written. The malware database status key
 * is written only through the pending and ready setters and is read back by isMalwareDbUpdateOk.
 */
package com.belnelor.engine.config;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConfigPrefs {

    /**
     * Filled once by getPrefs and shared by every method; Context arguments passed after the first
     * fill are not used to reload it.
     */
    private static SharedPreferences prefs;

    public static void setMalwareDbVersion(Context context, int newVersion) {
        getPrefs(context);
        // commit writes synchronously, so a later getMalwareDbVersion, even after a process
        // restart, sees the new value.
        prefs.edit().putInt("malware_db_update_ver", newVersion).commit();
    }

    public static void setMalwareUpdateTime(Context context, long lastUpdateTime) {
        getPrefs(context);
        prefs.edit().putLong("malware_update_timestamp", lastUpdateTime).commit();
    }

    public static void setFirstMalPatternDbFile(Context context, boolean state) {
        getPrefs(context);
        prefs.edit().putBoolean("first_mal_pattern_db_file", state).commit();
    }

    public static boolean isMalwareDbUpdateOk(Context context) {
        getPrefs(context);
        boolean ok = false;

        // The status key defaults to 0 when unwritten.
        int sts = prefs.getInt("malware_db_update_sts", 0);
        // Only 0x103 (259), the value setMalwareDbStatusReady writes, counts as success; the
        // pending value 257 and the unwritten default 0 both give false.
        if (sts == 0x103) {
            ok = true;
        }
        return ok;
    }

    public static void setMalwareDbStatusPending(Context context) {
        setMalwareDbStatus(context, 257);
    }

    public static void setPackageSeq(Context context, int packageSeq) {
        getPrefs(context);
        prefs.edit().putInt("package_seq", packageSeq).commit();
    }

    public static void setLastBootStamp(Context context, long lastBootStamp) {
        getPrefs(context);
        prefs.edit().putLong("last_boot_stamp", lastBootStamp).commit();
    }

    public static void setMalwareDbStatusReady(Context context) {
        setMalwareDbStatus(context, 259);
    }

    public static void setCloudDbCurrentVersion(Context context, int cloudVersion) {
        getPrefs(context);
        prefs.edit().putInt("cloud_db_current_ver", cloudVersion).commit();
    }

    public static void setLastScanStamp(Context context, long lastScanStamp) {
        getPrefs(context);
        prefs.edit().putLong("last_scan_stamp", lastScanStamp).commit();
    }

    public static int getMalwareDbVersion(Context context) {
        getPrefs(context);
        // -1 means no database version has been stored yet.
        return prefs.getInt("malware_db_update_ver", -1);
    }

    private static void setMalwareDbStatus(Context context, int status) {
        getPrefs(context);
        prefs.edit().putInt("malware_db_update_sts", status).commit();
    }

    public static long getMalwareUpdateTime(Context context) {
        getPrefs(context);
        // -1 means no update time has been recorded.
        return prefs.getLong("malware_update_timestamp", -1L);
    }

    public static boolean isRealtimeMountEnabled(Context context) {
        getPrefs(context);
        return prefs.getBoolean("option_realtime_mount", false);
    }

    public static boolean isRealtimeInstalledEnabled(Context context) {
        getPrefs(context);
        return prefs.getBoolean("option_realtime_installed", false);
    }

    public static boolean isRealtimeStatusEnabled(Context context) {
        getPrefs(context);
        // Unset defaults to true, unlike the mount and installed realtime options, which default
        // to false.
        return prefs.getBoolean("option_realtime_status", true);
    }

    public static boolean isSmsStatusEnabled(Context context) {
        getPrefs(context);
        return prefs.getBoolean("option_sms_status", true);
    }

    public static void setNetworkStateAll(Context context) {
        getPrefs(context);
        // Writes 3, while getNetworkState reports 2 until some value has been stored.
        prefs.edit().putInt("option_network_state", 3).commit();
    }

    public static int getNetworkState(Context context) {
        getPrefs(context);
        return prefs.getInt("option_network_state", 2);
    }

    public static boolean isAutoScanEnabled(Context context) {
        getPrefs(context);
        return prefs.getBoolean("option_autoscan_state", false);
    }

    public static boolean isRealtimeNotificationEnabled(Context context) {
        getPrefs(context);
        return prefs.getBoolean("option_realtime_notification", false);
    }

    public static int getScannerType(Context context) {
        getPrefs(context);
        // Falls back to 1282 when no scanner type has been stored.
        return prefs.getInt("option_scanner_type", 1282);
    }

    public static void setOneShotHotfixApplied(Context context) {
        getPrefs(context);
        // Nothing in this class writes false to this key, so once set, isOneShotHotfixApplied
        // keeps returning true.
        prefs.edit().putBoolean("one_shot_hotfix_01", true).commit();
    }

    public static boolean isOneShotHotfixApplied(Context context) {
        getPrefs(context);
        return prefs.getBoolean("one_shot_hotfix_01", false);
    }

    public static long getLastScanStamp(Context context) {
        getPrefs(context);
        // 0 means no scan time has been recorded, unlike the -1 default used for the update time.
        return prefs.getLong("last_scan_stamp", 0L);
    }

    public static boolean isFirstMalPatternDbFile(Context context) {
        getPrefs(context);
        return prefs.getBoolean("first_mal_pattern_db_file", false);
    }

    public static void setHaveMalPatternDbFile(Context context) {
        getPrefs(context);
        prefs.edit().putBoolean("have_mal_pattern_db_file", true).commit();
    }

    public static boolean hasMalPatternDbFile(Context context) {
        getPrefs(context);
        return prefs.getBoolean("have_mal_pattern_db_file", false);
    }

    public static int getPackageSeq(Context context) {
        getPrefs(context);
        return prefs.getInt("package_seq", 0);
    }

    public static int getCloudDbCurrentVersion(Context context) {
        getPrefs(context);
        // 0 when no cloud version has been stored.
        return prefs.getInt("cloud_db_current_ver", 0);
    }

    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            // The first caller's Context decides which SharedPreferences object is cached;
            // MODE_PRIVATE keeps the file readable only by this app.
            prefs = context.getSharedPreferences("IxScanner", Context.MODE_PRIVATE);
        }
        return prefs;
    }

}
