// Stand-in for the AppIron integrity SDK (not served by any registry): the result of a passed check.
package com.barun.appiron.android;

public class AppIronResult {
    final String packageName;

    AppIronResult(String packageName) {
        this.packageName = packageName;
    }
}
