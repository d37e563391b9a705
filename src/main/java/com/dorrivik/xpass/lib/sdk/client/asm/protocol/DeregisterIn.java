/*
 * Input for a deregister request naming one app ID and one key ID, converted to and from JSON with
 * a default Gson built per call.
 */
package com.dorrivik.xpass.lib.sdk.client.asm.protocol;

import com.google.gson.GsonBuilder;

public class DeregisterIn {
    private String appID;
    private String keyID;

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getKeyID() {
        return keyID;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    public String toJSON() {
        return new GsonBuilder().create().toJson(this);
    }

    public void fromJSON(String val) throws Exception {
        // For empty input Gson returns null, and the next line fails with NullPointerException.
        DeregisterIn tmp = new GsonBuilder().create().fromJson(val, this.getClass());
        this.appID = tmp.getAppID();
        this.keyID = tmp.getKeyID();
    }
}
