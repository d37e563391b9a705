/*
 * Wraps android.util.Log so that every message is dropped unless the module's DEBUG flag is set,
 * with int, boolean and tagless overloads that fall back to the class tag. Strings longer than
 * 4000 characters are cut into 4000-character pieces by logLarge, which hands each piece back
 * through log to d, i or e. Each piece fits the limit, so that path never splits again. On top of
 * this sit helpers that dump an Intent's action, data and extras between start and end banners,
 * print JSON or a null marker, and report the heap in use.
 */
package com.dorrivik.xpass.lib.sdk.rpclient;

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

/**
 * The type Log util.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    /**
     * Copied from the module's DEBUG flag; when false, every Log and printStackTrace call in this
     * class is skipped.
     */
    private static final boolean ENABLE = XecurePassModuleAPI.DEBUG;
    /**
     * Messages longer than this are split into pieces of this many characters.
     */
    private static final int LARGE_LOG_SIZE = 4000;

    public static void e(String tag, String msg) {
        if (ENABLE) {
            if (msg != null && msg.length() > LARGE_LOG_SIZE) {
                logLarge(tag, msg, Log.ERROR);
            } else {
                Log.e(tag, msg);
            }
        }
    }

    /**
     * Numbers and booleans are short, so these overloads skip the length check and log directly.
     */
    public static void e(String tag, int msg) {
        if (ENABLE) {
            Log.e(tag, "" + msg);
        }
    }

    public static void e(String tag, boolean msg) {
        if (ENABLE) {
            Log.e(tag, "" + msg);
        }
    }

    /**
     * Tagless overloads log under the class tag; concatenating with the empty string turns a null
     * msg into the text "null".
     */
    public static void e(String msg) {
        e(TAG, "" + msg);
    }

    public static void e(int msg) {
        e("" + msg);
    }

    public static void e(boolean msg) {
        e("" + msg);
    }

    public static void d(String tag, String msg) {
        if (ENABLE) {
            if (msg != null && msg.length() > LARGE_LOG_SIZE) {
                logLarge(tag, msg, Log.DEBUG);
            } else {
                Log.d(tag, msg);
            }
        }
    }

    public static void d(String tag, int msg) {
        if (ENABLE) {
            Log.d(tag, "" + msg);
        }
    }

    public static void d(String tag, boolean msg) {
        if (ENABLE) {
            Log.d(tag, "" + msg);
        }
    }

    public static void d(String msg) {
        d(TAG, "" + msg);
    }

    public static void d(int msg) {
        d("" + msg);
    }

    public static void d(boolean msg) {
        d("" + msg);
    }

    public static void i(String tag, String msg) {
        if (ENABLE) {
            if (msg != null && msg.length() > LARGE_LOG_SIZE) {
                logLarge(tag, msg, Log.INFO);
            } else {
                Log.i(tag, msg);
            }
        }
    }

    public static void i(String msg) {
        i(TAG, "" + msg);
    }

    public static void i(int msg) {
        i("" + msg);
    }

    public static void i(boolean msg) {
        i("" + msg);
    }

    /**
     * Prints the stack trace to standard error rather than through Log, and only when logging is
     * enabled.
     */
    public static void w(Exception e) {
        if (ENABLE) {
            e.printStackTrace();
        }
    }

    public static void errorTrace(String TAG, int logTypeID, Exception e) {
    }


    /**
     * Intent.
     *
     * @param intent the intent
     */
    public static void intent(Intent intent) {
        // The detail lines use an empty tag, while the banners go out under the class tag through
        // the tagless i.
        intent("", intent);
    }

    /**
     * Intent.
     *
     * @param TAG    the tag
     * @param intent the intent
     */
    public static void intent(String TAG, Intent intent) {

        i("====LOG_START_INTENT=========================================================================================================================");
        // A null intent still gets a full start and end banner pair around a single note.
        if (intent == null) {
            d(TAG, "intent is null");
            i("====LOG_END_INTENT=========================================================================================================================");
            return;
        }

        try {
            d(TAG, "action : " + intent.getAction());
            d(TAG, "dataString : " + intent.getDataString());

            Bundle extras = intent.getExtras();
            if (extras != null) {
                Set<String> keys = extras.keySet();
                String key;
                for (Iterator iterator = keys.iterator(); iterator.hasNext(); ) {
                    key = (String) iterator.next();

                    Object obj = extras.get(key);

                    // Long string extras go through logLarge at debug level, so they are split
                    // into 4000-character pieces; a key mapped to null matches no branch and is
                    // reported as an unknown type.
                    if (obj instanceof String) {
                        // String 이 너무 길면 나누어서 출력.
                        logLarge(TAG, key + " : " + (String) obj);
                    } else if (obj instanceof Integer) {
                        d(TAG, key + " : " + (Integer) obj);
                    } else if (obj instanceof Boolean) {
                        d(TAG, key + " : " + (Boolean) obj);
                    } else if (obj instanceof Uri) {
                        // A failure reading the path is logged for this key only, and the loop
                        // continues with the remaining extras.
                        try {
                            d(TAG, key + "(path) : " + ((Uri) obj).getPath());
                        } catch (Exception e) {
                            d(TAG, key + " : ## FAIL!");
                        }
                    } else {
                        d(TAG, key + " : Unknown Type..");
                    }
                }
            }

        } catch (Exception e) {
            // Any other failure still prints the closing banner before returning, so start and end
            // lines stay paired.
            i("====LOG_END_INTENT=========================================================================================================================");
            return;
        }
        i("====LOG_END_INTENT=========================================================================================================================");
    }

    /**
     * Null json string string.
     *
     * @param jarr the jarr
     * @return the string
     */
    private static String nullJsonString(JSONArray jarr) {
        // Returns the marker "null!!" instead of throwing, so the json overloads can log a missing
        // value.
        return (jarr == null) ? "null!!" : jarr.toString();
    }

    /**
     * Null json string string.
     *
     * @param job the job
     * @return the string
     */
    private static String nullJsonString(JSONObject job) {
        return (job == null) ? "null!!" : job.toString();
    }

    /**
     * Json.
     *
     * @param jarr the jarr
     */
    public static void json(JSONArray jarr) {
        // JSON is logged at error level; text over 4000 characters is split by e.
        e(TAG, nullJsonString(jarr));
    }

    /**
     * Json.
     *
     * @param tag  the tag
     * @param jarr the jarr
     */
    public static void json(String tag, JSONArray jarr) {
        e(tag, nullJsonString(jarr));
    }

    /**
     * Json.
     *
     * @param job the job
     */
    public static void json(JSONObject job) {
        e(TAG, nullJsonString(job));
    }

    /**
     * Json.
     *
     * @param tag the tag
     * @param job the job
     */
    public static void json(String tag, JSONObject job) {
        e(tag, nullJsonString(job));
    }

    /**
     * Log memory.
     *
     * @param keyword the keyword
     */
    public static void logMemory(String keyword) {
        logMemory(TAG, keyword);
    }

    /**
     * Log memory.
     *
     * @param tag     the tag
     * @param keyword the keyword
     */
    public static void logMemory(String tag, String keyword) {
        // Heap in use is the allocated heap minus its free part, in bytes; for example, a total of
        // 16,000,000 and free memory of 3,654,322 give 12,345,678.
        long using = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();

        // With comma grouping in the default locale, 12345678 is printed as "12,345,678".
        String usingStr = (new DecimalFormat("#,##0")).format(using);

        e(tag, "using memory : " + usingStr + "    (" + keyword + ")");
    }

    /**
     * Log large.
     *
     * @param tag     the tag
     * @param content String to log
     */
    public static void logLarge(String tag, String content) {
        logLarge(tag, content, Log.DEBUG);
    }

    /**
     * Log large.
     *
     * @param tag      the tag
     * @param content  String to log
     * @param LOG_TYPE Log.DEBUG, Log.ERROR ..
     */
    public static void logLarge(String tag, String content, int LOG_TYPE) {
        try {
            // A 9,500-character string logs 4,000 characters, recurses on 5,500, logs 4,000 more,
            // and then logs the last 1,500 directly. A string of exactly 4,000 characters gives
            // one full piece followed by an empty entry.
            if (content.length() >= LARGE_LOG_SIZE) {
                String one = content.substring(0, LARGE_LOG_SIZE);
                log(tag, one, LOG_TYPE);
                logLarge(tag, content.substring(LARGE_LOG_SIZE), LOG_TYPE);
            } else {
                log(tag, content, LOG_TYPE);
            }
        } catch (Exception e) {
            // A null content reaches this point as a NullPointerException, which is only printed
            // when logging is enabled.
            if (ENABLE) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Log.
     *
     * @param tag      the tag
     * @param msg      the msg
     * @param LOG_TYPE the log type
     */
    private static void log(String tag, String msg, int LOG_TYPE) {
        // Levels other than debug, info and error, such as Log.WARN or Log.VERBOSE, are logged at
        // debug level.
        switch (LOG_TYPE) {
            case Log.DEBUG:
                d(tag, msg);
                break;
            case Log.INFO:
                i(tag, msg);
                break;
            case Log.ERROR:
                e(tag, msg);
                break;
            default:
                d(tag, msg);
        }
    }


}
