/*
 * Wraps android.util.Log so that nothing is written unless the module debug flag ENABLE is true.
 * String messages over 4000 characters go to logLarge. logLarge cuts them into 4000-character
 * pieces and sends each piece back through log and the matching e, d or i method. The remaining
 * helpers dump an Intent's extras, JSON values and heap use through those same methods, so they
 * share the gate and the size handling.
 */
package com.dorrivik.xpass.lib.ux.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.dorrivik.xpass.lib.sdk.rpclient.api.XecurePassModuleAPI;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogUtil {
    private static final String TAG = "LogUtil";

    private static final boolean ENABLE = XecurePassModuleAPI.DEBUG;

    /**
     * This constant is both the split size in logLarge and the limit for direct logging in e, d
     * and i. Because the two uses share it, a piece cut by logLarge never exceeds the limit and is
     * never split again, which ends the recursion.
     */
    private static final int LARGE_LOG_SIZE = 4000;

    // error
    public static void e(String tag, String msg) {
        if ( ! ENABLE ) return;

        // A null message skips the length check and is passed to Log.e as is. Example: a
        // 9000-character message goes to logLarge and is printed in pieces of 4000, 4000 and 1000
        // characters at error level.
        if ( msg == null || msg.length() <= LARGE_LOG_SIZE )  {
            Log.e( tag, msg );
        }
        else {                              // 4000자를 넘는 경우는 나누어서 처리해야 함
            logLarge( tag, msg, Log.ERROR );
        }
    }
    public static void e(String tag, int msg) { if ( ENABLE ) Log.e( tag, "" + msg ); }
    public static void e(String tag, boolean msg) { if ( ENABLE ) Log.e( tag, "" + msg ); }
    /**
     * Uses the class tag LogUtil, and the "" + prefix turns a null message into the text null
     * before the tag overload sees it.
     */
    public static void e(String msg) { e( TAG, "" + msg ); }
    public static void e(int msg) { e("" + msg); }
    public static void e(boolean msg) { e("" + msg); }

    // debug
    public static void d(String tag, String msg) {
        if ( ! ENABLE ) return;

        if ( msg == null || msg.length() <= LARGE_LOG_SIZE )  {
            Log.d( tag, msg );
        }
        else {                              // 4000자를 넘는 경우는 나누어서 처리해야 함
            logLarge( tag, msg, Log.DEBUG );
        }
    }
    public static void d(String tag, int msg) { if ( ENABLE ) Log.d( tag, "" + msg ); }
    public static void d(String tag, boolean msg) { if ( ENABLE ) Log.d( tag, "" + msg ); }
    public static void d(String msg) { d( TAG, "" + msg ); }
    public static void d(int msg) { d("" + msg); }
    public static void d(boolean msg) { d("" + msg); }

    // info
    public static void i(String tag, String msg) {
        if ( ! ENABLE ) return;

        if ( msg == null || msg.length() <= LARGE_LOG_SIZE )  {
            Log.i( tag, msg );
        }
        else {                              // 4000자를 넘는 경우는 나누어서 처리해야 함
            logLarge( tag, msg, Log.INFO );
        }
    }
    public static void i(String msg) { i( TAG, "" + msg ); }
    public static void i(int msg) { i("" + msg); }
    public static void i(boolean msg) { i("" + msg); }


    /**
     * Prints the stack trace with printStackTrace rather than through Log, and only when ENABLE is
     * set.
     */
    public static void w( Exception e ) {
        if ( ENABLE ) e.printStackTrace();
    }

    public static void intent( Intent intent ) {
        intent( "", intent );
    }

    /**
     * The TAG parameter hides the class constant, so the extras are logged under the caller's tag.
     * The banner lines go through i(String) and therefore always use the class tag LogUtil.
     * intent(Intent) passes an empty tag.
     */
    public static void intent( String TAG, Intent intent ) {
        i( "====LOG_START_INTENT=========================================================================================================================" );

        if ( intent == null ) {
            d( TAG, "intent is null" );
            i( "====LOG_END_INTENT=========================================================================================================================" );
            return;
        }

        try {

            d( TAG, "action : " + intent.getAction() );
            d( TAG, "dataString : " + intent.getDataString() );

            Bundle bundle = intent.getExtras();
            if ( bundle != null ) {
                // Only String, Integer, Boolean and Uri values print their contents. Any other
                // type prints Unknown Type.., so every key in the bundle still appears in the log.
                for ( String key : bundle.keySet() ) {
                    Object o = bundle.get( key );
                    if ( o instanceof String ) {
                        logLarge(TAG, key + " : " + (String) o);
                    } else if ( o instanceof Integer ) {
                        d( TAG, key + " : " + (Integer) o );
                    } else if ( o instanceof Boolean ) {
                        d( TAG, key + " : " + (Boolean) o );
                    } else if ( o instanceof Uri ) {
                        try {
                            // Only the Uri path is logged, without scheme, host or query. If
                            // reading it fails, the failure is reported for this key and the loop
                            // moves on to the next one.
                            d( TAG, key + "(path) : " + ( (Uri) o ).getPath() );
                        } catch ( Exception e ) {
                            d( TAG, key + " : ## FAIL!" );
                        }
                    } else {
                        d( TAG, key + " : " + "Unknown Type.." );
                    }
                }
            }

        } catch ( Exception e ) {
            // DO NOTHING..
            // 디버그용 로그로 인해 오류가 나면 안됨.
        }
        i( "====LOG_END_INTENT=========================================================================================================================" );
    }


    private static String nullJsonString( JSONArray jarr ) {
        return jarr == null ? "null!!" : jarr.toString();
    }
    private static String nullJsonString( JSONObject job ) {
        return job == null ? "null!!" : job.toString();
    }

    /**
     * JSON dumps are written at error level under the given tag or the class tag. A null array or
     * object prints null!! instead of throwing.
     */
    public static void json( JSONArray jarr ) { e(TAG, nullJsonString(jarr)); }
    public static void json( String tag, JSONArray jarr ) { e(tag, nullJsonString(jarr)); }
    public static void json( JSONObject job ) { e(TAG, nullJsonString(job)); }
    public static void json( String tag, JSONObject job ) { e(tag, nullJsonString(job)); }


    /** 메모리 사용량을 출력한다. */
    public static void logMemory( String keyword ) {
        logMemory(TAG, keyword);
    }

    /** 메모리 사용량을 출력한다. */
    public static void logMemory( String tag, String keyword ) {
        // Heap in use is the JVM's total memory minus its free memory, in bytes. Example: total
        // 20000000 and free 7654322 give 12345678, which the #,##0 format prints as 12,345,678.
        long usingMemory = (Runtime.getRuntime().totalMemory()) - (Runtime.getRuntime().freeMemory());
        DecimalFormat df = new DecimalFormat( "#,##0" );
        e( tag, "using memory : " + df.format( usingMemory ) + "    (" + keyword + ")" );
    }


    /** 긴 로그를 4000자 단위로 나누어 출력한다. */
    public static void logLarge( String tag, String content ) {
        logLarge( tag, content, Log.DEBUG );
    }

    /** 긴 로그를 4000자 단위로 나누어 출력한다. */
    public static void logLarge( String tag, String content, int logLevel ) {
        try {
            // Recursive split: log the first 4000 characters, then recurse on the rest, so a
            // 9000-character string is logged as 4000, 4000 and then 1000 characters.
            if ( content.length() >= LARGE_LOG_SIZE ) {  // 4000자 이상인 경우는 나누어서 처리해야 함
                log( tag, content.substring( 0, LARGE_LOG_SIZE ), logLevel );
                logLarge( tag, content.substring( LARGE_LOG_SIZE ), logLevel );
            }
            else {
                log( tag, content, logLevel );
            }

        } catch ( Exception e ) {
            // A null content fails at content.length() and ends up here, as does any other
            // exception during splitting, so logLarge never throws to its caller.
            if ( ENABLE ) e.printStackTrace();
        }
    }

    private static void log( String tag, String msg, int logLevel ) {
        // Maps a Log priority to the wrapper of the same level. WARN and any unlisted priority are
        // written at debug level.
        switch (logLevel) {
            case Log.ERROR:
                e( tag, msg );
                break;

            case Log.WARN:
                d( tag, msg );
                break;

            case Log.INFO:
                i( tag, msg );
                break;

            case Log.DEBUG:
                d( tag, msg );
                break;

            default:
                d( tag, msg );
                break;
        }
    }

    /**
     * @param TAG
     * @param logTypeId
     * @param e
     */
    public static void errorTrace( String TAG, int logTypeId, Exception e ) {
        // DO NOTHING..
    }
}
