package etri.fido.uaf.protocol;

/**
 * One key to deregister: the authenticator's AAID and the key's id.
 */
public class DeregisterAuthenticator {
    private String aaid;
    private String keyID;

    public String getAAID() {
        return aaid;
    }

    public String getKeyID() {
        return keyID;
    }
}
