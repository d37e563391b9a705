// Stand-in for the AppIron integrity SDK (not served by any registry): the result of a check.
package com.barun.appiron.android;

public class AppIronResult {
    private final String packageName;
    private final String versionName;

    AppIronResult(String packageName, String versionName) {
        this.packageName = packageName;
        this.versionName = versionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }
}
