/*
 * Gated verbose logging: p writes to the Android log under the entity tag only while printable is
 * true, e.g. "[FClient][Foo] msg" for class Foo.
 */
package com.dorrivik.xpass.lib.sdk.client.com;

import android.util.Log;

import com.dorrivik.xpass.lib.sdk.rpclient.api.XecurePassModuleAPI;

public class FIDOLog {
    public static final String LOGPREFIX = "[FClient]";
    public static final String entity = "XecurePass";

    public static boolean printable = XecurePassModuleAPI.DEBUG;

    public static void p(Class def, String msg) {
        if (printable) {
            Log.v(entity, LOGPREFIX + "[" + def.getSimpleName() + "] " + msg);
        }
    }

    public static void setPrintable(boolean printable) {
        FIDOLog.printable = printable;
    }
}
