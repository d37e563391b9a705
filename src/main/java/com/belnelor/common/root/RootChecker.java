package com.belnelor.common.root;

import android.content.Context;

import com.belnelor.security.inapp.IxSecureManagerHelper;

import java.io.File;

/**
 * Looks for root tools on the device: an su binary, and busybox unless the module flags
 * FLAG_DISABLE_BUSYBOX_CHECKED.
 */
public final class RootChecker {
    private static final String[] SU_PATHS = {"/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/system/sd/xbin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/vendor/bin/su", "/su/bin/su", "/system/app/Superuser.apk"};
    private static final String[] BUSYBOX_PATHS = {"/system/bin/busybox", "/system/xbin/busybox",
            "/sbin/busybox", "/vendor/bin/busybox"};

    public static boolean checkRooting(Context context, int module) {
        if (anyExists(SU_PATHS)) {
            return true;
        }
        return (module & IxSecureManagerHelper.FLAG_DISABLE_BUSYBOX_CHECKED) == 0 && anyExists(BUSYBOX_PATHS);
    }

    private static boolean anyExists(String[] paths) {
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
