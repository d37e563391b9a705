/*
 * Checks an app against the shared PatternDb in two steps, and the first hit wins. First it hashes
 * the package name through ScanReport.md5OfString and looks that up. Then it computes
 * ScanReport.dexChecksum of the app's file and looks that up. It returns the expanded diagnosis,
 * or null when neither matches or the app is excepted. scanApp opens the database lazily;
 * scanInstalled requires it to be open already, through init or an earlier scanApp.
 */
package com.belnelor.engine.scan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.belnelor.common.util.Logger2;
import com.belnelor.common.util.PackageUtil;
import com.belnelor.engine.config.ScanReport;

import java.io.File;

public final class PatternScanner {
    private Context context;
    private PatternDb patternDb;

    /**
     * Any exception while hashing yields null, so one unreadable file ends only that check instead
     * of the whole scan.
     */
    private String scanFileHash(String packageName, File file) {
        String hexDigest;
        try {
            // Hash file
            String UpdateTester = ScanReport.dexChecksum(file);
            Logger2.prepare();
            Logger2.log(UpdateTester);
            hexDigest = UpdateTester;
        } catch (Exception e) {
            return null;
        }

        if (hexDigest == null)
            return null;

        return patternDb.checkDhash(packageName, hexDigest);
    }

    private String scanPath(String packageName, String path) {
        File file = new File(path);

        return scanFileHash(packageName, file);
    }

    private String scanPackage(String packageName) {
        byte[] bytesDixest = ScanReport.md5OfString(packageName);
        // The hex string is passed into PatternDb's blob literal, so it must contain hex digits
        // only.
        String hexDigest = ScanReport.toHex(bytesDixest).toString();

        return patternDb.lookupMalware(packageName, hexDigest);
    }

    private boolean isReady() {
        if (patternDb == null)
            return false;
        return patternDb.isOpen();
    }

    public PatternScanner(Context context) {
        this.context = context;
    }

    /**
     * Returns true once the instance is obtained, even if opening fails, because PatternDb.open
     * swallows its errors.
     */
    public final boolean init() {
        patternDb = PatternDb.getInstance(context);
        if (patternDb == null)
            return false;

        if (!isReady()) {
            patternDb.open();
        }

        return true;
    }

    /**
     * Reopens the database when needed, so it works without init. The package-name lookup runs
     * before the file check, whose cost includes hashing the whole file.
     */
    public final String scanApp(ApplicationInfo applicationInfo) {
        if (!isReady()) {
            if (patternDb == null)
                patternDb = PatternDb.getInstance(context);

            patternDb.open();
        }
        Logger2.prepare();
        Logger2.log("//////////////////////////////////////////////////////////////");
        Logger2.prepare();
        Logger2.log( "PatternScanner" + " :: AppName :::. " + applicationInfo.loadLabel(context.getPackageManager()));
        Logger2.prepare();
        Logger2.log( "PatternScanner"+ " :: PackageName. " + applicationInfo.packageName);
        Logger2.prepare();
        Logger2.log( "PatternScanner"+ " :: Installer  . " + context.getPackageManager().getInstallerPackageName(applicationInfo.packageName));

        String diag = scanPackage(applicationInfo.packageName);
        if (diag != null)
        {
            Logger2.prepare();
            Logger2.log( "PatternScanner"+ " ::Diag:::. " + diag);
            Logger2.prepare();
            Logger2.log( "//////////////////////////////////////////////////////////////");
            return diag;
        }

        // sourceDir is the app's base APK path.
        diag = scanPath(applicationInfo.packageName, applicationInfo.sourceDir);
        Logger2.prepare();
        if (diag != null)
        {
            Logger2.log( "PatternScanner"	+ " ::Diag:::. " +diag);
            Logger2.prepare();
            Logger2.log( "//////////////////////////////////////////////////////////////");
            return diag;
        }
        Logger2.log( "//////////////////////////////////////////////////////////////");
        return null;
    }

    /**
     * Returns null without opening anything when the database is not open, or when the archive at
     * installedPath cannot be parsed into a PackageInfo.
     */
    public final String scanInstalled(String installedPath) {
        if (!isReady())
            return null;

        PackageInfo packageInfo = PackageUtil.getPackageArchiveInfo(context, installedPath);

        if (packageInfo == null) {
            return null;
        }

        String diag = scanPackage(packageInfo.packageName);
        if (diag != null){
            return diag;
        }

        // Hashes the file at the given path, not one looked up from the installed package.
        diag = scanPath(packageInfo.packageName, installedPath);
        if (diag != null){
            return diag;
        }

        return null;
    }
}
