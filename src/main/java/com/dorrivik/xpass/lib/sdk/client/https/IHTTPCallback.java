/*
 * Receives HTTPRequest's outcome: the body text, or null on failure.
 */
package com.dorrivik.xpass.lib.sdk.client.https;

public interface IHTTPCallback {
    void onSuccess(String body);
}
