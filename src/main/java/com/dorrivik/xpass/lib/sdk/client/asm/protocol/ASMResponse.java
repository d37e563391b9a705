/*
 * Holds one ASM reply: a status code, an untyped response payload and extensions, serialized
 * through the inherited gson instance. fromJSON always parses as ASMResponse, even when called on
 * a subclass. It copies the three fields into this object and logs the payload.
 */
package com.dorrivik.xpass.lib.sdk.client.asm.protocol;

import com.google.gson.JsonSyntaxException;
import com.dorrivik.xpass.lib.sdk.client.com.FIDOLog;

import etri.fido.uaf.protocol.Extension;

public class ASMResponse extends com.dorrivik.xpass.lib.sdk.client.com.ASMObject {
    private Short statusCode;
    /**
     * Declared as Object, so a parsed payload arrives as Gson's generic maps and lists, not as
     * RegisterOut or AuthenticateOut.
     */
    private Object responseData;
    private Extension[] exts;

    public ASMResponse(String type) {
        super(type);
    }

    public Short getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Short statusCode) {
        this.statusCode = statusCode;
    }

    public Object getResponseData() {
        return responseData;
    }

    public void setResponseData(Object responseData) {
        this.responseData = responseData;
    }

    public Extension[] getExts() {
        return exts;
    }

    public void setExts(Extension[] exts) {
        this.exts = exts;
    }

    @Override
    public String toJSON() {
        return gson.toJson(this);
    }

    @Override
    public void fromJSON(String val) throws JsonSyntaxException {
        subDatatype = datatype;
        ASMResponse tmp = gson.fromJson(val, ASMResponse.class);
        this.statusCode = tmp.getStatusCode();
        this.responseData = tmp.getResponseData();

        FIDOLog.p(ASMResponse.class, "responseData : " + tmp.getResponseData());

        this.exts = tmp.getExts();
    }
}
