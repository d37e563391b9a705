package com.dorrivik.xpass.lib.sdk.authenticator.common.asm.db;

import android.database.Cursor;

/**
 * The authenticatorinfotbl table: its schema and its columns read from a cursor.
 */
class ASMAuthenticatorDAO {

    static String getCreateStatement() {
        return "CREATE TABLE authenticatorinfotbl (aaid TEXT PRIMARY KEY, authenticatorindex INTEGER, asmversions TEXT, "
                + "isuserenrolled INTEGER, hassettings INTEGER, assertionscheme TEXT, authenticationalg INTEGER, "
                + "attestationtypes TEXT, userverification INTEGER, keyprotection INTEGER, matcherprotection INTEGER, "
                + "attachmenthint INTEGER, issecondfactoronly INTEGER, isroamingauthenticator INTEGER, "
                + "supportedextensionids TEXT, tcdisplay INTEGER, tccontenttype TEXT, tcpngs TEXT, title TEXT, "
                + "description TEXT, icon TEXT)";
    }

    private static int column(Cursor c, String name) {
        return c.getColumnIndexOrThrow(name);
    }

    static String getAAID(Cursor c) {
        return c.getString(column(c, "aaid"));
    }

    static short getAuthenticatorIndex(Cursor c) {
        return c.getShort(column(c, "authenticatorindex"));
    }

    static String getASMVersions(Cursor c) {
        return c.getString(column(c, "asmversions"));
    }

    static boolean getIsUserEnrolled(Cursor c) {
        return c.getInt(column(c, "isuserenrolled")) == 1;
    }

    static boolean getHasSettings(Cursor c) {
        return c.getInt(column(c, "hassettings")) == 1;
    }

    static String getAssertionScheme(Cursor c) {
        return c.getString(column(c, "assertionscheme"));
    }

    static short getAuthenticationAlg(Cursor c) {
        return c.getShort(column(c, "authenticationalg"));
    }

    static String getAttestationTypes(Cursor c) {
        return c.getString(column(c, "attestationtypes"));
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

    static int getAttachmentHint(Cursor c) {
        return c.getInt(column(c, "attachmenthint"));
    }

    static boolean getIsSecondFactorOnly(Cursor c) {
        return c.getInt(column(c, "issecondfactoronly")) == 1;
    }

    static boolean getIsRoamingAuthenticator(Cursor c) {
        return c.getInt(column(c, "isroamingauthenticator")) == 1;
    }

    static String getSupportedExtensionIds(Cursor c) {
        return c.getString(column(c, "supportedextensionids"));
    }

    static short getTCDisplay(Cursor c) {
        return c.getShort(column(c, "tcdisplay"));
    }

    static String getTCContentType(Cursor c) {
        return c.getString(column(c, "tccontenttype"));
    }

    static String getTCPNGs(Cursor c) {
        return c.getString(column(c, "tcpngs"));
    }

    static String getTitle(Cursor c) {
        return c.getString(column(c, "title"));
    }

    static String getDescription(Cursor c) {
        return c.getString(column(c, "description"));
    }

    static String getIcon(Cursor c) {
        return c.getString(column(c, "icon"));
    }
}
