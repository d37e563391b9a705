package com.dorrivik.xpass.lib.sdk.authenticator.common;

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
 * Thin wrapper over android.util.Log. Nothing is printed unless XecurePassModuleAPI.DEBUG is true.
 */
public class LogUtil {
	private static final String TAG = LogUtil.class.getSimpleName();

	private static final boolean ENABLE = XecurePassModuleAPI.DEBUG;

	/**
	 * Messages longer than this are split into 4000-character pieces, each logged separately,
	 * because logcat cuts single entries of about this size.
	 */
	private static final int LARGE_LOG_SIZE = 4000;
	public static void errorTrace(String TAG,int logTypeID,Exception e) {
	}

	/**
	 * error log.
	 * 
	 * @param TAG
	 *            String
	 * @param msg
	 *            String
	 */
	public static void e(String TAG, String msg) {
		if (ENABLE) {			
			if (msg != null && msg.length() > LARGE_LOG_SIZE) {
				logLarge(TAG, msg, Log.ERROR);
			} else {
				Log.e(TAG, msg);
			}
		}
	}

	/**
	 * error log.
	 * 
	 * @param TAG
	 *            String
	 * @param msg
	 *            int
	 */
	public static void e(String TAG, int msg) {
		if (ENABLE) {
			Log.e(TAG, "" + msg);
		}
	}

	/**
	 * error log.
	 * 
	 * @param TAG
	 *            String
	 * @param msg
	 */
	public static void e(String TAG, boolean msg) {
		if (ENABLE) {
			Log.e(TAG, "" + msg);
		}
	}

	/**
	 * error log.
	 * 
	 * @param msg
	 *            String
	 */
	public static void e(String msg) {
		if (ENABLE) {
			// String concatenation turns a null msg into the text "null". Variants without a tag
			// log under LogUtil's own tag.
			LogUtil.e(TAG, "" + msg);
		}
	}

	/**
	 * error log.
	 * 
	 * @param msg
	 *            int
	 */
	public static void e(int msg) {
		if (ENABLE) {
			LogUtil.e("" + msg);
		}
	}

	/**
	 * error log.
	 * 
	 * @param msg
	 */
	public static void e(boolean msg) {
		if (ENABLE) {
			LogUtil.e("" + msg);
		}
	}

	/**
	 * debug log.
	 * 
	 * @param TAG
	 *            String
	 * @param msg
	 *            String
	 */
	public static void d(String TAG, String msg) {
		if (ENABLE) {
			if (msg != null && msg.length() > LARGE_LOG_SIZE) {
				logLarge(TAG, msg, Log.DEBUG);
			} else {
				Log.d(TAG, msg);
			}
		}
	}

	/**
	 * debug log.
	 * 
	 * @param TAG
	 *            String
	 * @param msg
	 *            int
	 */
	public static void d(String TAG, int msg) {
		if (ENABLE) {
			Log.d(TAG, "" + msg);
		}
	}

	/**
	 * debug log.
	 * 
	 * @param TAG
	 *            String
	 * @param msg
	 */
	public static void d(String TAG, boolean msg) {
		if (ENABLE) {
			Log.d(TAG, "" + msg);
		}
	}

	/**
	 * debug log.
	 * 
	 * @param msg
	 *            String
	 */
	public static void d(String msg) {
		if (ENABLE) {
			LogUtil.d(TAG, "" + msg);
		}
	}

	/**
	 * debug log.
	 * 
	 * @param msg
	 *            int
	 */
	public static void d(int msg) {
		if (ENABLE) {
			LogUtil.d("" + msg);
		}
	}

	/**
	 * debug log.
	 * 
	 * @param msg
	 *            boolean
	 */
	public static void d(boolean msg) {
		if (ENABLE) {
			LogUtil.d("" + msg);
		}
	}

	/**
	 * info log
	 * 
	 * @param TAG
	 *            String
	 * @param msg
	 *            String
	 */
	public static void i(String TAG, String msg) {
		if (ENABLE) {
			if (msg != null && msg.length() > LARGE_LOG_SIZE) {
				// 4 equals Log.INFO.
				logLarge(TAG, msg, 4);
			} else {
				Log.i(TAG, msg);
			}
		}
	}

	/**
	 * info log.
	 * 
	 * @param msg
	 *            String
	 */
	public static void i(String msg) {
		if (ENABLE) {
			LogUtil.i(TAG, "" + msg);
		}
	}

	/**
	 * info log.
	 * 
	 * @param msg
	 *            int
	 */
	public static void i(int msg) {
		if (ENABLE) {
			LogUtil.i("" + msg);
		}
	}

	/**
	 * info log.
	 * 
	 * @param msg
	 *            boolean
	 */
	public static void i(boolean msg) {
		if (ENABLE) {
			LogUtil.i("" + msg);
		}
	}

	/**
	 * warn log.
	 * 
	 */
	public static void w(Exception e) {
		if (ENABLE) {
			e.printStackTrace();
		}
	}



	/**
	 * Intent의 내용을 확인함.
	 * 
	 * @param intent
	 */
	public static void intent(Intent intent) {
		intent("", intent);
	}

	/**
	 * Intent의 내용을 확인함.
	 * 
	 * @param TAG
	 * @param intent
	 */
	public static void intent(String TAG, Intent intent) {
		// The start and end markers use LogUtil's own tag at info level, not the TAG passed in.
		LogUtil.i("====LOG_START_INTENT=========================================================================================================================");

		if (intent == null) {
			LogUtil.d(TAG, "intent is null");
		} else {

			try {
				LogUtil.d(TAG, "action : " + intent.getAction());
				LogUtil.d(TAG, "dataString : " + intent.getDataString());
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					Set<String> keys = bundle.keySet();
					Iterator<String> it = keys.iterator();
					while (it.hasNext()) {
						String key = it.next();
						// Only String, Integer, Boolean and Uri extras are printed by value; any
						// other type is logged as "Unknown Type..".
						Object value = bundle.get(key);
						if (value instanceof String) {
							// String extras go through logLarge at debug level, so long values are
							// split.
							LogUtil.logLarge(TAG, key + " : " + (String) value);
						} else if (value instanceof Integer) {
							LogUtil.d(TAG, key + " : " + (Integer) value);
						} else if (value instanceof Boolean) {
							LogUtil.d(TAG, key + " : " + (Boolean) value);
						} else if (value instanceof Uri) {
							try {
								LogUtil.d(TAG, key + "(path) : "+ ((Uri) value).getPath());
							} catch (Exception e) {
								LogUtil.d(TAG, key + " : ## FAIL!");
							}
						} else {
							LogUtil.d(TAG, key + " : Unknown Type..");
						}
					}
				}
			} catch (Exception e) {
				// stop dumping and just close the block
			}
		}

		LogUtil.i("====LOG_END_INTENT=========================================================================================================================");
	}

	private static String nullJsonString(JSONArray jarr) {
		return (jarr == null) ? "null!!" : jarr.toString();
	}

	private static String nullJsonString(JSONObject job) {
		return (job == null) ? "null!!" : job.toString();
	}

	public static void json(JSONArray jarr) {
		// All json variants log at error level, and a null object prints "null!!".
		e(TAG, nullJsonString(jarr));
	}

	public static void json(String tag, JSONArray jarr) {
		e(tag, nullJsonString(jarr));
	}

	public static void json(JSONObject job) {
		e(TAG, nullJsonString(job));
	}

	public static void json(String tag, JSONObject job) {
		e(tag, nullJsonString(job));
	}

	/**
	 * 현재 메모리 사용량 확인
	 * 
	 * @param keyword
	 */
	public static void logMemory(final String keyword) {
		logMemory(TAG, keyword);
	}

	/**
	 * 현재 메모리 사용량 확인
	 * 
	 * @param TAG
	 * @param keyword
	 */
	public static void logMemory(final String TAG, final String keyword) {
		// Heap in use is total minus free runtime memory. For example, 64 MB total with 16 MB free
		// logs "50,331,648".
		final long USING_MEMORY = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
		LogUtil.e(TAG, "using memory : " + new DecimalFormat("#,##0").format(USING_MEMORY) + "    (" + keyword + ")");
	}

	/**
	 * 큰 메시지를 나눠서 출력한다.
	 * 
	 * @param TAG
	 * @param content
	 */
	public static void logLarge(String TAG, String content) {
		logLarge(TAG, content, Log.DEBUG);
	}

	/**
	 * 큰 메시지를 나눠서 출력한다.
	 * 
	 * @param TAG
	 * @param content
	 */
	public static void logLarge(String TAG, String content, int logLevel) {
		try {
			// Splitting is recursive. A 9000-character message logs 4000, then 4000, then 1000
			// characters. The pieces pass through d, e or i again but never exceed 4000, so they
			// are not split a second time.
			if (content.length() >= LARGE_LOG_SIZE) {
				log(TAG, content.substring(0, LARGE_LOG_SIZE), logLevel);
				logLarge(TAG, content.substring(LARGE_LOG_SIZE), logLevel);
			} else {
				log(TAG, content, logLevel);
			}
		} catch (Exception e) {
			if (ENABLE)
				e.printStackTrace();
		}
	}

	/**
	 * 로그 레벨에 따라 출력하는 함수. 일단 info, debug, error Level만 정의함.
	 * 
	 * @param TAG
	 * @param msg
	 * @param logLevel
	 */
	private static void log(String TAG, String msg, int logLevel) {
		switch (logLevel) {
		case Log.DEBUG:
			LogUtil.d(TAG, msg);
			break;
		case Log.ERROR:
			LogUtil.e(TAG, msg);
			break;

		case Log.INFO:
			LogUtil.i(TAG, msg);
			break;
		// Levels other than DEBUG, ERROR and INFO fall back to debug.
		default:
			LogUtil.d(TAG, msg);
			break;
		}

	}
}
