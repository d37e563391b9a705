package com.dorrivik.xpass.lib.sdk.authenticator.common.asm.db;

import android.database.Cursor;

/**
 * The registerinfotbl table: its schema, indexes and columns read from a cursor.
 */
class ASMRegisterInfoDAO {

    static String getCreateStatement() {
        return "CREATE TABLE registerinfotbl (aaid TEXT REFERENCES authenticatorinfotbl(aaid) ON DELETE CASCADE, "
                + "callerid TEXT, personaid TEXT, appid TEXT, keyhandle TEXT, keyid TEXT, currenttimestamp INTEGER)";
    }

    static String getCreateAAIDIndexStatement() {
        return "CREATE INDEX registerinfo_aaid ON registerinfotbl(aaid)";
    }

    static String getCreateAppIdIndexStatement() {
        return "CREATE INDEX registerinfo_appid ON registerinfotbl(appid)";
    }

    private static String text(Cursor c, String name) {
        return c.getString(c.getColumnIndexOrThrow(name));
    }

    static String getAAID(Cursor c) {
        return text(c, "aaid");
    }

    static String getCallerId(Cursor c) {
        return text(c, "callerid");
    }

    static String getPersonaId(Cursor c) {
        return text(c, "personaid");
    }

    static String getAppId(Cursor c) {
        return text(c, "appid");
    }

    static String getKeyHandle(Cursor c) {
        return text(c, "keyhandle");
    }

    static String getKeyId(Cursor c) {
        return text(c, "keyid");
    }

    static long getCurrentTimeStamp(Cursor c) {
        return c.getLong(c.getColumnIndexOrThrow("currenttimestamp"));
    }
}
