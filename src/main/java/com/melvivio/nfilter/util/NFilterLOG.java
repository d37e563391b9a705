/*
 * Writes info-level log lines only while the static debug flag is true; the second form puts the
 * class's simple name before the function name and the message.
 */
package com.melvivio.nfilter.util;

import android.util.Log;

import internal.DeviceInfo;
import internal.ViewCleaner;

public class NFilterLOG {

    public static boolean debug = false;

    public static void i(String func, String msg) {
        if(debug)
            Log.i(ViewCleaner.decode(""), DeviceInfo.decode("") + func + ViewCleaner.decode("") + msg);
    }

    public static void i(Class<?> clazz, String func, String msg) {
        if(debug)
            Log.i(DeviceInfo.decode(""), clazz.getSimpleName() + ViewCleaner.decode("") + func + DeviceInfo.decode("") + msg);
    }

}
