// Stand-in for the DSToolkit crypto library (outside code, not served): the CA a CMP request goes to.
package com.soltato.dstoolkit.cmp;

public class CA {
    public static final CA KTNET = new CA(1);
    public static final CA CROSS_CERT = new CA(2);
    public static final CA KOSCOM = new CA(3);
    public static final CA SIGN_GATE = new CA(4);
    public static final CA YES_SIGN = new CA(5);

    private final int value;

    public CA(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }
}
