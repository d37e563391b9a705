package com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata;

/**
 * One user verification method of an authenticator (a USER_VERIFY_* flag).
 */
public class VerificationMethodDescriptor {
    private long userVerification;

    public long getUserVerification() {
        return userVerification;
    }
}
