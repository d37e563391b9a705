/*
 * Writes verbose-level log lines under one tag, prefixed with the caller's simple class name, only
 * while XecurePassModuleAPI.DEBUG is true.
 */
package com.dorrivik.xpass.lib.sdk.rpclient.exception;

import android.util.Log;

import com.dorrivik.xpass.lib.sdk.rpclient.api.XecurePassModuleAPI;

public class RPLog {
	public final static String LOGPREFIX = "[RPClient]";
	
	public static void p(Class cls, String msg){
		if(XecurePassModuleAPI.DEBUG ){
			Log.v("XecurePass", LOGPREFIX + "[" + cls.getSimpleName() + "] " + msg);
		}
	}
}
