package etri.fido.uaf.protocol;

/**
 * A UAF extension: its id, its data (base64url) and whether an unknown extension must fail.
 */
public class Extension {
    private String id;
    private String data;
    private boolean fail_if_unknown;

    public String getId() {
        return id;
    }

    public String getData() {
        return data;
    }
}
