package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db;

import android.database.Cursor;

/**
 * The keyinfotbl table: the keys registered on each authenticator.
 */
class KeyInfoDAO {

    static String getCreateStatement() {
        return "CREATE TABLE keyinfotbl (aaid BLOB(9) NOT NULL REFERENCES authenticatortbl(aaid) ON DELETE CASCADE, "
                + "keyid BLOB NOT NULL, khaccesstoken BLOB, signcounter INTEGER, PRIMARY KEY (aaid, keyid))";
    }

    static byte[] getKHAccessToken(Cursor c) {
        return c.getBlob(c.getColumnIndexOrThrow("khaccesstoken"));
    }

    static int getSignCounter(Cursor c) {
        return c.getInt(c.getColumnIndexOrThrow("signcounter"));
    }
}
