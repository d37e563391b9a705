/*
 * Lazily created singleton over mobptn.db, whose malpattern table maps hash blobs to coded
 * diagnoses. Lookups by hash check CommonDb for an exception flag, record excepted packages in
 * IgnoreListStore, and expand a coded "kind/name/suffix" diagnosis into a readable name. The table
 * can be merged from another database file and given a dhash index. open and close also open and
 * close the shared CommonDb, and the constructor opens both.
 */
package com.belnelor.engine.scan;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belnelor.engine.config.ConfigPrefs;
import com.belnelor.engine.data.IgnoreListStore;

import java.io.File;

public final class PatternDb {

    private SQLiteDatabase database;
    private PatternHelper helper;
    private Context context;
    private static PatternDb instance;
    private CommonDb commonDb;

    public static PatternDb getInstance(Context context) {
        if (instance == null)
            instance = new PatternDb(context);
        return instance;
    }

    /**
     * Does nothing unless ConfigPrefs reports a successful malware database update and an instance
     * exists. It closes the handles but keeps the instance, so a later open() can reopen them.
     */
    public static void closeIfLoaded(Context context) {
        if (!ConfigPrefs.isMalwareDbUpdateOk(context)) {
            return;
        }

        if (instance != null) {
            PatternDb pdb = PatternDb.getInstance(context);
            pdb.close();
        }
    }

    /**
     * Drops the reference without closing anything; the next getInstance builds a new instance and
     * opens fresh handles.
     */
    public static void release() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Needs both the fixed pattern row checked by hasPatterns and a malkind entry in the common
     * database.
     */
    public final boolean hasMalwarePattern() {
        return hasPatterns() && commonDb.hasMalwareKind();
    }

    /**
     * Without IF NOT EXISTS this fails, and returns false, when the index already exists, as well
     * as on any other error.
     */
    public final boolean createIndex() {
        try {
            String query = "CREATE INDEX dhashINDEX ON malpattern(dhash ASC)";
            database.execSQL(query);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean dropIndex() {
        try {
            // IF EXISTS lets this succeed even when there is no index.
            String query = "DROP INDEX IF EXISTS dhashINDEX";
            database.execSQL(query);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True while the imported patterns have no dhash index yet.
     */
    public final boolean hasPendingChanges() {
        // Reflects only whether the index exists, so it turns false after any successful
        // createIndex, whatever rows the table holds.
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'index' AND name = ?", new String[] {"dhashINDEX"});
        boolean pending = !cursor.moveToFirst();
        cursor.close();
        return pending;
    }

    public final void applyPendingChanges() {
        // The result of createIndex is ignored here.
        createIndex();
    }

    /**
     * Rows whose _id already exists are overwritten by REPLACE, new ones are added, and rows
     * absent from the source file remain. dbsub matches the alias dbSub because SQLite schema
     * names ignore case. On failure the alias is detached, since a later ATTACH under a name still
     * in use would fail.
     */
    public final boolean importDatabase(String dbName) {
        try {
            String query = "ATTACH DATABASE '" + dbName + "' AS 'dbSub'";
            database.execSQL(query);

            query = "REPLACE INTO malpattern(_id, dhash, diag) SELECT _id, dhash, diag FROM dbsub.malpattern";
            database.execSQL(query);

            query = "DETACH dbSub";
            database.execSQL(query);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                database.execSQL("DETACH dbSub");
            } catch (Exception ignored) {
            }
            return false;
        }
    }

    public final PatternDb open() throws SQLException {
        if (helper == null)
            helper = new PatternHelper(context);

        if (database == null || !database.isOpen()) {
            try {
                // Errors are swallowed here, as in CommonDb.open.
                database = helper.getReadableDatabase();
            } catch (Exception e) {
            }
        }

        if (commonDb != null)
            commonDb.open();
        return this;
    }

    /**
     * helper is set to null so the next open builds a new one. All exceptions are swallowed, and
     * CommonDb is closed along with this database.
     */
    public final void close() {
        try {
            if (database != null && database.isOpen())
                database.close();

            if (helper != null) {
                helper.close();
                helper = null;
            }

            if (commonDb != null)
                commonDb.close();
        } catch (Exception e) {
        }
    }

    public final void closeCommon() {
        if (commonDb != null) {
            commonDb.close();
        }
    }

    public final boolean isOpen() {
        if (database == null)
            return false;
        return database.isOpen();
    }

    /**
     * dhash is a hex string embedded as a blob literal. With no match the result is null. A match
     * whose hash carries a CommonDb exception flag adds packageName to the ignore list and also
     * returns null. Any other match returns the diagnosis expanded by formatName.
     */
    public final String checkDhash(String packageName, String dhash) {
        String diag = null;
        String query = "SELECT diag FROM malpattern WHERE dhash = X'" + dhash
                + "'";

        try {
            Cursor cursor = database.rawQuery(query, null);

            if (cursor != null) {
                if (cursor.moveToFirst())
                    diag = cursor.getString(0);
                cursor.close();
            }
        } catch (SQLException e) {
        }

        if (diag != null) { // 악성코드로 검사된 경우 예외처리 검사.
            // CommonDb may have been closed through closeCommon, so it is reopened before the
            // exception check.
            if (!commonDb.isOpen())
                commonDb.open();

            if (commonDb.hasException(dhash)) {
                IgnoreListStore.getInstance(context).add(packageName);
                return null;
            }
        }

        if (diag != null) {
            diag = formatName(diag);
        }

        return diag;
    }

    /**
     * Same flow as checkDhash, but it selects _id as well, reads diag from column 1, and prints
     * SQL errors.
     */
    public final String lookupMalware(String packageName, String dhash) {
        String diag = null;
        String query = "SELECT _id, diag FROM malpattern WHERE dhash = X'"
                + dhash + "'";

        try {
            Cursor cursor = database.rawQuery(query, null);

            if (cursor != null) {
                if (cursor.moveToFirst())
                    diag = cursor.getString(1);
                cursor.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (diag != null) { // 악성코드로 검사된 경우 예외처리 검사.
            if (!commonDb.isOpen())
                commonDb.open();

            if (commonDb.hasException(dhash)) {
                IgnoreListStore.getInstance(context).add(packageName);
                return null;
            }
        }

        if (diag != null) {
            diag = formatName(diag);
        }
        return diag;
    }

    /**
     * diag is split on "/" into kind id, name id and suffix. For example "2/15/A", with malkind
     * row 2 "Trojan" and malname row 15 "Foo", gives "Trojan/Android.Foo.A". Unknown ids become
     * "Unknown", and fewer than three parts throw ArrayIndexOutOfBoundsException.
     */
    private String formatName(String diag) {
        if (diag == null)
            return null;

        String[] extend = diag.split("/");

        // kind
        String kind = commonDb.queryColumn("malkind", "kind", extend[0]);

        // malname
        String malname = commonDb.queryColumn("malname", "name", extend[1]);

        return kind + "/Android." + malname + "." + extend[2];
    }

    /**
     * True only when the file exists and the row for this one fixed hash is present; any error
     * gives false.
     */
    private boolean hasPatterns() {
        File file = context.getDatabasePath("mobptn.db");
        if (file != null && file.exists()) {
            try {
                String diag = null;
                String query = "SELECT diag FROM malpattern WHERE dhash = X'6a6f8db8d070a9ff890d7925adbd59b4a9626dac'";

                Cursor cursor = database.rawQuery(query, null);
                if (cursor != null) {
                    if (cursor.moveToFirst())
                        diag = cursor.getString(0);
                    cursor.close();
                }
                return diag != null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private PatternDb(Context context) {
        this.context = context;

        if (helper == null)
            helper = new PatternHelper(context);

        // CommonDb is fetched before this database opens, so the lookups above can rely on it
        // being set.
        commonDb = CommonDb.getInstance(context);
        database = helper.getReadableDatabase();
    }

    /**
     * Version 5; onCreate builds malpattern, and onUpgrade is empty, so an existing file keeps its
     * schema when the version changes.
     */
    static final class PatternHelper extends SQLiteOpenHelper {
        private Context context;

        PatternHelper(Context context) {
            super(context, "mobptn.db", null, 5);
            this.context = context;
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            String mal_pattern = "CREATE TABLE malpattern(_id integer primary key, "
                    + "dhash blob not null , " + "diag text not null );";

            db.execSQL(mal_pattern);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion,
                                    int newVersion) {
        }
    }

}
