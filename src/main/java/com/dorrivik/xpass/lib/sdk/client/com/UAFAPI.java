/*
 * Contract for objects that convert themselves to and from JSON text.
 */
package com.dorrivik.xpass.lib.sdk.client.com;

public interface UAFAPI {

    String toJSON();

    void fromJSON(String jsonData) throws Exception;
}
