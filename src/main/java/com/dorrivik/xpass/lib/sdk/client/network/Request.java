/*
 * Immutable description of one HTTP call: URL, method, body bytes, content type, headers and
 * timeout, all set once in the constructor. The byte array and header map are kept by reference,
 * so later changes by the caller show through.
 */
package com.dorrivik.xpass.lib.sdk.client.network;

import java.nio.charset.Charset;
import java.util.HashMap;

public final class Request {
    private final byte[] body;
    private final String contentType;

    private final HashMap<String, String> headers;
    private final HttpMethod method;
    private final int timeoutSec;
    private final String url;
    public final byte[] getBody() {
        return this.body;
    }

    public final String getContentType() {
        return this.contentType;
    }

    public final HashMap<String, String> getHeaders() {
        return this.headers;
    }

    public final HttpMethod getMethod() {
        return this.method;
    }

    public final int getTimeoutSec() {
        return this.timeoutSec;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * Mutable class-wide default that callers pass in explicitly, as HTTPRequest does; changing it
     * affects every later request built with it.
     */
    public static int defaultTimeoutSec = 30;

    public Request(String url, HttpMethod method, byte[] body, String contentType, HashMap<String, String> headers, int timeoutSec) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.contentType = contentType;
        this.headers = headers;
        this.timeoutSec = timeoutSec;
    }

    @Override
    public String toString() {
        // Decodes the body as UTF-8 text, so binary bodies print with replacement characters.
        return "Request(url='" + this.getUrl() + "', method=" + this.getMethod() + ", body=" + new String(this.getBody(), Charset.forName("UTF-8")) + ", contentType=" + this.getContentType() + ", headers=" + this.getHeaders().toString() + ", timeoutSec=" + this.getTimeoutSec() + ')';
    }
}
