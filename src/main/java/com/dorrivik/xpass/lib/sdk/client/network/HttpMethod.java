/*
 * Verbs a Request can name; Network sends only GET and POST.
 */
package com.dorrivik.xpass.lib.sdk.client.network;

public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE,
    HEAD,
    OPTIONS,
    TRACE,
    PATCH
}
