package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db;

/**
 * A registered key (keyinfotbl): its authenticator, key ID, key handle access token and signature counter.
 */
public class KeyInfo {
    private byte[] aaid;
    private byte[] keyId;
    private byte[] kHAccessToken;
    private int signCounter;

    public byte[] getAAID() {
        return aaid;
    }

    public void setAAID(byte[] aaid) {
        this.aaid = aaid;
    }

    public byte[] getKeyId() {
        return keyId;
    }

    public void setKeyId(byte[] keyId) {
        this.keyId = keyId;
    }

    public byte[] getkHAccessToken() {
        return kHAccessToken;
    }

    public void setkHAccessToken(byte[] kHAccessToken) {
        this.kHAccessToken = kHAccessToken;
    }

    public int getSignCounter() {
        return signCounter;
    }

    public void setSignCounter(int signCounter) {
        this.signCounter = signCounter;
    }

    @Override
    public String toString() {
        return "KeyInfo [AAID=" + java.util.Arrays.toString(aaid) + ", keyId=" + java.util.Arrays.toString(keyId) + ", signCounter=" + signCounter + "]";
    }
}
