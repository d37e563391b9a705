package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant;

/**
 * A failure inside the authenticator: encoding, keys, signatures or its database.
 */
public class AuthException extends Exception {

    public AuthException() {
        super();
    }

    public AuthException(String message) {
        super(message);
    }
}
