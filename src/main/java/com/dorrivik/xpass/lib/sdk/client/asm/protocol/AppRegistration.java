/*
 * Pairs an app ID with its key IDs, and converts itself to and from JSON with a fresh default Gson
 * built on each call.
 */
package com.dorrivik.xpass.lib.sdk.client.asm.protocol;

import com.google.gson.GsonBuilder;

public class AppRegistration {
    private String appID;
    private String[] keyIDs;

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String[] getKeyIDs() {
        return keyIDs;
    }

    public void setKeyIDs(String[] keyIDs) {
        this.keyIDs = keyIDs;
    }

    public String toJSON() {
        return new GsonBuilder().create().toJson(this);
    }

    public void fromJSON(String val) throws Exception {
        // For empty input Gson returns null, and the next line then throws NullPointerException.
        AppRegistration tmp = new GsonBuilder().create().fromJson(val, this.getClass());
        this.appID = tmp.getAppID();
        this.keyIDs = tmp.getKeyIDs();
    }
}
