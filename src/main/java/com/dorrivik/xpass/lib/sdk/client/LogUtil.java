/*
 * Logging facade over Android's Log that stays silent unless the module's DEBUG flag is set.
 * String calls at error, debug and info level send long messages to logLarge. logLarge cuts them
 * into pieces of at most LARGE_LOG_SIZE characters and passes each one through log back to the
 * same level. Helpers dump an Intent's action, data and extras, JSON values and used heap memory.
 * Overloads without a tag use "LogUtil".
 */
package com.dorrivik.xpass.lib.sdk.client;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.dorrivik.xpass.lib.sdk.rpclient.api.XecurePassModuleAPI;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogUtil {
    private static final String TAG = "LogUtil";
    /**
     * Read once when the class initializes; every logging call below checks this copy.
     */
    private static final boolean ENABLE = XecurePassModuleAPI.DEBUG;
    /**
     * Messages longer than this many characters are logged in pieces by logLarge.
     */
    private static final int LARGE_LOG_SIZE = 4000;


    // [Start] ERROR ===============================================================================
    public static void e(String tag, String msg) {
        if(ENABLE) {
            // A message of exactly LARGE_LOG_SIZE characters still goes straight to Log.e; this
            // keeps the pieces from logLarge from coming back in here.
            if(msg != null && msg.length() > LARGE_LOG_SIZE) {
                logLarge(tag, msg, Log.ERROR);
            }
            else {
                Log.e(tag, msg);
            }
        }
    }
    public static void e(String tag, int msg) {
        if( ENABLE ) Log.e(tag, msg+"");
    }
    public static void e(String tag, boolean msg) {
        if( ENABLE ) Log.e(tag, msg+"");
    }
    public static void e(String msg) {
        // Appending "" turns a null message into the text "null".
        e(TAG, msg+"");
    }
    public static void e(int msg) {
        e(msg+"");
    }
    public static void e(boolean msg) {
        e(msg+"");
    }
    // [End] ERROR =================================================================================

    // [Start] DEBUG ===============================================================================
    public static void d(String tag, String msg) {
        if(ENABLE) {
            if(msg != null && msg.length() > LARGE_LOG_SIZE) {
                logLarge(tag, msg, Log.DEBUG);
            }
            else {
                Log.d(tag, msg);
            }
        }
    }
    public static void d(String tag, int msg) {
        if( ENABLE ) Log.d(tag, msg+"");
    }
    public static void d(String tag, boolean msg) {
        if( ENABLE ) Log.d(tag, msg+"");
    }
    public static void d(String msg) {
        d(TAG, msg+"");
    }
    public static void d(int msg) {
        d(msg+"");
    }
    public static void d(boolean msg) {
        d(msg+"");
    }
    // [End] DEBUG =================================================================================

    // [Start] INFO ================================================================================
    public static void i(String tag, String msg) {
        if(ENABLE) {
            if(msg != null && msg.length() > LARGE_LOG_SIZE) {
                logLarge(tag, msg, Log.INFO);
            }
            else {
                Log.i(tag, msg);
            }
        }
    }
    public static void i(String msg) {
        i(TAG, msg+"");
    }
    public static void i(int msg) {
        i(msg+"");
    }
    public static void i(boolean msg) {
        i(msg+"");
    }
    // [End] INFO ==================================================================================

    // [Start] ETC =================================================================================
    public static void w(Exception e) {
        // Prints the stack trace to standard error rather than under a log tag.
        if( ENABLE ) e.printStackTrace();
    }


    public static void errorTrace(String TAG, int logTypeID, Exception e) {
    }

    public static void intent(Intent i){
        intent("", i);
    }

    public static void intent(String TAG, Intent i){
        // The start and end banners go out at info level under "LogUtil", while the field lines
        // use the caller's tag at debug level.
        i("====LOG_START_INTENT=========================================================================================================================");
        if(i == null){
            d(TAG,"intent is null");
            // A null intent still gets its end banner, so start and end lines stay paired.
            i("====LOG_END_INTENT=========================================================================================================================");
            return;
        }
        try{
            d(TAG, "action : " + i.getAction());
            d(TAG, "dataString : " + i.getDataString());

            Bundle bundle = i.getExtras();

            if(bundle != null){
                Set<String> ks = bundle.keySet();
                Iterator<String> iterator = ks.iterator();
                Object obj = null;
                String k = null;
                // Walks the extras in the bundle's key order. String values can be long, so they
                // go through logLarge. Types other than String, Integer, Boolean and Uri print
                // only their key.
                while(iterator.hasNext()){
                    k = iterator.next();
                    obj = bundle.get(k);
                    if(obj instanceof String){
                        logLarge(TAG, k + " : " + ((String)obj));
                    }else if(obj instanceof Integer){
                        d(TAG,k + " : " + ((Integer)obj));
                    }else if(obj instanceof Boolean){
                        d(TAG,k + " : " + ((Boolean)obj));
                    }else if(obj instanceof Uri){
                        try{
                            // Only the Uri's path is logged; if that fails, "## FAIL!" is logged
                            // and the loop moves to the next key.
                            d(TAG,k + "(path) : " + ((Uri)obj).getPath());
                        }catch(Exception e){
                            d(TAG,k + " : ## FAIL!");
                        }
                    }
                    else{
                        d(TAG,k + " : Unknown Type..");
                    }
                }
            }

        }catch(Exception e){

        }
        // Exceptions while reading the intent are swallowed above, so this end banner is still
        // printed.
        i("====LOG_END_INTENT=========================================================================================================================");
    }

    /**
     * Substitutes "null!!" so that a missing JSON value stays visible in the log.
     */
    private static String nullJsonString(JSONArray jarr){
        if(jarr == null)
            return "null!!";
        else
            return jarr.toString();
    }

    private static String nullJsonString(JSONObject job){
        if(job == null)
            return "null!!";
        else
            return job.toString();
    }

    /**
     * JSON dumps are logged at error level, and e splits long ones.
     */
    public static void json(JSONArray jarr){
        e(TAG, nullJsonString(jarr));
    }

    public static void json(String tag,JSONArray jarr){
        e(tag, nullJsonString(jarr));
    }

    public static void json(JSONObject job){
        e(TAG, nullJsonString(job));
    }

    public static void json(String tag, JSONObject job){
        e(tag, nullJsonString(job));
    }

    public static void logMemory(String keyword){
        logMemory(TAG,keyword);
    }

    public static void logMemory(String tag, String keyword){
        // Heap in use is total minus free memory. DecimalFormat groups the digits, so 12345678
        // prints as "12,345,678" at error level.
        long a = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        DecimalFormat f = new DecimalFormat("#,##0");
        e(tag, "using memory : "+ f.format(a) + "    (" + keyword + ")");
    }

    public static void logLarge(String TAG, String content) {
        logLarge(TAG, content, Log.DEBUG);
    }

    /**
     * Cuts off LARGE_LOG_SIZE-character prefixes recursively: a 9000-character message becomes
     * entries of 4000, 4000 and 1000 characters, with no separator between them. A null content
     * throws, and the exception is printed only when logging is enabled.
     */
    public static void logLarge(String TAG, String content, int logLevel) {
        try {
            if (content.length() >= LARGE_LOG_SIZE) {
                log(TAG, content.substring(0, LARGE_LOG_SIZE), logLevel);
                logLarge(TAG, content.substring(LARGE_LOG_SIZE), logLevel);
            } else {
                log(TAG, content, logLevel);
            }
        } catch (Exception ignored) {
            if (ENABLE) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * Maps a Log level to e, d or i; any other level, such as Log.WARN, falls back to debug.
     */
    private static void log(String TAG, String content, int logLevel) {
        switch (logLevel) {
            case Log.ERROR:
                e(TAG, content);
                break;
            case Log.DEBUG:
                d(TAG, content);
                break;
            case Log.INFO:
                i(TAG, content);
                break;
            default:
                d(TAG, content);
                break;
        }
    }
    // [End] ETC ===================================================================
}
