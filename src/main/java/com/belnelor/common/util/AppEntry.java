package com.belnelor.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * A found malware: the package or file, the diagnosis name, and its type (1 app, 2 file).
 */
public class AppEntry {
    private final String packageName;
    private final String malwareName;
    private final int type;

    public AppEntry(String packageName, String malwareName, int type) {
        this.packageName = packageName;
        this.malwareName = malwareName;
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getMalwareName() {
        return malwareName;
    }

    public int getType() {
        return type;
    }

    /**
     * Asks the user to uninstall the package.
     */
    public static void requestUninstall(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null)));
    }
}
