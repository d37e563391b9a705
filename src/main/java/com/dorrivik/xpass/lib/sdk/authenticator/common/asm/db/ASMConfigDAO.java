package com.dorrivik.xpass.lib.sdk.authenticator.common.asm.db;

import android.database.Cursor;

/**
 * The configtbl table: one row holding the ASM token, made random when the database is created,
 * the next authenticator index and the user verification token.
 */
class ASMConfigDAO {

    static String getCreateStatement() {
        return "CREATE TABLE configtbl (asmtoken BLOB, authindex INTEGER, uvtoken BLOB)";
    }

    static String getInsertASMTokenSQL() {
        return "INSERT INTO configtbl (asmtoken, authindex) VALUES (randomblob(32), 0)";
    }

    static byte[] getAsmToken(Cursor c) {
        return c.getBlob(c.getColumnIndexOrThrow("asmtoken"));
    }

    static short getAuthIndex(Cursor c) {
        return c.getShort(c.getColumnIndexOrThrow("authindex"));
    }

    static byte[] getUVToken(Cursor c) {
        return c.getBlob(c.getColumnIndexOrThrow("uvtoken"));
    }
}
