package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db;

import android.database.Cursor;

/**
 * The configtble table: one row of authenticator settings. By default the user is verified on
 * every operation and a verification token lives 0 seconds (it is not reused).
 */
class AuthConfigDAO {

    static String getCreateStatement() {
        return "CREATE TABLE configtble (userverify INTEGER, tokenlifetime INTEGER, passcode BLOB, "
                + "tokencreationtime INTEGER, tokenvalue BLOB)";
    }

    static String getInsertDefaultConfig() {
        return "INSERT INTO configtble (userverify, tokenlifetime, tokencreationtime) VALUES (1, 0, 0)";
    }

    static int getUserVerify(Cursor c) {
        return c.getInt(c.getColumnIndexOrThrow("userverify"));
    }

    static int getTokenLifeTime(Cursor c) {
        return c.getInt(c.getColumnIndexOrThrow("tokenlifetime"));
    }

    static byte[] getPassCode(Cursor c) {
        return c.getBlob(c.getColumnIndexOrThrow("passcode"));
    }

    static long getTokenCreationTime(Cursor c) {
        return c.getLong(c.getColumnIndexOrThrow("tokencreationtime"));
    }

    static byte[] getTokenValue(Cursor c) {
        return c.getBlob(c.getColumnIndexOrThrow("tokenvalue"));
    }
}
