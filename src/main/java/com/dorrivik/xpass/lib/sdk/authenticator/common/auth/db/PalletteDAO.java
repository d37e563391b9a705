/*
 * Static helpers for the "pallettetbl" table, which stores R, G and B values under an (aaid, seq)
 * pair, with column readers for the cursor's current row and drop and create DDL. The composite
 * foreign key points at PNGDAO's (aaid, seq) key and cascades deletes. No primary key is declared,
 * so several palette rows can share one (aaid, seq).
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db;

import android.database.Cursor;

public class PalletteDAO {
    public static final String Table_Name = "pallettetbl";
    public static final String Col_AAID = "aaid";
    public static final String Col_Seq = "seq";
    public static final String Col_R = "r";
    public static final String Col_G = "g";
    public static final String Col_B = "b";

    public static byte[] getAAID(Cursor cur) {
        return cur.getBlob(cur.getColumnIndex(Col_AAID));
    }

    public static int getSeq(Cursor cur) {
        return cur.getInt(cur.getColumnIndex(Col_Seq));
    }

    /**
     * A short can hold channel values 0 to 255, which a signed Java byte cannot (its maximum is
     * 127).
     */
    public static short getR(Cursor cur) {
        return cur.getShort(cur.getColumnIndex(Col_R));
    }

    public static short getG(Cursor cur) {
        return cur.getShort(cur.getColumnIndex(Col_G));
    }

    public static short getB(Cursor cur) {
        return cur.getShort(cur.getColumnIndex(Col_B));
    }

    public static String getDropTableStatement() {
        String str = "DROP TABLE IF EXISTS ";
        str += Table_Name;

        return str;
    }

    public static String getCreateStatement() {
        String str = "CREATE TABLE ";
        str += Table_Name + " (" + " ";

        str += Col_AAID + " BLOB(9) NOT NULL, ";
        str += Col_Seq + " INTEGER NOT NULL, ";
        // SHORT is not a SQLite type; under SQLite's affinity rules a declared type containing
        // none of INT, CHAR, CLOB, TEXT, BLOB, REAL, FLOA or DOUB gets NUMERIC affinity.
        str += Col_R + " SHORT NOT NULL, ";
        str += Col_G + " SHORT NOT NULL, ";
        str += Col_B + " SHORT NOT NULL";

        // Both columns must match an existing pngtbl row as a pair, and deleting that pngtbl row
        // removes its palette rows too.
        str += ", CONSTRAINT " + Col_AAID + "_" + Col_Seq + "_foreignkey"
                + " FOREIGN KEY(" + Col_AAID + ", " + Col_Seq + ")" + " REFERENCES "
                + PNGDAO.Table_Name + "(" + PNGDAO.Col_AAID + ", "
                + PNGDAO.Col_Seq
                + ") ON DELETE CASCADE";

        str += ");";

        return str;
    }
}
