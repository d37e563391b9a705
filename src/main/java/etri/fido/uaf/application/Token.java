package etri.fido.uaf.application;

/**
 * An additional token the server returns with a result (its type and value).
 */
public class Token {
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
