/*
 * Input for a register request: app ID, username, final challenge and attestation type. Each
 * toJSON or fromJSON call builds a default Gson. fromJSON parses into a temporary instance and
 * copies all four fields, so a key absent from the JSON resets its field to null.
 */
package com.dorrivik.xpass.lib.sdk.client.asm.protocol;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

public class RegisterIn {
    private String appID;
    private String username;
    private String finalChallenge;
    /**
     * Boxed Short, so it stays null when unset or absent from the JSON, and default Gson then
     * leaves it out of toJSON output.
     */
    private Short attestationType;

    public String getAppID() {
        return this.appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFinalChallenge() {
        return this.finalChallenge;
    }

    public void setFinalChallenge(String finalChallenge) {
        this.finalChallenge = finalChallenge;
    }

    public Short getAttestationType() {
        return this.attestationType;
    }

    public void setAttestationType(Short attestationType) {
        this.attestationType = attestationType;
    }

    public String toJSON() {
        return new GsonBuilder().create().toJson(this);
    }

    public void fromJSON(String val) throws JsonSyntaxException {
        RegisterIn tmp = new GsonBuilder().create().fromJson(val, this.getClass());
        this.appID = tmp.getAppID();
        this.username = tmp.getUsername();
        this.finalChallenge = tmp.getFinalChallenge();
        this.attestationType = tmp.getAttestationType();
    }
}
