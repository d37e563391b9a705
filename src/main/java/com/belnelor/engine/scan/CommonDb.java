/*
 * Lazily created singleton giving read access to zix_common.db, whose malkind, malname and
 * malexception tables PatternDb uses. It uses them to turn coded diagnoses into names and to check
 * exception flags. The constructor opens the database at once; open and close may be called
 * repeatedly, and open reopens only a missing or closed handle. Queries swallow SQLException and
 * fall back to "Unknown" or false instead of throwing.
 */
package com.belnelor.engine.scan;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public final class CommonDb {

    private SQLiteDatabase database;
    private CommonHelper helper;
    private Context context;
    private static CommonDb instance;
    private final String defaultValue = "Unknown";

    /**
     * The first Context passed is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static CommonDb getInstance(Context context) {
        if (instance == null)
            instance = new CommonDb(context);
        return instance;
    }

    public final CommonDb open() throws SQLException {
        if (helper == null)
            helper = new CommonHelper(context);

        if (database == null || !database.isOpen()) {
            try {
                // A failure here is swallowed and leaves database as it was, possibly null or
                // closed, so callers that need it check isOpen.
                database = helper.getReadableDatabase();
            } catch (Exception e) {
            }
        }
        return this;
    }

    public final void close() {
        if (database != null && database.isOpen())
            database.close();

        if (helper != null)
            helper.close();
    }

    /**
     * Returns the first column of the row whose _id equals key. For example ("malkind", "kind",
     * "3") runs SELECT kind FROM malkind WHERE _id = '3'. No matching row or an SQL error returns
     * "Unknown"; a NULL cell comes back as null.
     */
    public final String queryColumn(String table, String column, String key) {
        String value = defaultValue;
        try {
            String query = "SELECT " + column + " FROM " + table
                    + " WHERE _id = '" + key + "'";
            Cursor cursor = database.rawQuery(query, null);
            if (cursor != null) {
                if (cursor.moveToFirst() && cursor.moveToFirst())
                    value = cursor.getString(0);

                cursor.close();
            }
        } catch (SQLException e) {
        }
        return value;
    }

    /**
     * True only when the database file exists and row _id 1 of malkind holds a non-empty kind;
     * otherwise, or on SQL error, false.
     */
    public final boolean hasMalwareKind() {
        File file = context.getDatabasePath("zix_common.db");
        if (file != null && file.exists()) {
            open();
            try {
                String kind = null;
                String query = "SELECT kind FROM malkind WHERE _id = '1'";
                Cursor cursor = database.rawQuery(query, null);
                if (cursor != null) {
                    if (cursor.moveToFirst() && cursor.moveToFirst())
                        kind = cursor.getString(0);
                    cursor.close();
                }
                return kind != null && !kind.isEmpty();
            } catch (SQLException e) {
            }
        }
        return false;
    }

    public final boolean isOpen() {
        if (database == null)
            return false;
        return database.isOpen();
    }

    /**
     * dhash is a hex string embedded as a blob literal. A matching row with a non-zero flag gives
     * true; no row, flag 0 or an SQL error gives false.
     */
    public final boolean hasException(String dhash) {
        int flag = 0;
        String query = "SELECT flag FROM malexception WHERE dhash = X'" + dhash
                + "'";
        try {
            Cursor cursor = database.rawQuery(query, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    flag = cursor.getInt(0);
                }
                cursor.close();
            }
        } catch (SQLException e) {
        }
        return flag != 0;
    }

    private CommonDb(Context context) {
        this.context = context;

        if (helper == null)
            helper = new CommonHelper(context);
        database = helper.getReadableDatabase();
    }

    /**
     * Version 1 with empty onCreate and onUpgrade, so the tables must already be in the file; if
     * they are missing, queries fail and return their defaults.
     */
    static final class CommonHelper extends SQLiteOpenHelper {
        private CommonHelper(Context context) {
            super(context, "zix_common.db", null, 1);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion,
                                    int newVersion) {
        }

        @Override
        public final void onConfigure(SQLiteDatabase db) {
            super.onConfigure(db);
            // Keeps the connection in rollback-journal mode rather than write-ahead logging.
            db.disableWriteAheadLogging();
        }
    }

}
