package com.belnelor.engine.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Engine records in zix_app.db: cloud verdicts per package or file (type 1 app, 2 file) and the
 * reported update results.
 */
public final class AppDatabase extends SQLiteOpenHelper {
    private static AppDatabase instance;

    private AppDatabase(Context context) {
        super(context, "zix_app.db", null, 1);
    }

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE result(name TEXT, diag TEXT, time TEXT, type INTEGER, flag INTEGER)");
        db.execSQL("CREATE TABLE report(code INTEGER, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertResult(String name, String diag, String time, int type, int flag) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("diag", diag);
        values.put("time", time);
        values.put("type", type);
        values.put("flag", flag);
        getWritableDatabase().insert("result", null, values);
    }

    public void updateResult(String name, String time, int type) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        getWritableDatabase().update("result", values, "name = ? AND type = ?", new String[] {name, String.valueOf(type)});
    }

    public void report(int code, String value) {
        ContentValues values = new ContentValues();
        values.put("code", code);
        values.put("value", value);
        getWritableDatabase().insert("report", null, values);
    }
}
