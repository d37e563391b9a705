package com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command;

/**
 * The keys one app has registered with an authenticator.
 */
public class AppRegistration {
    private String appID;
    private String[] keyIDs;

    public AppRegistration(String appID, String[] keyIDs) {
        this.appID = appID;
        this.keyIDs = keyIDs;
    }
}
