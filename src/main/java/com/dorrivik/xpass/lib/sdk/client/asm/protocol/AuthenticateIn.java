/*
 * Input for an authenticate request: the app ID, key IDs, final challenge and transaction
 * contents. toJSON and fromJSON each build a default Gson, so the JSON keys are the field names
 * exactly as declared. fromJSON parses into a temporary instance and copies all four fields.
 */
package com.dorrivik.xpass.lib.sdk.client.asm.protocol;

import com.google.gson.GsonBuilder;

import etri.fido.uaf.protocol.Transaction;

public class AuthenticateIn {
    private String appID;
    private String[] keyIDs;
    private String finalChallenge;
    private Transaction[] transaction;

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

    public String getFinalChallenge() {
        return finalChallenge;
    }

    public void setFinalChallenge(String finalChallenge) {
        this.finalChallenge = finalChallenge;
    }

    public Transaction[] getTransaction() {
        return transaction;
    }

    public void setTransaction(Transaction[] transaction) {
        this.transaction = transaction;
    }

    public String toJSON() {
        return new GsonBuilder().create().toJson(this);
    }

    public void fromJSON(String val) throws Exception {
        // Fields missing from the JSON come back null and overwrite values set earlier. Empty
        // input yields a null result and a NullPointerException below.
        AuthenticateIn tmp = new GsonBuilder().create().fromJson(val, this.getClass());
        this.appID = tmp.getAppID();
        this.keyIDs = tmp.getKeyIDs();
        this.finalChallenge = tmp.getFinalChallenge();
        this.transaction = tmp.getTransaction();
    }
}
