/*
 * Holds a vendor ID, a user verification value and a list of policy items, and serializes them
 * through the shared Gson instance.
 */
package etri.fido.uaf.protocol;

import etri.fido.uaf.util.Util;

import java.util.List;

public class AuthenticatorPolicy {

    private String venderId;
    private int userVerification;
    private List<AuthenticatorPolicyItem> items;

    public String getVenderId() {
        return venderId;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }

    public int getUserVerification() {
        return userVerification;
    }

    public void setUserVerification(int userVerification) {
        this.userVerification = userVerification;
    }

    public List<AuthenticatorPolicyItem> getItems() {
        return items;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setItems(List<AuthenticatorPolicyItem> items) {
        this.items = items;
    }

    public String toJSON(){
        return Util.gson.toJson(this);
    }
}
