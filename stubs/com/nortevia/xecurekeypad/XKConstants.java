// Stand-in for the XecureKeypad library (outside code, not served): its request code.
package com.nortevia.xecurekeypad;

public class XKConstants {
    public static final int XKKeypadRequestCode = 0x7400;
}
