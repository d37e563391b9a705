/*
 * Value holder for a finished HTTP exchange: status code, a time value, header map and raw body
 * bytes, all exactly as given to the constructor. The map and array are kept by reference.
 */
package com.dorrivik.xpass.lib.sdk.client.network;

import java.util.HashMap;

public final class Response {
    private byte[] body;

    private final HashMap<String, String> allHeaderFields;
    private final long elapsedTimeMs;

    private final int statusCode;

    public final byte[] getBody() {
        return this.body;
    }

    public final HashMap<String, String> getAllHeaderFields() {
        return this.allHeaderFields;
    }

    public final long getElapsedTimeMs() {
        return this.elapsedTimeMs;
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    public Response(int statusCode, long elapsedTimeMs, HashMap<String, String> allHeaderFields, byte[] body) {
        this.statusCode = statusCode;
        this.elapsedTimeMs = elapsedTimeMs;
        this.allHeaderFields = allHeaderFields;
        this.body = body;
    }
}
