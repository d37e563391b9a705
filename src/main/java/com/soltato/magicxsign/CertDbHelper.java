/*
 * Builds the SQLite schema for stored certificates. Each set bit of tableMask gives one table, and
 * all the tables share the same columns: a DN text primary key, sign and KM certificate and key
 * blobs, and an integer type. SQLiteOpenHelper calls onCreate for a new database file and
 * onUpgrade when the file's version is lower than the one passed to super.
 */
package com.soltato.magicxsign;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the certificate tables.
 */
final class CertDbHelper extends SQLiteOpenHelper {
	/**
	 * Bit 1 selects NPKI, 2 GPKI, 4 PPKI and 8 MPKI, so 0xf selects all four.
	 */
	private int tableMask = 0xf;

    public CertDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version, int tblMask) {
    	
        // The schema version is fixed at 2, so a database written at version 1 goes through
        // onUpgrade.
        super(context, name, null, 2);
    }

    @Override
	public final void onCreate(SQLiteDatabase db) {
    	if ((this.tableMask & 1) != 0) {
    		// Dropping first lets the create succeed even when a table of this name already
    		// exists, at the cost of its rows.
    		db.execSQL("DROP TABLE IF EXISTS NPKI");
	    	db.execSQL("create table NPKI (DN text primary key, "
									+ "SIGN_CERT BLOB, "
									+ "SIGN_KEY BLOB, "
									+ "KM_CERT BLOB, "
									+ "KM_KEY BLOB, "
									+ "CERT_TYPE integer )");
    	}
    	if ((this.tableMask & 2) != 0) {
    		db.execSQL("DROP TABLE IF EXISTS GPKI");
	    	db.execSQL("create table GPKI (DN text primary key, "
									+ "SIGN_CERT BLOB, "
									+ "SIGN_KEY BLOB, "
									+ "KM_CERT BLOB, "
									+ "KM_KEY BLOB, "
									+ "CERT_TYPE integer )");
    	}
    	if ((this.tableMask & 4) != 0) {
    		db.execSQL("DROP TABLE IF EXISTS PPKI");
	    	db.execSQL("create table PPKI (DN text primary key, "
									+ "SIGN_CERT BLOB, "
									+ "SIGN_KEY BLOB, "
									+ "KM_CERT BLOB, "
									+ "KM_KEY BLOB, "
									+ "CERT_TYPE integer )");
    	}
    	if ((this.tableMask & 8) != 0) {
    		db.execSQL("DROP TABLE IF EXISTS MPKI");
	    	db.execSQL("create table MPKI (DN text primary key, "
									+ "SIGN_CERT BLOB, "
									+ "SIGN_KEY BLOB, "
									+ "KM_CERT BLOB, "
									+ "KM_KEY BLOB, "
									+ "CERT_TYPE integer )");
    	}
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	// Only MPKI is rebuilt, which empties it; the other tables and their rows stay as they
    	// are.
    	if ((this.tableMask & 8) != 0) {
    		db.execSQL("DROP TABLE IF EXISTS MPKI");
	    	db.execSQL("create table MPKI (DN text primary key, "
									+ "SIGN_CERT BLOB, "
									+ "SIGN_KEY BLOB, "
									+ "KM_CERT BLOB, "
									+ "KM_KEY BLOB, "
									+ "CERT_TYPE integer )");
    	}
    }
}
