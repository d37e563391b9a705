/*
 * Keeps one shared SQLite database named "cloud" with a single NOMALWARE table of two text
 * columns, PACKAGE and DHASH. getInstance builds the helper on its first call and returns that
 * same object afterwards. Any version change drops the table and recreates it, so stored rows are
 * lost on upgrade.
 */
package com.belnelor.engine.cloud;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CloudDbHelper extends SQLiteOpenHelper {
	
	private static final String DB_NAME = "cloud";
	private static final int DB_VERSION = 4;
	
	private String noMalwarePkg = "PACKAGE";
	private String noMalwareHash = "DHASH";
	
	/**
	 * Private, so getInstance is the only way to get a helper.
	 */
	private CloudDbHelper(Context context, String db_name) {
		super(context, db_name, null, DB_VERSION);
	}
	
	private static CloudDbHelper instance;
	
	public static CloudDbHelper getInstance(Context context) {
		if(instance == null) {
			instance = new CloudDbHelper(context, DB_NAME);
		}
		return instance;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE ");
		sql.append("NOMALWARE");
		sql.append("(");
		sql.append(noMalwarePkg + " TEXT, ");
		sql.append(noMalwareHash + " TEXT");
		sql.append(")");
		// Column names come from the two fields, so the SQL reads PACKAGE TEXT and DHASH TEXT.
		db.execSQL(sql.toString());
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS NOMALWARE");
		onCreate(db);
	}
}
