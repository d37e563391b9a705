/*
 * Static helpers for the "pngtbl" SQLite table: column-name constants, readers that take one
 * column from the Cursor's current row, and the DDL strings to drop and create the table. The
 * cursor must already be positioned on a row before any reader is called. The create statement
 * links each row to authenticatortbl through aaid with cascading delete and keys rows by (aaid,
 * seq), the pair that PalletteDAO's foreign key points at.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db;

import android.database.Cursor;

public class PNGDAO {
    public static final String Table_Name = "pngtbl";
    public static final String Col_AAID = "aaid";
    public static final String Col_Seq = "seq";
    public static final String Col_Width = "width";
    public static final String Col_Height = "height";
    public static final String Col_BitDepth = "bitdepth";
    public static final String Col_ColorType = "colortype";
    public static final String Col_Compression = "compression";
    public static final String Col_Filter = "filter";
    public static final String Col_Interlace = "interlace";

    public static byte[] getAAID(Cursor cur) {
        // The column index is looked up by name on every call, so the query's projection must
        // include the aaid column for this to work.
        return cur.getBlob(cur.getColumnIndex(Col_AAID));
    }

    public static int getSeq(Cursor cur) {
        return cur.getInt(cur.getColumnIndex(Col_Seq));
    }

    public static int getWidth(Cursor cur) {
        return cur.getInt(cur.getColumnIndex(Col_Width));
    }

    public static int getHeight(Cursor cur) {
        return cur.getInt(cur.getColumnIndex(Col_Height));
    }

    public static byte getBitDepth(Cursor cur) {
        // The five attribute columns are stored as one-byte BLOBs and only element 0 is returned;
        // an empty blob therefore throws ArrayIndexOutOfBoundsException instead of returning a
        // value.
        return cur.getBlob(cur.getColumnIndex(Col_BitDepth))[0];
    }

    public static byte getColorType(Cursor cur) {
        return cur.getBlob(cur.getColumnIndex(Col_ColorType))[0];
    }

    public static byte getCompression(Cursor cur) {
        return cur.getBlob(cur.getColumnIndex(Col_Compression))[0];
    }

    public static byte getFilter(Cursor cur) {
        return cur.getBlob(cur.getColumnIndex(Col_Filter))[0];
    }

    public static byte getInterlace(Cursor cur) {
        return cur.getBlob(cur.getColumnIndex(Col_Interlace))[0];
    }

    public static String getDropTableStatement() {
        // IF EXISTS lets the drop succeed even when the table was never created, such as on a
        // first upgrade.
        String str = "DROP TABLE IF EXISTS ";
        str += Table_Name;

        return str;
    }

    public static String getCreateStatement() {
        String str = "CREATE TABLE ";
        str += Table_Name + " (" + " ";

        // The cascade means deleting an authenticatortbl row also removes its pngtbl rows, and
        // through PalletteDAO's key their palette rows as well; SQLite applies it only while
        // foreign-key enforcement is enabled on the connection.
        str += Col_AAID + " BLOB(9) NOT NULL CONSTRAINT " + Col_AAID + "_foreignkey"
                + " REFERENCES authenticatortbl(aaid) ON DELETE CASCADE,";

        str += Col_Seq + " INTEGER NOT NULL, " + Col_Width
                + " INTEGER NOT NULL, " + Col_Height + " INTEGER NOT NULL, ";

        str += Col_BitDepth + " BLOB(1) NOT NULL, " + Col_ColorType
                + " BLOB(1) NOT NULL, " + Col_Compression
                + " BLOB(1) NOT NULL, " + Col_Filter + " BLOB(1) NOT NULL, "
                + Col_Interlace + " BLOB(1) NOT NULL, ";

        // The composite key (aaid, seq) makes an insert with an already used pair fail, while the
        // same aaid with different seq values is allowed.
        str += "CONSTRAINT sqlite_autoindex_" + Table_Name + "_1 PRIMARY KEY ("
                + Col_AAID + ", " + Col_Seq + ")";
        // Closes the column list that was opened after the table name.
        str += ");";

        return str;
    }
}
