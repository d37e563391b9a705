/*
 * Receives an SHttpClient outcome: a RESULT_ code and the response bean, which may be null.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.bio.local.passcode.passcodecommunication;

public interface SHttpCallback {
    void onCallback(int resultCode, SHttpBean shb);
}
