/*
 * Wraps the storage helpers inherited from SPUtilBase so that every read, write and delete goes to
 * the single data file named by DATA_FILE_NAME, with typed getters and setters for booleans and
 * strings plus a first-run flag. The shared object is created eagerly and returned by getInstance,
 * and each call logs through LogUtil because DEBUG is fixed at true.
 */
package com.dorrivik.xecurepass.xpass.util;

import android.content.Context;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;

public class SPUtil extends SPUtilBase {

    // Debug
    private static final String TAG = SPUtil.class.getSimpleName();
    /**
     * Instance field fixed at true, so the log lines in every method run unconditionally.
     */
    private final boolean DEBUG = true;

    public static final String DATA_FILE_NAME = "com.dorrivik.xpass.xid.spu.data";

    public final static String KEY_RUN_APP_FIRST = "KEY_RUN_APP_FIRST"; // 앱 최초 실행 체크

    /**
     * Created when the class loads, so the null check in getInstance only matters if this field is
     * cleared; the public constructor still allows extra instances, which use the same file name.
     */
    private static SPUtil instance = new SPUtil();

    public SPUtil() {

    }

    /**
     * Shared Preferences Util의 인스턴스를가져옵니다.
     *
     * @return SPUtil
     */
    public static SPUtil getInstance() {

        if (instance == null) {
            instance = new SPUtil();
        }

        return instance;
    }


    /**
     * 앱 최초 실행 여부를 sharedPreferences에 등록합니다.
     *
     * @param context Context
     * @param isFirst [ true / false ]
     */
    public void setRunAppFirst(Context context, boolean isFirst) {
        if (DEBUG) {
            LogUtil.i(TAG, "setRunAppFirst(), isFirst : " + isFirst);
        }

        writeBoolean(context, DATA_FILE_NAME, KEY_RUN_APP_FIRST, isFirst);
    }


    /**
     * 앱 최초 실행 여부를 가져옵니다.
     *
     * @param context Context
     * @return [ true / false ]
     */
    public boolean getRunAppFirst(Context context) {
        // Reads as true when nothing is stored yet, so the app counts as on its first run until
        // setRunAppFirst writes a value.
        boolean isFirst = readBoolean(context, DATA_FILE_NAME, KEY_RUN_APP_FIRST, true);

        if (DEBUG) {
            LogUtil.i(TAG, "getRunAppFirst(), isFirst : " + isFirst);
        }

        return isFirst;
    }


    /**
     * static String Constants[동적]으로 환경값을 SharedPreferences에 기록합니다.
     *
     * @param context Context
     * @param key     SharedPreferences에 등록될 키값 [ String ]
     * @param val     SharedPreferences에 등록할 값 [ boolean ]
     */
    public void setState(Context context, String key, boolean val) {
        if (DEBUG) {
            LogUtil.i(TAG, "setState(), key : " + key + ", value : " + val);
        }

        // Writes to the same file and key space as setBoolean, so the two are interchangeable for
        // a given key.
        writeBoolean(context, DATA_FILE_NAME, key, val);
    }



    public boolean getState(Context context, String key, boolean _default) {
        boolean val = readBoolean(context, DATA_FILE_NAME, key, _default);

        if (DEBUG) {
            LogUtil.i(TAG, "getState(), key : " + key + ", val : " + val);
        }
        return val;
    }


    public void setString(Context context, String key, String str) {
        // 저장 값에는 비밀번호 등이 포함될 수 있어 키만 기록합니다.
        if (DEBUG) {
            LogUtil.i(TAG, "setString(), key : " + key);
        }

        writeString(context, DATA_FILE_NAME, key, str);
    }


    public String getString(Context context, String key, String _default) {
        String str = readString(context, DATA_FILE_NAME, key, _default);

        if (DEBUG) {
            LogUtil.i(TAG, "getString(), key : " + key);
        }
        return str;
    }

    public void removeData(Context context, String key) {
        if (DEBUG) {
            // The log tag says deleteData, the inherited method this forwards to, not this
            // method's own name.
            LogUtil.i(TAG, "deleteData(), key : " + key);
        }
        deleteData(context, DATA_FILE_NAME, key);
    }


    public void setBoolean(Context context, String key, boolean _settingValue) {
        if (DEBUG) {
            // Unlike setString, boolean values are logged alongside their keys.
            LogUtil.i(TAG, "setBoolean(), key : " + key + ", _settingValue : " + _settingValue);
        }
        writeBoolean(context, DATA_FILE_NAME, key, _settingValue);
    }

    public boolean getBoolean(Context context, String key, boolean _default) {
        boolean value = readBoolean(context, DATA_FILE_NAME, key, _default);

        if (DEBUG) {
            LogUtil.i(TAG, "getBoolean(), key : " + key + ", str : " + value);
        }

        return value;
    }
}
