/*
 * Wraps an array of AuthenticatorInfo and converts it to and from JSON with a default Gson.
 */
package com.dorrivik.xpass.lib.sdk.client.asm.protocol;

import com.google.gson.GsonBuilder;

import etri.fido.uaf.protocol.AuthenticatorInfo;

public class GetInfoOut {
    /**
     * Gson uses the field name as the key, so the JSON key is "Authenticators" with a capital A.
     * Renaming the field changes the wire format.
     */
    private AuthenticatorInfo[] Authenticators;

    public AuthenticatorInfo[] getAuthenticators() {
        return Authenticators;
    }

    public void setAuthenticators(AuthenticatorInfo[] authenticators) {
        this.Authenticators = authenticators;
    }

    public String toJSON() {
        return new GsonBuilder().create().toJson(this);
    }

    public void fromJSON(String val) {
        GetInfoOut tmp = new GsonBuilder().create().fromJson(val, this.getClass());
        this.Authenticators = tmp.getAuthenticators();
    }
}
