/*
 * Stand-in for the vendor's usage report client (nsrs). The report server's address is not in
 * this code, so it counts the SDK's runs and logs each message it would send.
 */
package com.belnelor.ixSmart.nsrs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class ReportManager {
    public enum SERVICE_TYPE { SDK_MA }

    public enum MESSAGE_TYPE { SETUP_CNT_MSG, SERVICE_CNT_MSG }

    private static ReportManager instance;
    private final SharedPreferences prefs;

    private ReportManager(Context context) {
        prefs = context.getSharedPreferences("IxReport", 0);
    }

    public static synchronized ReportManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReportManager(context.getApplicationContext());
        }
        return instance;
    }

    public void increaseRunCount(SERVICE_TYPE service) {
        prefs.edit().putInt(service.name(), prefs.getInt(service.name(), 0) + 1).commit();
    }

    public void send(SERVICE_TYPE service, MESSAGE_TYPE message) {
        Log.i("ReportManager", service + " " + message + " runs=" + prefs.getInt(service.name(), 0));
    }
}
