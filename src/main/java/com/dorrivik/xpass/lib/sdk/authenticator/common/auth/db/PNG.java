/*
 * Holds one row of image header values keyed by an AAID byte array and a seq number, as plain
 * getters and setters with no validation. Width and height are ints and the other five attributes
 * are single bytes, the same set of columns PNGDAO declares for its table. Nothing here reads or
 * writes the database; callers fill and read the object themselves.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db;

import java.util.Arrays;

public class PNG {
    /**
     * Stored by reference: the setter keeps the caller's array and the getter hands out that same
     * array, so changing it from outside changes this object too.
     */
    private byte[] AAID;
    /**
     * Together with AAID this forms the composite primary key (aaid, seq) of PNGDAO's table, so
     * one AAID can own several rows.
     */
    private int seq;
    private int width;
    private int height;
    /**
     * Each of these five byte fields corresponds to a one-byte BLOB column in PNGDAO, which
     * returns only the first byte of that blob.
     */
    private byte bitDepth;
    private byte colorType;
    private byte compression;
    private byte filter;
    private byte interlace;

    public byte[] getAAID() {
        return AAID;
    }

    public byte getBitDepth() {
        return bitDepth;
    }

    public byte getColorType() {
        return colorType;
    }

    public byte getCompression() {
        return compression;
    }

    public byte getFilter() {
        return filter;
    }

    public int getHeight() {
        return height;
    }

    public byte getInterlace() {
        return interlace;
    }

    public int getSeq() {
        return seq;
    }

    public int getWidth() {
        return width;
    }

    public void setAAID(byte[] AAID) {
        this.AAID = AAID;
    }

    public void setBitDepth(byte bitDepth) {
        this.bitDepth = bitDepth;
    }

    public void setColorType(byte colorType) {
        this.colorType = colorType;
    }

    public void setCompression(byte compression) {
        this.compression = compression;
    }

    public void setFilter(byte filter) {
        this.filter = filter;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setInterlace(byte interlace) {
        this.interlace = interlace;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Arrays.toString prints AAID as signed decimals, for example [1, -2, 16], or "null" when
        // it was never set.
        return "PNG [AAID=" + Arrays.toString(AAID) + ", seq=" + seq
                + ", width=" + width + ", height=" + height + ", bitDepth="
                + bitDepth + ", colorType=" + colorType + ", compression="
                + compression + ", filter=" + filter + ", interlace="
                + interlace + "]";
    }

}
