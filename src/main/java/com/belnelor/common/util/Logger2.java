package com.belnelor.common.util;

import android.util.Log;

import com.belnelor.engine.Defines;

/**
 * Log lines tagged with the method that called init() or prepare() before them.
 */
public final class Logger2 {
    private static String caller;

    public static void init() {
        caller = new Throwable().getStackTrace()[1].getMethodName();
    }

    public static void prepare() {
        caller = new Throwable().getStackTrace()[1].getMethodName();
    }

    public static void log(String message) {
        Log.d(Defines.TAG_PRODUCT, caller + " : " + message);
    }

    public static void release() {
        caller = null;
    }
}
