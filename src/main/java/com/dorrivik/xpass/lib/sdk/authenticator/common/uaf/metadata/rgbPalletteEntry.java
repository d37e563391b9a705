package com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata;

/**
 * One colour of a PNG palette.
 */
public class rgbPalletteEntry {
    private short r;
    private short g;
    private short b;

    public short getR() {
        return r;
    }

    public short getG() {
        return g;
    }

    public short getB() {
        return b;
    }
}
