package com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command;

/**
 * The registrations of the calling app on one authenticator.
 */
public class GetRegistrationsOut {
    private AppRegistration[] appRegs;

    public void setAppRegs(AppRegistration[] appRegs) {
        this.appRegs = appRegs;
    }
}
