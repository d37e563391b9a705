/*
 * String constants naming a preferences store and two keys in it, one for the passcode and one for
 * the authentication fail count.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.bio.local.passcode;

public interface PassCodeConstants {
    String PREFERENCES_NAME = "dorrivik.xpass.lib.sdk.authenticator.passcode";
    String PREFERENCES_PINCODE_KEY = "passcode";
    String PREFERENCES_AUTH_FAIL_COUNT_KEY = "authfailcount";
}
