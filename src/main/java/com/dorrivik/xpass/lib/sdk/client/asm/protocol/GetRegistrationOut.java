/*
 * Wraps an array of AppRegistration entries. Gson builds the nested entries directly, so
 * AppRegistration.fromJSON plays no part in parsing.
 */
package com.dorrivik.xpass.lib.sdk.client.asm.protocol;

import com.google.gson.GsonBuilder;

public class GetRegistrationOut {
    private AppRegistration[] appRegs;

    public AppRegistration[] getAppRegs() {
        return appRegs;
    }

    public void setAppRegs(AppRegistration[] appRegs) {
        this.appRegs = appRegs;
    }

    public String toJSON() {
        return new GsonBuilder().create().toJson(this);
    }

    public void fromJSON(String val) throws Exception {
        GetRegistrationOut tmp = new GsonBuilder().create().fromJson(val, this.getClass());
        // A missing appRegs key leaves the array null rather than empty.
        this.appRegs = tmp.getAppRegs();
    }
}
