package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command;

/**
 * One palette colour as the GetInfo command encodes it.
 */
public class PalletteInfo {
    private short r;
    private short g;
    private short b;

    public short getR() {
        return r;
    }

    public void setR(short r) {
        this.r = r;
    }

    public short getG() {
        return g;
    }

    public void setG(short g) {
        this.g = g;
    }

    public short getB() {
        return b;
    }

    public void setB(short b) {
        this.b = b;
    }
}
