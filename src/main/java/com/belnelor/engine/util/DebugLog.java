package com.belnelor.engine.util;

import android.util.Log;

import com.belnelor.engine.Defines;

/**
 * Logs the class, method and line it is called from.
 */
public final class DebugLog {

    public static void log() {
        Log.d(Defines.TAG_PRODUCT, new Throwable().getStackTrace()[1].toString());
    }

    public static void trace() {
        Log.d(Defines.TAG_PRODUCT, new Throwable().getStackTrace()[1].toString());
    }
}
