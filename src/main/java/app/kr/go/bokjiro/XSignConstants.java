package app.kr.go.bokjiro;

/**
 * Error codes of the certificate screens.
 */
public class XSignConstants {
    /** The user cancelled the certificate operation. */
    public static final int ERR_USER_CANCEL = 1001;
}
