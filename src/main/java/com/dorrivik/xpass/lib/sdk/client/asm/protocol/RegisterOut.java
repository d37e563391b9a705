/*
 * Output of a register request: an assertion string with its assertion scheme name, converted to
 * and from JSON with a default Gson created per call.
 */
package com.dorrivik.xpass.lib.sdk.client.asm.protocol;

import com.google.gson.GsonBuilder;

public class RegisterOut {
    private String assertionScheme;
    private String assertion;

    public String getAssertion() {
        return assertion;
    }

    public void setAssertion(String assertion) {
        this.assertion = assertion;
    }

    public String getAssertionScheme() {
        return assertionScheme;
    }

    public void setAssertionScheme(String assertionScheme) {
        this.assertionScheme = assertionScheme;
    }

    public String toJSON() {
        return new GsonBuilder().create().toJson(this);
    }

    public void fromJSON(String val) throws Exception {
        // Default Gson leaves null string fields out of toJSON output, and empty input here ends
        // in NullPointerException.
        RegisterOut tmp = new GsonBuilder().create().fromJson(val, this.getClass());
        this.assertionScheme = tmp.getAssertionScheme();
        this.assertion = tmp.getAssertion();
    }
}
