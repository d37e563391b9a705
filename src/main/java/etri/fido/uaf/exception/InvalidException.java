package etri.fido.uaf.exception;

/**
 * A UAF message or field that fails validation, with its error code (for example -10 null, -8
 * empty, -11 size, -12 format) and the class or reason it concerns.
 */
public class InvalidException extends Exception {
    private final int errorCode;

    public InvalidException(int errorCode) {
        super("invalid " + errorCode);
        this.errorCode = errorCode;
    }

    public InvalidException(int errorCode, String message) {
        super(message + " (" + errorCode + ")");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
