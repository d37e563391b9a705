package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db;

import android.database.Cursor;

/**
 * The authenticatortbl table: its schema and its columns read from a cursor.
 */
class AuthenticatorDAO {

    static String getCreateStatement() {
        return "CREATE TABLE authenticatortbl (aaid BLOB(9) PRIMARY KEY, authenticatorindex BLOB(1), attestprivkey BLOB, "
                + "wrapkey BLOB, regcounter INTEGER, authenticatorversion INTEGER, authenticatortype INTEGER, "
                + "maxkeyhandles BLOB(1), userverification INTEGER, keyprotection INTEGER, matcherprotection INTEGER, "
                + "tcdisplay INTEGER, authenticationalg INTEGER, publickeyalg INTEGER, contenttype BLOB, "
                + "attestfull INTEGER, attestsurrogate INTEGER)";
    }

    private static int column(Cursor c, String name) {
        return c.getColumnIndexOrThrow(name);
    }

    static byte[] getAAID(Cursor c) {
        return c.getBlob(column(c, "aaid"));
    }

    static byte[] getAttestPrivKey(Cursor c) {
        return c.getBlob(column(c, "attestprivkey"));
    }

    static byte[] getWrapKey(Cursor c) {
        return c.getBlob(column(c, "wrapkey"));
    }

    static int getRegCounter(Cursor c) {
        return c.getInt(column(c, "regcounter"));
    }

    static byte getAuthenticatorIndex(Cursor c) {
        byte[] index = c.getBlob(column(c, "authenticatorindex"));
        return index == null ? 0 : index[0];
    }

    static short getAuthenticatorVersion(Cursor c) {
        return c.getShort(column(c, "authenticatorversion"));
    }

    static short getAuthenticatorType(Cursor c) {
        return c.getShort(column(c, "authenticatortype"));
    }

    static byte getMaxKeyHandles(Cursor c) {
        return c.getBlob(column(c, "maxkeyhandles"))[0];
    }

    static int getUserVerification(Cursor c) {
        return c.getInt(column(c, "userverification"));
    }

    static short getKeyProtection(Cursor c) {
        return c.getShort(column(c, "keyprotection"));
    }

    static short getMatcherProtection(Cursor c) {
        return c.getShort(column(c, "matcherprotection"));
    }

    static short getTCDisplay(Cursor c) {
        return c.getShort(column(c, "tcdisplay"));
    }

    static short getAuthenticationAlg(Cursor c) {
        return c.getShort(column(c, "authenticationalg"));
    }

    static short getPublicKeyAlg(Cursor c) {
        return c.getShort(column(c, "publickeyalg"));
    }

    static byte[] getContentType(Cursor c) {
        return c.getBlob(column(c, "contenttype"));
    }

    static int getAttestationFull(Cursor c) {
        return c.getInt(column(c, "attestfull"));
    }

    static int getAttestationSurrogate(Cursor c) {
        return c.getInt(column(c, "attestsurrogate"));
    }
}
