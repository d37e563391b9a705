package etri.fido.uaf.exception;

/**
 * A UAF operation failed with a status code (for example 1400 for a message that does not parse,
 * 255 for an unknown error).
 */
public class UAFException extends Exception {
    private final int statusCode;

    public UAFException(int statusCode) {
        super("UAF status " + statusCode);
        this.statusCode = statusCode;
    }

    public UAFException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
